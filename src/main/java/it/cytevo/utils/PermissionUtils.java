/*
 * Checks and requests Android runtime permissions through the Dexter library, so callers get one
 * granted-or-denied callback through CustomPermissionListener. Both request methods first pass
 * their permissions through getPermissionsByVersion, which drops READ_EXTERNAL_STORAGE on API
 * levels above Q. When nothing is left and a listener is given, a grant is reported at once
 * without a prompt. Otherwise Dexter asks the user and its result is mapped onto the listener, and
 * rationale requests are continued straight away.
 */
package it.cytevo.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.karumi.dexter.listener.single.PermissionListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PermissionUtils {

    /**
     * Synchronous check only, and it never prompts the user, so it fits deciding whether a request
     * is needed at all.
     */
    public static boolean hasPermissionGranted(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) ==
                PackageManager.PERMISSION_GRANTED;

    }

    /**
     * Handles one permission. For example, READ_EXTERNAL_STORAGE on API 30 filters to an empty
     * list, so a non-null listener is told granted without Dexter being called.
     */
    public static void checkPermission(Context context, String permission, @Nullable final CustomPermissionListener listener) {
        final List<String> permissionsList = getPermissionsByVersion(permission);
        if (permissionsList.isEmpty() && listener != null) {
            listener.onPermissionGranted();

        } else
            Dexter.withContext(context).withPermission(permission).withListener(new PermissionListener() {
                @Override
                public void onPermissionGranted(PermissionGrantedResponse response) {
                    if (listener != null)
                        listener.onPermissionGranted();

                }

                @Override
                public void onPermissionDenied(PermissionDeniedResponse response) {
                    if (listener != null)
                        listener.onPermissionDenied();
                }

                @Override
                public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                    // Continues at once instead of showing an explanation, so the system prompt
                    // appears directly.
                    token.continuePermissionRequest();
                }
            }).check();
    }

    /**
     * Varargs form: only the filtered list is requested, and the listener gets a single outcome
     * for the whole batch.
     */
    public static void checkPermissions(Context context, @Nullable final CustomPermissionListener listener, String... permission) {
        final List<String> permissionsList = getPermissionsByVersion(permission);

        if (permissionsList.isEmpty() && listener != null) {
            listener.onPermissionGranted();

        } else
            Dexter.withContext(context)
                    .withPermissions(permissionsList)
                    .withListener(new MultiplePermissionsListener() {
                        @Override
                        public void onPermissionsChecked(MultiplePermissionsReport report) {
                            if (listener != null) {
                                // One denial, permanent or not, makes the whole batch count as
                                // denied.
                                if (report.areAllPermissionsGranted()) {
                                    listener.onPermissionGranted();
                                } else {
                                    listener.onPermissionDenied();
                                }
                            }
                        }

                        @Override
                        public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                            token.continuePermissionRequest();
                        }
                    }).check();
    }

    /**
     * Copies into an ArrayList because Arrays.asList is fixed-size and would throw on remove.
     * remove(Object) drops only the first match, so a permission listed twice keeps its second
     * copy.
     */
    private static List<String> getPermissionsByVersion(String... permission) {
        List<String> permissionsList = new ArrayList<>(Arrays.asList(permission));
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            permissionsList.remove(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        return permissionsList;
    }

    /**
     * Callback for both request methods. onPermissionDenied has an empty default, so callers that
     * only care about success need implement one method.
     */
    public interface CustomPermissionListener {
        void onPermissionGranted();

        default void onPermissionDenied() {
        }
    }
}
