/*
 * Static entry points for the app's server calls. Each method gets a fresh IApi from ApiService
 * and returns an unexecuted Retrofit Call, so the caller decides whether to execute or enqueue it
 * and handles the response. Methods that take a Context read the stored session token through
 * UserUtils and pass it unchanged as the Authorization header. Login, password reset, intro text
 * and IMEI reset send no token.
 */
package it.cytevo.api;

import android.content.Context;

import it.cytevo.model.BaseModel;
import it.cytevo.model.CheckDeleteResponseModel;
import it.cytevo.model.DatabaseResponseModel;
import it.cytevo.model.DocumentsModel;
import it.cytevo.model.IntrotextResponseModel;
import it.cytevo.model.LoginResponseModel;
import it.cytevo.model.NearMissResponseModel;
import it.cytevo.model.PasswordResetResponseModel;
import it.cytevo.model.ReadConfirmationResponseModel;
import it.cytevo.utils.UserUtils;

import java.util.List;
import java.util.Locale;

import okhttp3.ResponseBody;

import retrofit2.Call;

public class ApiUtil {

    /*
        Auth
     */

    public static Call<IntrotextResponseModel> userIntrotext() {

        // Only the language part of the device locale is sent as Content-Language, for example
        // "it" for an Italian locale, whatever the country.
        String language = Locale.getDefault().getLanguage();
        return ApiService.service().userIntrotext(language);
    }

    public static Call<LoginResponseModel> userLogin(String email, String password, String imei) {

        return ApiService.service().userLogin(email, password, imei);
    }

    public static Call<ResponseBody> checkAbbonamento(Context context) {

        String token = getToken(context);

        return ApiService.service().checkAbbonamento(token);
    }

    public static Call<PasswordResetResponseModel> userPasswordReset(String email) {

        return ApiService.service().userPasswordReset(email);
    }

    /*
        Settori
     */

    public static Call<DatabaseResponseModel> getDatabase(Context context, long databaseVersion) {

        String token = getToken(context);

        return ApiService.service().getDatabase(token, databaseVersion);
    }

    public static Call<DatabaseResponseModel> getIstruzioni(Context context) {

        String token = getToken(context);

        return ApiService.service().getIstruzioni(token);
    }

    public static Call<BaseModel> tokenDevice(Context context, String firebaseToken) {

        String token = getToken(context);

        // The device type is fixed to "android", so the server stores the push token under that
        // platform.
        return ApiService.service().tokenDevice(token, firebaseToken, "android");
    }

    public static Call<ReadConfirmationResponseModel> readConfirmation(Context context, String id, String lingua, String dataLettura, boolean isUserImage, boolean isIsa) {

        String token = getToken(context);

        String contentLingua = lingua;

        // The IsCard value is 1 for a normal card, 0 for a user image and 2 for an ISA card, and
        // isIsa wins when both flags are set. For example, isIsa=true with isUserImage=true gives
        // 2 and drops the language. Both false gives 1 and keeps lingua.
        int tipoCard = 1;

        if (isIsa) {
            tipoCard = 2;
            // Retrofit leaves a null @Field out of the form body, so ISA and user-image
            // confirmations are sent with no Content field at all.
            contentLingua = null;
        } else if (isUserImage) {
            tipoCard = 0;
            contentLingua = null;
        }

        // The code is sent as text because the IsCard field is declared as a String in IApi.
        return ApiService.service().readConfirmation(token, id, contentLingua, dataLettura, String.valueOf(tipoCard));
    }

    /*
        App
     */

    public static Call<BaseModel> userImeiReset(String userId) {

        // The user is identified only by the id passed in, with no Authorization header.
        return ApiService.service().userImeiReset(userId);
    }

    public static Call<CheckDeleteResponseModel> checkDelete(Context context) {

        String token = getToken(context);

        return ApiService.service().checkDelete(token);
    }

    public static Call<DocumentsModel> getDocuments(Context context) {

        String token = getToken(context);

        return ApiService.service().getDocuments(token);
    }

    public static Call<DocumentsModel> getDocumentsFarmacie(Context context) {

        String token = getToken(context);

        return ApiService.service().getDocumentsFarmacie(token);
    }

    public static Call<NearMissResponseModel> getNearMissUtente(Context context) {

        String token = getToken(context);

        return ApiService.service().getNearMissUtente(token);
    }

    public static Call<BaseModel> nearMissCrea(Context context, long data, String luogo, String descrizione, String unita, String sede, String danni, List<String> imageNearmiss) {

        String token = getToken(context);

        return ApiService.service().nearMissCrea(token, data, luogo, descrizione, unita, sede, danni, imageNearmiss);
    }

    /*
        Helper
     */

    private static String getToken(Context context) {
        // Every token-bearing call goes through this one lookup, so a missing or stale token shows
        // up in the server response, not here.
        return UserUtils.getToken(context);
    }
}
