/*
 * Stores objects as JSON strings in named private SharedPreferences files, with Gson for both
 * directions. Each call builds a fresh Gson that handles only fields marked @Expose, so writer and
 * reader must agree on the class shape. A non-null Type takes precedence over the Class argument,
 * which lets generic types such as lists round-trip.
 */
package it.cytevo.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;

public class PreferenceUtils {

    private static Gson gson(){
        return new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
    }

    public static void saveObjectPref(Context context, String prefName, String key, Object obj, Type objType) {
        SharedPreferences prefs = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        String userJsonData = objType != null ? gson().toJson(obj, objType) : gson().toJson(obj);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, userJsonData);
        // apply() makes the value visible in memory at once but writes to disk asynchronously.
        editor.apply();
    }

    public static Object readObjectPref(Context context, String prefName, String key, Class aClass, Type objType) {
        SharedPreferences prefs = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        // A missing key reads as empty and returns null, the same result as a stored empty string.
        String json = prefs.getString(key, "");
        if (!TextUtils.isEmpty(json))
            return objType != null ? gson().fromJson(json, objType) : gson().fromJson(json, aClass);
        else
            return null;
    }

    public static void removeObjectPref(Context context, String prefName, String key) {
        SharedPreferences prefs = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        String json = prefs.getString(key, "");
        // Edits only when something non-empty is stored, so removing an absent key does nothing.
        if (!TextUtils.isEmpty(json)) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.remove(key);
            editor.apply();
        }
    }
}
