/*
 * Image view that reads the ColorStyle attributes and, when tint_style is set, applies that colour
 * as a colour filter.
 */
package it.cytevo.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class CustomImageView extends AppCompatImageView {

    public CustomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Integer tint = ColorStyle.apply(this, attrs)[1];
        if (tint != null) setColorFilter(tint);
    }
}
