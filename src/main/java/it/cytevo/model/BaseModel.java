/*
 * Common envelope of API responses, carrying a code and key/value messages that the response
 * classes below extend.
 */
package it.cytevo.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class BaseModel {
    @SerializedName("api_mobile")
    public boolean apiMobile;
    @SerializedName("code")
    public String code;

    @SerializedName("messages")
    public ArrayList<MessageModel> messages;
}
