/*
 * Loads the page from the "url" extra into a WebView with DOM storage enabled, and shows progress
 * from each page start until that page finishes. The toolbar shows only the back arrow, which
 * closes the screen.
 */
package it.cytevo.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import it.cytevo.BaseActivity;
import it.cytevo.databinding.ActivityWebViewBinding;
import it.cytevo.utils.AppFontManager;

public class WebViewActivity extends BaseActivity {
    private ActivityWebViewBinding mView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        new AppFontManager(this).setFont();
        super.onCreate(savedInstanceState);

        mView = ActivityWebViewBinding.inflate(getLayoutInflater());
        setContentView(mView.getRoot());

        setSupportActionBar(mView.toolbar.getRoot());
        showToolbarBack(true);
        hideToolbarTitle();

        Bundle extras = getIntent().getExtras();
        // Without extras there is no url to load, so the screen closes and onCreate returns.
        if (extras == null) {
            finish();
            return;
        }

        String url = extras.getString("url");

        mView.webview.getSettings().setDomStorageEnabled(true);
        // Setting a WebViewClient keeps link navigation inside this WebView, and its two callbacks
        // drive the progress indicator.
        mView.webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                showProgress();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                hideProgress();
            }
        });
        mView.webview.loadUrl(url);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home closes the screen, and the item is still passed to super.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
