/*
 * Sync response: updated cards, deleted card ids, the complete flag and a numeric version.
 */
package it.cytevo.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class DatabaseResponseModel extends BaseModel {
    @SerializedName("complete")
    public boolean complete;

    @SerializedName("result")
    public ArrayList<CardModel> result;

    @SerializedName("deleted")
    public ArrayList<CardDeletedModel> deleted;

    /**
     * Long here, while CheckDeleteResponseModel declares version as String.
     */
    @SerializedName("version")
    public long version;
}
