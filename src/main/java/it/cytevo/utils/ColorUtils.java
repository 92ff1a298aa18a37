/*
 * Turns the color strings in the layout settings into color ints, each getter falling back to the
 * app's resource color when the setting can't be used.
 */
package it.cytevo.utils;

import android.content.Context;
import android.graphics.Color;

import androidx.core.content.ContextCompat;

import it.cytevo.R;

public class ColorUtils {

    public static int getPrimaryColor(Context context) {
        try {
            // Color.parseColor takes forms such as #RRGGBB or #AARRGGBB; an unknown or null
            // string, or missing settings, throws and is caught so the resource color is returned.
            return Color.parseColor(UserUtils.getSettings().layout.primary);
        } catch (Exception ex) {}
        return ContextCompat.getColor(context, R.color.primary);
    }

    public static int getTextOnPrimaryColor(Context context) {
        try {
            return Color.parseColor(UserUtils.getSettings().layout.onPrimaryTextColor);
        } catch (Exception ignored) {}
        return ContextCompat.getColor(context, R.color.on_primary);
    }

    public static int getCardEsclusivaBackgroundColor(Context context) {
        try {
            return Color.parseColor(UserUtils.getSettings().layout.cardEsclusiva);
        } catch (Exception ignored) {}
        return ContextCompat.getColor(context, R.color.bg_card_esclusiva);
    }

    public static int getSearchBackgroundColor(Context context) {
        try {
            return Color.parseColor(UserUtils.getSettings().layout.searchBackgroud);
        } catch (Exception ignored) {}
        return ContextCompat.getColor(context, R.color.bg_search);
    }
}
