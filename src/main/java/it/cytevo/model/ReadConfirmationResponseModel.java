/*
 * Standalone response holding one string; it does not extend BaseModel.
 */
package it.cytevo.model;

import com.google.gson.annotations.SerializedName;

public class ReadConfirmationResponseModel {
    @SerializedName("response")
    public String response;
}
