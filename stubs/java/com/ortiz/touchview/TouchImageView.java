// Stand-in for TouchImageView (com.ortiz.touchview.TouchImageView): a plain image view that keeps the zoom value.
package com.ortiz.touchview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * No pinch or zoom handling; setZoom only stores the value.
 */
public class TouchImageView extends AppCompatImageView {

    private float mZoom = 1f;

    public TouchImageView(Context context) {
        super(context);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setZoom(float scale) {
        mZoom = scale;
    }
}
