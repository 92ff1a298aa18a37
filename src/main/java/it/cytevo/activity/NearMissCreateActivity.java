/*
 * Shows a form that either creates a near-miss report or, when a NearMissModel arrives in the
 * "nearmiss" extra, displays that report read-only. In create mode the user sets a date and then a
 * time, attaches images from the gallery or the camera, and send() uploads the text fields, a
 * damage flag and the images. Each attached image is kept twice: as a Uri in the gallery adapter
 * for display, and as base64 in mImagesBase64 for upload. onDeleteGalleryItem keeps the two in
 * step by position. The camera's temp file uri survives recreation through the saved state, and
 * its grant and temp files are released only when the screen finishes.
 */
package it.cytevo.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;

import com.google.android.material.datepicker.MaterialDatePicker;
import com.google.android.material.timepicker.MaterialTimePicker;
import com.google.android.material.timepicker.TimeFormat;

import it.cytevo.BaseActivity;
import it.cytevo.R;
import it.cytevo.adapter.MediaGalleryAdapter;
import it.cytevo.api.ApiUtil;
import it.cytevo.databinding.ActivityNearMissCreateBinding;
import it.cytevo.model.BaseModel;
import it.cytevo.model.NearMissFotoModel;
import it.cytevo.model.NearMissModel;
import it.cytevo.utils.AppFontManager;
import it.cytevo.utils.FileUtils;
import it.cytevo.utils.ItemOffsetDecorationGallery;
import it.cytevo.utils.PermissionUtils;
import it.cytevo.utils.Utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NearMissCreateActivity extends BaseActivity implements MediaGalleryAdapter.MediaGalleryListener {
    /**
     * The display format is used for the date field. The server format is used only to parse the
     * date of an existing report, since send() transmits epoch seconds instead.
     */
    private static final String DATA_OUTPUT_FORMAT = "dd/MM/yyyy HH:mm";
    private static final String DATA_SERVER_FORMAT = "yyyy-MM-dd HH:mm:ss";

    public ActivityNearMissCreateBinding mView;

    private ActivityResultLauncher<Intent> mIntentResult;
    /**
     * Holds the chosen date and time in the device zone. It starts at "now", the pickers change it
     * field by field, and send() reads it.
     */
    private Calendar mCalendar;
    private MediaGalleryAdapter mMediaGalleryAdapter;

    /**
     * Kept so onDestroy can cancel an upload that is still running.
     */
    private Call<BaseModel> mNearMissCrea;

    /**
     * Base64 form of every attached image, in the order the upload sends them. Newest images go at
     * index 0.
     */
    private List<String> mImagesBase64;

    /**
     * Temp file the camera writes into. A new one is made on every choice in choiceImage, so it
     * always names the latest request.
     */
    private Uri mImageCaptureUri;
    /**
     * Null means create mode, and non-null means read-only mode.
     */
    private NearMissModel mItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        new AppFontManager(this).setFont();
        super.onCreate(savedInstanceState);

        mView = ActivityNearMissCreateBinding.inflate(getLayoutInflater());
        setContentView(mView.getRoot());

        Bundle extras = getIntent().getExtras();
        // A missing extra, or no extras at all, leaves mItem null and opens an empty form.
        mItem = extras != null ? (NearMissModel) extras.get("nearmiss") : null;

        setSupportActionBar(mView.toolbar.getRoot());
        showToolbarBack(true);
        mView.toolbar.toolbarTitle.setText(getString(mItem == null ? R.string.near_miss_new : R.string.title_near_miss));

        mCalendar = Calendar.getInstance();
        mImagesBase64 = new ArrayList<>();
        // The camera may still be writing to the uri that an earlier instance made.
        if (savedInstanceState != null) mImageCaptureUri = savedInstanceState.getParcelable("image_capture_uri");

        // Picked images come back as data, captured photos are written to mImageCaptureUri
        mIntentResult = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            if (result.getResultCode() == Activity.RESULT_OK) {
                Uri uri = result.getData() != null && result.getData().getData() != null ? result.getData().getData() : mImageCaptureUri;
                mMediaGalleryAdapter.addItem(uri);

                // Inserted at index 0, so onDeleteGalleryItem, which removes by adapter position,
                // only hits the right image if the adapter orders its items the same way.
                mImagesBase64.add(0, Utils.imageToBase64(this, uri));
            }
        });

        initUI();
    }

    private void initUI() {
        // The column count 4 is repeated in the item decoration below, so both must change
        // together.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4);

        mView.rvMedia.setHasFixedSize(true);
        mView.rvMedia.setLayoutManager(layoutManager);

        mMediaGalleryAdapter = new MediaGalleryAdapter(this, this);
        int itemOffsetPx = getResources().getDimensionPixelSize(R.dimen.spacing_gallery);

        mView.rvMedia.addItemDecoration(new ItemOffsetDecorationGallery(itemOffsetPx, 4, false));
        mView.rvMedia.setAdapter(mMediaGalleryAdapter);

        if (mItem == null) {
            mView.etData.setText(Utils.getDate(mCalendar.getTimeInMillis(), DATA_OUTPUT_FORMAT));
            // With focus in touch mode disabled, a tap goes to the click listener and opens the
            // pickers instead of letting the user type a date.
            mView.etData.setFocusableInTouchMode(false);
            mView.etData.setOnClickListener(view -> showCalendarPicker());

            mView.btnAddMedia.setVisibility(View.VISIBLE);
            mView.btnAddMedia.setOnClickListener(v -> {
                hideKeyboard();

                // choiceImage is passed as the action to run for the storage and camera
                // permissions.
                PermissionUtils.checkPermissions(NearMissCreateActivity.this, this::choiceImage, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
            });

            mView.btnSend.setVisibility(View.VISIBLE);
            mView.btnSend.setOnClickListener(view -> send());
        } else {
            setReadModeUI();
        }
    }

    /**
     * Must run after initUI has created mMediaGalleryAdapter, because it fills the gallery. Every
     * field is disabled and filled from mItem.
     */
    private void setReadModeUI() {
        mView.btnAddMedia.setVisibility(View.GONE);
        mView.btnSend.setVisibility(View.GONE);

        mView.tilData.setStartIconVisible(false);
        mView.etData.setEnabled(false);
        mView.etData.setText(Utils.changeDateFormat(mItem.dataNearMiss, DATA_SERVER_FORMAT, DATA_OUTPUT_FORMAT));

        mView.etLuogo.setEnabled(false);
        mView.etLuogo.setText(mItem.luogoNearMiss);

        mView.etUnita.setEnabled(false);
        mView.etUnita.setText(mItem.unita);

        mView.etSede.setEnabled(false);
        mView.etSede.setText(mItem.sede);

        mView.etDescrizione.setEnabled(false);
        mView.etDescrizione.setText(mItem.descrizioneNearMiss);

        mView.rbDanniNo.setEnabled(false);
        mView.rbDanniNo.setChecked(!mItem.hasDanni());
        mView.rbDanniYes.setEnabled(false);
        mView.rbDanniYes.setChecked(mItem.hasDanni());

        // Called before the photos are added. mImagesBase64 stays empty here, which does no harm
        // because the send button is hidden.
        mMediaGalleryAdapter.hideDelete();

        for (NearMissFotoModel foto : mItem.foto)
            mMediaGalleryAdapter.addItem(Uri.parse(foto.getFotoURL()));
    }

    public void choiceImage() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setItems(R.array.add_image, (dialog, which) -> {
            // Made for both choices, but only the camera branch passes it on. For a gallery pick,
            // the result's data uri is used instead.
            mImageCaptureUri = FileUtils.getTempFileUri(NearMissCreateActivity.this, ".jpg");

            Intent intent;
            // Index 0 of R.array.add_image opens the gallery picker, and any other index opens the
            // camera.
            if (which == 0) {
                intent = new Intent(Intent.ACTION_PICK);
                intent.setType("image/*");
            } else {
                intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageCaptureUri);

                // Grants the camera app access to write into the temp uri.
                FileUtils.setUriPermission(this, intent, mImageCaptureUri);
            }

            mIntentResult.launch(intent);
        });

        AlertDialog alert = builder.create();
        alert.show();
    }

    @Override
    public void onDeleteGalleryItem(int position) {
        // The position comes from the adapter and is applied to the base64 list, which relies on
        // both lists having the same order.
        mImagesBase64.remove(position);
    }

    /**
     * Preselects the current date. On confirm, only the year, month and day are copied, so the
     * hour and minute survive, and the time picker opens next.
     */
    private void showCalendarPicker() {
        MaterialDatePicker<Long> datePicker = MaterialDatePicker.Builder.datePicker()
                .setSelection(mCalendar.getTimeInMillis())
                .build();

        datePicker.addOnPositiveButtonClickListener(selection -> {
                    // The picker returns the chosen day's midnight in UTC.
                    Calendar date = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
                    date.setTimeInMillis(selection);

                    // Reading these fields in UTC keeps the day that was tapped. Read in a zone
                    // behind UTC, that midnight instant would land on the previous local day.
                    mCalendar.set(Calendar.DAY_OF_MONTH, date.get(Calendar.DAY_OF_MONTH));
                    mCalendar.set(Calendar.MONTH, date.get(Calendar.MONTH));
                    mCalendar.set(Calendar.YEAR, date.get(Calendar.YEAR));

                    showTimePicker();
                }
        );

        datePicker.show(getSupportFragmentManager(), "CalendarDate");
    }

    private void showTimePicker() {
        // The picker opens on the time already in mCalendar, in 24-hour form. The date field text
        // is rewritten only when the user confirms.
        int hourOfDay = mCalendar.get(Calendar.HOUR_OF_DAY);
        int minute = mCalendar.get(Calendar.MINUTE);

        MaterialTimePicker picker = new MaterialTimePicker.Builder()
                .setTimeFormat(TimeFormat.CLOCK_24H)
                .setHour(hourOfDay)
                .setMinute(minute)
                .build();

        picker.addOnPositiveButtonClickListener(v -> {
            mCalendar.set(Calendar.HOUR_OF_DAY, picker.getHour());
            mCalendar.set(Calendar.MINUTE, picker.getMinute());

            mView.etData.setText(Utils.getDate(mCalendar.getTimeInMillis(), DATA_OUTPUT_FORMAT));
        });
        picker.show(getSupportFragmentManager(), "CalendarTime");
    }

    private void send() {
        // Converts milliseconds to whole seconds with integer division. For example, 12,345 ms
        // becomes 12.
        long timestamp = mCalendar.getTimeInMillis() / 1000;
        String luogo = mView.etLuogo.getText().toString().trim();
        String descrizione = mView.etDescrizione.getText().toString().trim();
        String unita = mView.etUnita.getText().toString().trim();
        String sede = mView.etSede.getText().toString().trim();
        // Any other checked id, including no selection, sends "NO".
        String danni = mView.rgDanni.getCheckedRadioButtonId() == R.id.rb_danni_yes ? "SI" : "NO";

        // All four text fields are required. Images and damages are optional, and the date always
        // holds a value.
        if (TextUtils.isEmpty(luogo) || TextUtils.isEmpty(descrizione) || TextUtils.isEmpty(unita) || TextUtils.isEmpty(sede)) {
            Toast.makeText(this, R.string.message_required_field_data_error, Toast.LENGTH_SHORT).show();
            return;
        }

        // Both callbacks hide the progress indicator again, whatever the outcome.
        showProgress();
        mNearMissCrea = ApiUtil.nearMissCrea(this, timestamp, luogo, descrizione, unita, sede, danni, mImagesBase64);
        mNearMissCrea.enqueue(new Callback<BaseModel>() {
            @Override
            public void onResponse(@NonNull Call<BaseModel> call, @NonNull Response<BaseModel> response) {
                hideProgress();

                if (response.isSuccessful()) {
                    // Tells the caller a report was created, then closes. A non-success status
                    // leaves the form filled so the user can retry.
                    setResult(Activity.RESULT_OK);
                    finish();
                } else {
                    Toast.makeText(NearMissCreateActivity.this, R.string.message_error_generic, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(@NonNull Call<BaseModel> call, @NonNull Throwable t) {
                hideProgress();

                Toast.makeText(NearMissCreateActivity.this, R.string.message_error_generic, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home closes the screen, and the item is still passed to super.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets the camera result fall back to this uri after the activity is recreated, as
        // onCreate restores it.
        outState.putParcelable("image_capture_uri", mImageCaptureUri);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        hideKeyboard();

        // mImageCaptureUri is null if no image was ever chosen. A recreated screen keeps the
        // camera's grant and file.
        if (isFinishing()) {
            FileUtils.revokeUriPermission(this, mImageCaptureUri);
            FileUtils.removeTempFiles(this);
        }

        // Stops an upload that is still in flight when the screen goes away.
        if (mNearMissCrea != null && !mNearMissCrea.isCanceled())
            mNearMissCrea.cancel();
    }
}
