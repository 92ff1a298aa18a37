/*
 * Toolbar whose background follows background_style; the text and tint colours that ColorStyle
 * returns are ignored.
 */
package it.cytevo.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.Toolbar;

public class CustomToolbar extends Toolbar {

    public CustomToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        ColorStyle.apply(this, attrs);
    }
}
