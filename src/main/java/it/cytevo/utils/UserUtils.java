/*
 * Keeps the user session. The auth token lives in the UserPref preferences through
 * PreferenceUtils, and settings live in a Paper book. Logout clears both, along with stored
 * documents and downloaded files, before handing off to FirebaseUtils.
 */
package it.cytevo.utils;

import android.content.Context;

import io.paperdb.Paper;

import it.cytevo.model.SettingsModel;

public class UserUtils {

    public static void saveToken(Context context, String token) {
        PreferenceUtils.saveObjectPref(context,"UserPref","Token",token,null);
    }

    public static String getToken(Context context) {
        return (String) PreferenceUtils.readObjectPref(context,"UserPref","Token",String.class,null);
    }

    public static void removeToken(Context context) {
        PreferenceUtils.removeObjectPref(context,"UserPref","Token");
    }

    public static boolean isLogged(Context context) {
        // Login is inferred only from a readable non-null token, with no expiry or server check.
        return getToken(context) != null;
    }

    public static SettingsModel getSettings() {
        // Paper returns the supplied fresh SettingsModel when nothing is stored under settings, so
        // a missing entry yields defaults rather than null.
        return Paper.book().read("settings",new SettingsModel());
    }

    public static void removePref(Context context, String pref) {
        PreferenceUtils.removeObjectPref(context,"UserPref",pref);
    }

    /**
     * Local data is wiped before FirebaseUtils.logout, which receives the callback, so the token
     * and settings are already gone when that call is made.
     */
    public static void userLogout(Context context,IUserLogout userLogout) {
        removeToken(context);
        Paper.book().delete("settings");
        removePref(context,"VersionDeleteCode");
        DocumentsUtils.deleteDocuments(DocumentsUtils.TYPE_GENERAL);
        DocumentsUtils.deleteDocuments(DocumentsUtils.TYPE_FARMACIA);
        DocumentsUtils.deleteDownloadedFiles(DocumentsUtils.TYPE_GENERAL);
        DocumentsUtils.deleteDownloadedFiles(DocumentsUtils.TYPE_FARMACIA);
        FirebaseUtils.logout(userLogout);
    }

    public interface IUserLogout{
        void onLogoutSuccess();
    }
}
