/*
 * One key/value message pair from a BaseModel response.
 */
package it.cytevo.model;

import com.google.gson.annotations.SerializedName;

public class MessageModel {

    @SerializedName("key")
    public String key;
    @SerializedName("value")
    public String value;
}
