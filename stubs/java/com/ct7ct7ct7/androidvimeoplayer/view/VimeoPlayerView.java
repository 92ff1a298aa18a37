// Stand-in for Android Vimeo Player (com.ct7ct7ct7.androidvimeoplayer.view.VimeoPlayerView): shows the video id, plays nothing.
package com.ct7ct7ct7.androidvimeoplayer.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.ct7ct7ct7.androidvimeoplayer.listeners.VimeoPlayerStateListener;

/**
 * Unlike the library's player, this view is a text view and draws no player.
 */
public class VimeoPlayerView extends AppCompatTextView {

    public VimeoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The listener is ignored, unlike the library, so no state callback ever fires.
     */
    public void addStateListener(VimeoPlayerStateListener listener) {
    }

    public void initialize(boolean hideControlsOnStart, int videoId) {
        setText(String.valueOf(videoId));
    }

    public void onStop() {
    }

    public void onDestroy() {
    }
}
