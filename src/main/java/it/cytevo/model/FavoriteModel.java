package it.cytevo.model;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Realm record of a favourite that links a card to a parent by their string ids.
 */
public class FavoriteModel extends RealmObject {
    public final static String ID = "id";
    public final static String PARENT = "parent";
    public final static String CARD_ID = "cardId";

    /**
     * Int key, unlike the string ids of the cards it points to, so whoever creates a favourite
     * must pick a free number.
     */
    @PrimaryKey
    @SerializedName(ID)
    public int id;
    @SerializedName(PARENT)
    public String parent;
    @SerializedName(CARD_ID)
    public String cardId;
}
