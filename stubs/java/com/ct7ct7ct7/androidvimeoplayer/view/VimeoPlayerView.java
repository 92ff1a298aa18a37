// Stand-in for Android Vimeo Player (com.ct7ct7ct7.androidvimeoplayer.view.VimeoPlayerView): shows the video id, plays nothing.
package com.ct7ct7ct7.androidvimeoplayer.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.ct7ct7ct7.androidvimeoplayer.listeners.VimeoPlayerStateListener;

import java.util.ArrayList;
import java.util.List;

public class VimeoPlayerView extends AppCompatTextView {

    private final List<VimeoPlayerStateListener> mStateListeners = new ArrayList<>();
    private int mVideoId;

    public VimeoPlayerView(Context context) {
        super(context);
    }

    public VimeoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addStateListener(VimeoPlayerStateListener listener) {
        mStateListeners.add(listener);
    }

    public void initialize(boolean hideControlsOnStart, int videoId) {
        mVideoId = videoId;
        setText(String.valueOf(videoId));
    }

    public void onStop() {
    }

    public void onDestroy() {
    }
}
