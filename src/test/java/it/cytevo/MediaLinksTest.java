/*
 * Starts the web page and video screens directly with hand-built intents and checks what each does
 * with its "url" extra. The web screen loads the URL into its WebView and stays open. The video
 * screen shows the numeric id taken from a plain video URL. It finishes instead when the URL
 * carries a query, when there is no "url" extra, or when the helper is given no intent.
 */
package it.cytevo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import it.cytevo.activity.VideoViewActivity;
import it.cytevo.activity.WebViewActivity;

import org.junit.Test;

/** The web page and video screens that a card's #ws and #vm links start, with the intent the link builds. */
public class MediaLinksTest extends AppTestCase {

    @Test
    public void webPageLinkLoadsTheUrl() {
        WebViewActivity page = start(WebViewActivity.class,
                new Intent(app, WebViewActivity.class).putExtra("url", "http://example.org/page"));
        WebView webView = page.findViewById(R.id.webview);
        // The shadow's last loaded URL shows the extra reached the WebView unchanged.
        assertEquals("http://example.org/page", shadowOf(webView).getLastLoadedUrl());
        assertFalse(page.isFinishing());
    }

    @Test
    public void videoLinkStartsThePlayerWithTheVimeoIdOrCloses() {
        VideoViewActivity video = start(VideoViewActivity.class,
                new Intent(app, VideoViewActivity.class).putExtra("url", "https://vimeo.com/123456"));
        assertEquals("123456", video.<TextView>findViewById(R.id.player_view).getText().toString());
        assertFalse(video.isFinishing());

        // A query string after the id, as in "?share=copy", makes the screen finish rather than
        // show a player.
        assertTrue(start(VideoViewActivity.class,
                new Intent(app, VideoViewActivity.class).putExtra("url", "https://vimeo.com/123456?share=copy")).isFinishing());

        // An intent with other extras but no "url" also ends in finishing, as does passing no
        // intent at all.
        assertTrue(start(VideoViewActivity.class, new Intent(app, VideoViewActivity.class).putExtra("title", "x")).isFinishing());
        assertTrue(start(VideoViewActivity.class, null).isFinishing());
    }
}
