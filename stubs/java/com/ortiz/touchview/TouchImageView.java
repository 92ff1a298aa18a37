// Stand-in for TouchImageView (com.ortiz.touchview.TouchImageView): a plain image view.
package com.ortiz.touchview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * No pinch or zoom handling; setZoom does nothing.
 */
public class TouchImageView extends AppCompatImageView {

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setZoom(float scale) {
    }
}
