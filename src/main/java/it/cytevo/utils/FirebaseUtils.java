/*
 * Registers the device's messaging token with the backend and removes the token on logout.
 * sendInstanceId uses the given token or fetches the current one, then sendInstanceToServer sends
 * it through ApiUtil.tokenDevice; each call ends in exactly one listener callback, onSuccess or
 * onFailure with the generic error string.
 */
package it.cytevo.utils;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.messaging.FirebaseMessaging;

import it.cytevo.R;
import it.cytevo.api.ApiUtil;
import it.cytevo.model.BaseModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FirebaseUtils {

    public interface OnFirebaseListener {
        void onSuccess();
        void onFailure(String errorMessage);
    }

    /**
     * Package-private for UserUtils; the completion listener runs whether the token deletion
     * succeeded or failed, so logout always continues.
     */
    static void logout(final UserUtils.IUserLogout userLogout) {
        FirebaseMessaging.getInstance().deleteToken().addOnCompleteListener(task -> userLogout.onLogoutSuccess());
    }

    /**
     * A non-null token, even an empty one, is sent as is. With null, the current messaging token
     * is fetched first, and an empty result or a failed fetch is reported as a failure.
     */
    public static void sendInstanceId(final Context ctx, final String token, final OnFirebaseListener listener){

        if (token != null) {

            sendInstanceToServer(ctx, token, listener);
        }
        else {

            FirebaseMessaging.getInstance().getToken().addOnSuccessListener(new OnSuccessListener<String>() {
                @Override
                public void onSuccess(String newToken) {

                    if(!TextUtils.isEmpty(newToken))
                        sendInstanceToServer(ctx, newToken, listener);
                    else
                        listener.onFailure(ctx.getString(R.string.message_error_generic));
                }
            }).addOnFailureListener(e -> listener.onFailure(ctx.getString(R.string.message_error_generic)));
        }
    }

    private static void sendInstanceToServer(final Context ctx, final String token, final OnFirebaseListener listener) {

        ApiUtil.tokenDevice(ctx, token).enqueue(new Callback<BaseModel>() {
            @Override
            public void onResponse(Call<BaseModel> call, Response<BaseModel> response) {
                // Any 2xx status counts as success; the body is not inspected, and error statuses
                // and network failures both give the generic message.
                if (response.isSuccessful()) {
                    listener.onSuccess();
                }
                else {
                    listener.onFailure(ctx.getString(R.string.message_error_generic));
                }
            }

            @Override
            public void onFailure(Call<BaseModel> call, Throwable t) {
                listener.onFailure(ctx.getString(R.string.message_error_generic));
            }
        });
    }
}
