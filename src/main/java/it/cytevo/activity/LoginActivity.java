/*
 * Collects an email and password, checks them locally, and logs in with the device's ANDROID_ID
 * sent as the imei value. A successful response does one of two things. It offers an imei reset
 * when the server reports that key with no auth token; otherwise it stores the user's settings
 * with Paper and passes the token on to IntroActivity. Error statuses show the message parsed by
 * ErrorUtils, and transport failures show a generic message.
 */
package it.cytevo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import io.paperdb.Paper;

import it.cytevo.BaseActivity;
import it.cytevo.R;
import it.cytevo.api.ApiUtil;
import it.cytevo.databinding.ActivityLoginBinding;
import it.cytevo.model.BaseModel;
import it.cytevo.model.LoginResponseModel;
import it.cytevo.model.SettingsModel;
import it.cytevo.utils.ErrorUtils;
import it.cytevo.utils.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginActivity extends BaseActivity {

    private ActivityLoginBinding mView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mView = ActivityLoginBinding.inflate(getLayoutInflater());
        setContentView(mView.getRoot());

        mView.btnLogin.setOnClickListener(v -> onLoginPressed());
        mView.txtRecoveryPsw.setOnClickListener(v -> onRecoveryPswPressed());
    }

    public void onLoginPressed() {
        // The ANDROID_ID is sent as the imei parameter. An empty value stops the login before any
        // field is checked.
        String imei = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(imei)) {
            Toast.makeText(this, R.string.message_error_imei, Toast.LENGTH_SHORT).show();
            return;
        }

        String email = mView.etEmail.getText().toString().trim();
        String password = mView.etPassword.getText().toString().trim();
        // Both values were trimmed above, so whitespace-only input counts as empty. The checks run
        // in order, so only the first problem is reported.
        if (TextUtils.isEmpty(email) || TextUtils.isEmpty(password)) {
            Toast.makeText(this, R.string.message_required_field_data_error, Toast.LENGTH_SHORT).show();
            return;
        }

        if (!Utils.checkEmail(email)) {
            Toast.makeText(this, R.string.message_field_email_value_required, Toast.LENGTH_SHORT).show();
            mView.etEmail.requestFocus();
            return;
        }

        showProgress();
        ApiUtil.userLogin(email, password, imei).enqueue(new Callback<LoginResponseModel>() {
            @Override
            public void onResponse(Call<LoginResponseModel> call, Response<LoginResponseModel> response) {
                hideProgress();
                if (response.isSuccessful() && response.body() != null) {
                    // A reset is offered only when auth is null, the first message has the key
                    // imei and idUser is non-empty. Any other successful body takes the normal
                    // path, including one with a null auth.
                    if (response.body().result.auth == null && !response.body().messages.isEmpty() && "imei".equals(response.body().messages.get(0).key) && !TextUtils.isEmpty(response.body().idUser))
                        showDialogReset(response.body().idUser);
                    else {
                        String token = response.body().result.auth;
                        // Settings are built from the response and written under the settings key.
                        // The token is not saved here; it travels as an extra, and IntroActivity
                        // saves it once the user confirms.
                        SettingsModel settings = new SettingsModel();
                        settings.idUser = response.body().idUser;
                        settings.logoVenditore = response.body().logoVenditore;
                        settings.logoCliente = response.body().logoCliente;
                        settings.hasNearMiss = response.body().hasNearMiss;
                        settings.layout = response.body().layout;

                        Paper.book().write("settings", settings);

                        Intent intent = new Intent(LoginActivity.this, IntroActivity.class);
                        intent.putExtra("token", token);
                        startActivity(intent);
                        // finish removes the login screen, so pressing back on the intro does not
                        // return here.
                        finish();
                    }
                } else
                    Toast.makeText(LoginActivity.this, ErrorUtils.getError(response.errorBody()), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(Call<LoginResponseModel> call, Throwable t) {
                hideProgress();
                Toast.makeText(LoginActivity.this, R.string.message_error_generic, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void showDialogReset(@NonNull String idUser) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The reset request is sent before the dialog is dismissed. The login is not retried
        // afterwards, so after a successful reset the user must press login again.
        builder.setMessage(R.string.reset_imei_text).setPositiveButton(R.string.button_reset_imei, (dialogInterface, n) -> {
            resetImei(idUser);
            dialogInterface.dismiss();
        }).setNegativeButton(R.string.button_close_title, (dialogInterface, n) -> dialogInterface.dismiss());
        builder.show();
    }

    private void resetImei(@NonNull String idUser) {
        showProgress();
        // Success shows a confirmation toast; an error status shows the message parsed by
        // ErrorUtils.
        ApiUtil.userImeiReset(idUser).enqueue(new Callback<BaseModel>() {
            @Override
            public void onResponse(Call<BaseModel> call, Response<BaseModel> response) {
                hideProgress();
                if (response.isSuccessful())
                    Toast.makeText(LoginActivity.this, R.string.message_reset_success, Toast.LENGTH_LONG).show();
                else
                    Toast.makeText(LoginActivity.this, ErrorUtils.getError(response.errorBody()), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(Call<BaseModel> call, Throwable t) {
                hideProgress();
                Toast.makeText(LoginActivity.this, R.string.message_error_generic, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void onRecoveryPswPressed() {
        startActivity(new Intent(this, RecoveryPswActivity.class));
    }
}
