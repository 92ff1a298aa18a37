/*
 * Response holding the introduzione and normativa texts in a nested result object.
 */
package it.cytevo.model;

import com.google.gson.annotations.SerializedName;

public class IntrotextResponseModel extends BaseModel {

    public static class Result {

        @SerializedName("introduzione")
        public String introduzione;
        @SerializedName("normativa")
        public String normativa;
    }

    @SerializedName("result")
    public Result result;

}
