/*
 * Response whose version is a string, unlike the long in DatabaseResponseModel.
 */
package it.cytevo.model;

import com.google.gson.annotations.SerializedName;

public class CheckDeleteResponseModel extends BaseModel {
    @SerializedName("version")
    public String version;
}
