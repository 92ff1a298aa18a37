package it.cytevo.utils;

import com.google.gson.Gson;

import it.cytevo.model.BaseModel;

import okhttp3.ResponseBody;

public class ErrorUtils {

    /**
     * Returns the first server message, or "" if the body can't be parsed or holds no messages.
     * The body can be read only once.
     */
    public static String getError(ResponseBody errorBody) {

        String title = "";
        try {
            Gson gson = new Gson();
            BaseModel errorModel = gson.fromJson(errorBody.string(), BaseModel.class);
            if (errorModel != null && !errorModel.messages.isEmpty())
                title = errorModel.messages.get(0).value;
        } catch (Exception ignored) {}

        return title;
    }
}
