/*
 * Keeps pending cards as a map from card id to CardPendingModel, saved as one JSON string in the
 * card preferences; adding or removing reads the whole map, changes one entry and writes it all
 * back.
 */
package it.cytevo.utils;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import it.cytevo.model.CardModel;
import it.cytevo.model.CardPendingModel;

import java.util.HashMap;

public class CardUtils {

    public static HashMap<String, CardPendingModel> getPendingCards(Context context) {

        String json = (String)
                PreferenceUtils.readObjectPref(context, Constants.CARD_PREFERENCES, Constants.PENDING_CARDS, String.class, null);
        // With nothing saved the JSON is null and Gson returns null, not an empty map; the
        // TypeToken keeps the generic type so values decode as CardPendingModel.
        return new Gson().fromJson(json, new TypeToken<HashMap<String, CardPendingModel>>() {}.getType());

    }

    public static void addPendingCard(Context context, CardModel card) {

        HashMap<String, CardPendingModel> pendingCards = getPendingCards(context);
        if (pendingCards == null) pendingCards = new HashMap<>();
        // Keyed by id, so a repeated card replaces its entry.
        pendingCards.put(card.id, new CardPendingModel(card.id, card.testoHtml, card.dateRead, card.isISA()));

        saveList(context, pendingCards);
    }

    public static void removePendingCard(Context context, String cardId) {

        HashMap<String, CardPendingModel> pendingCards = getPendingCards(context);
        pendingCards.remove(cardId);
        saveList(context, pendingCards);
    }

    private static void saveList(Context context, HashMap<String, CardPendingModel> pendingCards) {

        String json = new Gson().toJson(pendingCards);
        PreferenceUtils.saveObjectPref(context, Constants.CARD_PREFERENCES, Constants.PENDING_CARDS, json, null);
    }
}
