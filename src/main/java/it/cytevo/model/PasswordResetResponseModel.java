/*
 * Password-reset response; Result has no fields, so any content under "result" is dropped.
 */
package it.cytevo.model;

import com.google.gson.annotations.SerializedName;

public class PasswordResetResponseModel extends BaseModel {
    public static class Result {

    }

    @SerializedName("result")
    public Result result;
}
