/*
 * Reads the pending map once and enqueues one readConfirmation call per entry. Every callback,
 * success or failure, counts down a shared counter, so stopSelf runs after the last answer.
 */
package it.cytevo.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import it.cytevo.api.ApiUtil;
import it.cytevo.model.CardPendingModel;
import it.cytevo.model.ReadConfirmationResponseModel;
import it.cytevo.utils.CardUtils;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sends again the read confirmations that CardDetailsFragment queued, removes each one the server
 * confirms and stops when all have answered.
 */
public class CheckPendingCardsService extends Service {

    /**
     * Calls still awaiting a callback; set to the number of pending cards before any call is
     * enqueued.
     */
    private int mWaiting;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        HashMap<String, CardPendingModel> pendingCards = CardUtils.getPendingCards(this);
        // There is nothing to send, so the service stops now, since no callback would ever reach
        // answered().
        if (pendingCards == null || pendingCards.isEmpty()) {
            stopSelf();
            return START_NOT_STICKY;
        }

        mWaiting = pendingCards.size();
        for (CardPendingModel card : pendingCards.values()) {
            ApiUtil.readConfirmation(this, card.id, card.testoHtml, card.dateRead, card.isISA, false).enqueue(new Callback<ReadConfirmationResponseModel>() {
                @Override
                public void onResponse(Call<ReadConfirmationResponseModel> call, Response<ReadConfirmationResponseModel> response) {
                    // Only a successful reply whose body is missing or says "ok" removes the card;
                    // any other reply keeps it queued for a later start.
                    if (response.isSuccessful() && (response.body() == null || "ok".equals(response.body().response)))
                        CardUtils.removePendingCard(CheckPendingCardsService.this, card.id);
                    answered();
                }

                @Override
                public void onFailure(Call<ReadConfirmationResponseModel> call, Throwable t) {
                    answered();
                }
            });
        }
        return START_NOT_STICKY;
    }

    private void answered() {
        if (--mWaiting == 0) stopSelf();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // This is a started-only service, so binding is not supported.
        return null;
    }
}
