package it.cytevo.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import it.cytevo.R;
import it.cytevo.utils.ColorUtils;

/**
 * Reads the ColorStyle attributes of the custom views: the enum value 0 is primary, 1 onPrimary.
 */
final class ColorStyle {

    /**
     * Sets the background_style colour on the view and returns the text_style and tint_style
     * colours, null where unset.
     */
    static Integer[] apply(View view, AttributeSet attrs) {
        Context context = view.getContext();
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ColorStyle);
        Integer background = color(context, a.getInt(R.styleable.ColorStyle_background_style, -1));
        Integer[] colors = {color(context, a.getInt(R.styleable.ColorStyle_text_style, -1)),
                color(context, a.getInt(R.styleable.ColorStyle_tint_style, -1))};
        a.recycle();
        if (background != null) view.setBackgroundColor(background);
        return colors;
    }

    private static Integer color(Context context, int style) {
        if (style == 0) return ColorUtils.getPrimaryColor(context);
        if (style == 1) return ColorUtils.getTextOnPrimaryColor(context);
        return null;
    }
}
