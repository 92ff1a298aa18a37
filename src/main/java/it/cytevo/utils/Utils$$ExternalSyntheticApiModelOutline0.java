package it.cytevo.utils;

import android.app.NotificationChannel;

/**
 * Builds a NotificationChannel from id, name and importance. The class exists only on API 26 and
 * above, so callers must check the version first.
 */
public final class Utils$$ExternalSyntheticApiModelOutline0 {public static /* synthetic */ NotificationChannel m(String str, CharSequence charSequence, int i) {
        return new NotificationChannel(str, charSequence, i);
    }
}
