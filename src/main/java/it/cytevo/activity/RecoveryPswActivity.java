/*
 * Asks for an email address, checks it locally, then requests a password reset from the server.
 * The screen closes on a confirmed success and otherwise stays open with an error toast. Both the
 * back button and the system back gesture go through onBackPressed.
 */
package it.cytevo.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;

import it.cytevo.BaseActivity;
import it.cytevo.R;
import it.cytevo.api.ApiUtil;
import it.cytevo.databinding.ActivityRecoveryPswBinding;
import it.cytevo.model.PasswordResetResponseModel;
import it.cytevo.utils.ErrorUtils;
import it.cytevo.utils.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RecoveryPswActivity extends BaseActivity {
    private ActivityRecoveryPswBinding mView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mView = ActivityRecoveryPswBinding.inflate(getLayoutInflater());
        setContentView(mView.getRoot());

        mView.btnRecoveryPsw.setOnClickListener(v -> onRecoveryPswPressed());

        mView.btnBack.setOnClickListener(v -> onBackPressed());
    }

    public void onRecoveryPswPressed() {
        String email = mView.etEmail.getText().toString().trim();

        // An empty or invalid address shows a toast and puts focus back on the field, and no
        // request is sent.
        if (TextUtils.isEmpty(email) || !Utils.checkEmail(email)) {
            Toast.makeText(this, R.string.message_field_email_value_required, Toast.LENGTH_SHORT).show();
            mView.etEmail.requestFocus();
            return;
        }

        showProgress();
        ApiUtil.userPasswordReset(email).enqueue(new Callback<PasswordResetResponseModel>() {
            @Override
            public void onResponse(@NonNull Call<PasswordResetResponseModel> call, @NonNull Response<PasswordResetResponseModel> response) {
                hideProgress();

                // Success needs all three conditions: a successful HTTP status, a body, and a body
                // code equal to the string "200". Any other case shows the message that ErrorUtils
                // reads from the error body.
                if (response.isSuccessful() && response.body() != null && response.body().code.equals("200")) {
                    Toast.makeText(RecoveryPswActivity.this, R.string.message_new_pw_sent, Toast.LENGTH_SHORT).show();
                    RecoveryPswActivity.this.finish();
                } else {
                    String error = ErrorUtils.getError(response.errorBody());
                    Toast.makeText(RecoveryPswActivity.this, error, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(@NonNull Call<PasswordResetResponseModel> call, @NonNull Throwable t) {
                hideProgress();

                // Reached on network or conversion failures, so only a generic message is shown.
                Toast.makeText(RecoveryPswActivity.this, R.string.message_error_generic, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Hides the keyboard before closing, so it does not linger over the previous screen.
        hideKeyboard();
        finish();
    }
}
