/*
 * Text view that reads the ColorStyle attributes and, when text_style is set, uses that colour for
 * its text.
 */
package it.cytevo.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class CustomTextView extends AppCompatTextView {

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Integer text = ColorStyle.apply(this, attrs)[0];
        if (text != null) setTextColor(text);
    }
}
