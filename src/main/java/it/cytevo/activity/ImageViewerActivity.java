/*
 * Shows one document image full screen. It reads a filename extra, resolves it to a file through
 * DocumentsUtils, puts the name in the toolbar title and loads the file as a bitmap with Glide. A
 * missing extra, an empty name or a missing file closes the screen at once.
 */
package it.cytevo.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import it.cytevo.BaseActivity;
import it.cytevo.databinding.ActivityImageViewerBinding;
import it.cytevo.utils.AppFontManager;
import it.cytevo.utils.DocumentsUtils;

import java.io.File;

public class ImageViewerActivity extends BaseActivity {

    private ActivityImageViewerBinding mView;
    private String mFilename;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        new AppFontManager(this).setFont(); // lascare prima di supercreate
        super.onCreate(savedInstanceState);
        mView = ActivityImageViewerBinding.inflate(getLayoutInflater());
        setContentView(mView.getRoot());
        setSupportActionBar(mView.toolbar.getRoot());
        showToolbarBack(true);

        Bundle bundle = getIntent().getExtras();
        // Without extras there is no filename to show, so the screen closes before the view is
        // touched.
        if (bundle == null) {
            finish();
            return;
        } else mFilename = bundle.getString("filename");

        File file = DocumentsUtils.getFileByFilename(mFilename);
        // Both conditions end the screen: a null file and an empty name.
        if (file == null || TextUtils.isEmpty(mFilename)) {
            finish();
            return;
        }

        mView.toolbar.toolbarTitle.setText(mFilename);

        Glide.with(this).asBitmap().load(file).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                mView.image.setImageBitmap(bitmap);
                // The zoom is reset to 1 once the bitmap is set, so each image opens unscaled.
                mView.image.setZoom(1f);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The toolbar back arrow closes the viewer.
        if (item.getItemId() == android.R.id.home) finish();
        return super.onOptionsItemSelected(item);
    }
}
