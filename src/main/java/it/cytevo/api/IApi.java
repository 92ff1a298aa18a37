/*
 * Declares the server endpoints as Retrofit methods, with paths relative to the base URL that
 * ApiService sets. GET endpoints carry their inputs in HTTP headers, mainly the session token as
 * Authorization and, for the offline sector database, the local version as TimestampDB. POST
 * endpoints are @FormUrlEncoded, so each @Field becomes a name=value pair in an
 * application/x-www-form-urlencoded body. The annotated names must match what the server expects,
 * because renaming a Java parameter changes nothing on the wire. Response models are parsed by the
 * Gson converter, except where a raw body is requested.
 */
package it.cytevo.api;

import it.cytevo.model.BaseModel;
import it.cytevo.model.CheckDeleteResponseModel;
import it.cytevo.model.DatabaseResponseModel;
import it.cytevo.model.DocumentsModel;
import it.cytevo.model.IntrotextResponseModel;
import it.cytevo.model.LoginResponseModel;
import it.cytevo.model.NearMissResponseModel;
import it.cytevo.model.PasswordResetResponseModel;
import it.cytevo.model.ReadConfirmationResponseModel;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface IApi {

    /*
        Auth
     */

    @GET("user/introtext")
    Call<IntrotextResponseModel> userIntrotext(@Header("Content-Language") String language);

    /**
     * Login sends the credentials and the device IMEI as form fields, so the server can tie the
     * account to a device.
     */
    @FormUrlEncoded
    @POST("user/login")
    Call<LoginResponseModel> userLogin(@Field("email") String email, @Field("password") String password, @Field("imei") String imei);

    /**
     * The raw ResponseBody skips Gson conversion, so the caller must read and close the body
     * itself.
     */
    @GET("user/checkAbbonamento")
    Call<ResponseBody> checkAbbonamento(@Header("Authorization") String token);

    @FormUrlEncoded
    @POST("user/passwordReset")
    Call<PasswordResetResponseModel> userPasswordReset(@Field("email") String email);

    /*
        Settori
     */

    @GET("settori/offline")
    Call<DatabaseResponseModel> getDatabase(@Header("Authorization") String token, @Header("TimestampDB") long databaseVersion);

    @GET("istruzioni")
    Call<DatabaseResponseModel> getIstruzioni(@Header("Authorization") String token);

    /**
     * The push token travels as tokenDispositivoBase and the platform as tipoDispositivo, both in
     * the form body.
     */
    @FormUrlEncoded
    @POST("tokenDevice")
    Call<BaseModel> tokenDevice(@Header("Authorization") String token, @Field("tokenDispositivoBase") String firebaseToken, @Field("tipoDispositivo") String tipoDispositivo);

    /**
     * Every field here is a String, so the IsCard code is already text when it arrives, and a null
     * Content is left out of the body.
     */
    @FormUrlEncoded
    @POST("statistiche/confermalettura")
    Call<ReadConfirmationResponseModel> readConfirmation(@Header("Authorization") String token, @Field("CardId") String id, @Field("Content") String lingua, @Field("DateRead") String dataLettura, @Field("IsCard") String isCard);

    /*
        App
     */

    @FormUrlEncoded
    @POST("user/imeireset")
    Call<BaseModel> userImeiReset(@Field("idUser") String userId);

    /**
     * Returns the server's list of cards to remove, using only the token to identify the user.
     */
    @GET("settori/checkdelete")
    Call<CheckDeleteResponseModel> checkDelete(@Header("Authorization") String token);

    @GET("documentiAziendali/getDocumenti")
    Call<DocumentsModel> getDocuments(@Header("Authorization") String token);

    @GET("documentiAziendali/getDocumentiFarmacie")
    Call<DocumentsModel> getDocumentsFarmacie(@Header("Authorization") String token);

    @GET("Nearmiss/getNearMissUtente")
    Call<NearMissResponseModel> getNearMissUtente(@Header("Authorization") String token);

    @FormUrlEncoded
    @POST("Nearmiss/crea")
    Call<BaseModel> nearMissCrea(@Header("Authorization") String token, @Field("Data") long data, @Field("Luogo") String luogo, @Field("Descrizione") String descrizione, @Field("Unita") String unita, @Field("Sede") String sede, @Field("Danni") String danni, @Field("Foto[]") List<String> imageNearmiss);
}
