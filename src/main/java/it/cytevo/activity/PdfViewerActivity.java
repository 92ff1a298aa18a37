/*
 * Shows a locally stored PDF whose name comes from the "filename" extra, resolved to a file
 * through DocumentsUtils. The screen closes when the extra, the name or the file is missing, or
 * when loading fails. Tapping a link inside the document opens its uri with an ACTION_VIEW intent.
 */
package it.cytevo.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;

import it.cytevo.BaseActivity;
import it.cytevo.databinding.ActivityPdfViewerBinding;
import it.cytevo.utils.AppFontManager;
import it.cytevo.utils.DocumentsUtils;

import java.io.File;

public class PdfViewerActivity extends BaseActivity {
    private ActivityPdfViewerBinding mView;
    private String mFilename;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        new AppFontManager(this).setFont();
        super.onCreate(savedInstanceState);

        mView = ActivityPdfViewerBinding.inflate(getLayoutInflater());
        setContentView(mView.getRoot());

        setSupportActionBar(mView.toolbar.getRoot());
        showToolbarBack(true);

        Bundle extras = getIntent().getExtras();
        // finish() does not end onCreate, so the return is needed to stop before the extras are
        // read.
        if (extras == null) {
            finish();
            return;
        }

        mFilename = extras.getString("filename");
        File file = DocumentsUtils.getFileByFilename(mFilename);
        // A null file or an empty name closes the screen before anything is shown.
        if (file == null || TextUtils.isEmpty(mFilename)) {
            finish();
            return;
        }

        mView.toolbar.toolbarTitle.setText(mFilename);

        // The progress indicator stays up until onLoad or onError hides it.
        showProgress();
        mView.pdfView.fromFile(file)
                .onLoad(nbPages -> hideProgress())
                .onError(t -> {
                    hideProgress();
                    finish();
                })
                .linkHandler(linkTapEvent -> {
                    // Taps on links with no uri are ignored.
                    if (linkTapEvent != null && linkTapEvent.getLink() != null && linkTapEvent.getLink().getUri() != null) {
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(linkTapEvent.getLink().getUri()));
                        startActivity(browserIntent);
                    }
                })
                .load();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
