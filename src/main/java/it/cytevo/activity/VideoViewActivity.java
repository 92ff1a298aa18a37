/*
 * Plays a Vimeo video whose numeric id is taken from the last path segment of the "url" extra. The
 * screen closes when the extra is missing, the id cannot be parsed, or playback ends. onStop and
 * onDestroy are forwarded to the player view.
 */
package it.cytevo.activity;

import android.os.Bundle;

import com.ct7ct7ct7.androidvimeoplayer.listeners.VimeoPlayerStateListener;

import it.cytevo.BaseActivity;
import it.cytevo.databinding.ActivityVideoViewBinding;
import it.cytevo.utils.AppFontManager;

public class VideoViewActivity extends BaseActivity {
    private ActivityVideoViewBinding mView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        new AppFontManager(this).setFont();
        super.onCreate(savedInstanceState);

        mView = ActivityVideoViewBinding.inflate(getLayoutInflater());
        setContentView(mView.getRoot());

        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            finish();
            return;
        }

        String url = extras.getString("url");
        if (url == null) {
            finish();
            return;
        }

        // The Vimeo video id is the last path segment of the url
        String[] split = url.split("/");
        // String.split drops trailing empty strings, so "a/b/123/" still yields 123; a non-numeric
        // last segment closes the screen.
        int videoId;
        try {
            // A segment too large for an int also throws NumberFormatException, which closes the
            // screen.
            videoId = Integer.parseInt(split[split.length - 1]);
        } catch (NumberFormatException e) {
            finish();
            return;
        }

        mView.playerView.addStateListener(new VimeoPlayerStateListener() {
            @Override
            public void onPlaying(float v) {

            }

            @Override
            public void onPaused(float v) {

            }

            @Override
            public void onEnded(float v) {
                // The end of playback closes the screen, while play and pause events are ignored.
                VideoViewActivity.this.finish();
            }
        });
        mView.playerView.initialize(false, videoId);
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Each lifecycle callback is passed on to the player view after super.
        mView.playerView.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        mView.playerView.onDestroy();
    }
}
