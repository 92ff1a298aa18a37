/*
 * Gives subclasses shared helpers for the progress dialog, the action bar, the keyboard and error
 * alerts. The progress dialog is built once on first use from R.layout.dialog_progress and then
 * reused. Its message view stays in a field, so later calls only change the text. hideProgress
 * does nothing before the first show. The other helpers get the support action bar, the input
 * method service or a new alert dialog on every call.
 */
package it.cytevo;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of every screen: one progress dialog at a time, the toolbar back arrow, the keyboard and the
 * connection error alert.
 */
public class BaseActivity extends AppCompatActivity {

    private AlertDialog mProgress;
    private TextView mProgressMessage;

    public void showProgress() {
        showProgress(0);
    }

    /**
     * A second call while the dialog shows only changes its text. 0 leaves the text empty.
     */
    public void showProgress(int stringRes) {
        // The dialog is built lazily and is not cancelable, so back or an outside tap cannot close
        // it; only hideProgress dismisses it.
        if (mProgress == null) {
            View view = getLayoutInflater().inflate(R.layout.dialog_progress, null);
            mProgressMessage = view.findViewById(R.id.txt_message);
            mProgress = new AlertDialog.Builder(this).setView(view).setCancelable(false).create();
        }
        mProgressMessage.setText(stringRes != 0 ? getString(stringRes) : "");
        if (!mProgress.isShowing()) mProgress.show();
    }

    public void hideProgress() {
        if (mProgress != null && mProgress.isShowing()) mProgress.dismiss();
    }

    public void showToolbarBack(boolean show) {
        getSupportActionBar().setDisplayHomeAsUpEnabled(show);
    }

    public void hideToolbarTitle() {
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    public void hideKeyboard() {
        // Hiding the keyboard needs a window token, and the decor view still supplies one when
        // nothing has focus.
        View view = getCurrentFocus() != null ? getCurrentFocus() : getWindow().getDecorView();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public void connectionError() {
        new AlertDialog.Builder(this).setTitle(R.string.alert_title_connection_error)
                .setMessage(R.string.message_error_generic)
                .setPositiveButton(R.string.button_ok_title, (dialog, id) -> dialog.dismiss()).show();
    }
}
