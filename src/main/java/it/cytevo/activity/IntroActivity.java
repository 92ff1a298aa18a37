/*
 * Shows the intro and legal texts between login and the home screen. It fetches them from the API;
 * on an error status, a missing result or a network failure it uses the bundled strings instead.
 * The auth token handed over by LoginActivity is kept in memory and saved only when the user
 * confirms reading, which then opens HomeActivity.
 */
package it.cytevo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import it.cytevo.BaseActivity;
import it.cytevo.R;
import it.cytevo.api.ApiUtil;
import it.cytevo.databinding.ActivityIntroBinding;
import it.cytevo.model.IntrotextResponseModel;
import it.cytevo.utils.UserUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Vengono recuperare le stringhe dalle API.
 * Se per qualche motivo non si riesce a scaricare l'informazione dalle API, viene recuperata
 * tramite le strings.xml
 */
public class IntroActivity extends BaseActivity {

    private ActivityIntroBinding mView;
    /**
     * Auth token from the login response. A null or empty value sends the user back to login when
     * they confirm.
     */
    private String mToken;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mView = ActivityIntroBinding.inflate(getLayoutInflater());
        setContentView(mView.getRoot());

        Bundle bundle = getIntent().getExtras();
        // Without extras there is no token, so the user goes straight back to login.
        if (bundle == null) {
            backToLogin();
            return;
        } else mToken = bundle.getString("token");

        getInfoFromAPI();

        mView.btnRead.setOnClickListener(v -> onReadPressed());
    }

    private void getInfoFromAPI() {
        showProgress();
        ApiUtil.userIntrotext().enqueue(new Callback<IntrotextResponseModel>() {
            @Override
            public void onResponse(Call<IntrotextResponseModel> call, Response<IntrotextResponseModel> response) {
                // All three checks must pass for the server text to be used; any other case uses
                // the local strings.
                if (response.isSuccessful() && response.body() != null && response.body().result != null)
                    updateUI(response.body().result.introduzione, response.body().result.normativa);
                else getInfoFromLocal();
            }

            @Override
            public void onFailure(Call<IntrotextResponseModel> call, Throwable t) {
                getInfoFromLocal();
            }
        });
    }

    private void getInfoFromLocal() {
        updateUI(getString(R.string.intro_text), getString(R.string.intro_legal));
    }

    /**
     * Shared exit for both sources: it hides the progress indicator and makes the root view
     * visible before filling in the texts.
     */
    private void updateUI(String intro, String normativa) {
        hideProgress();
        mView.root.setVisibility(View.VISIBLE);

        mView.txtIntro.setText(intro);
        mView.txtLegal.setText(normativa);
    }

    public void onReadPressed() {
        // The token is stored only at this point, after the user confirms.
        if (TextUtils.isEmpty(mToken)) backToLogin();
        else {
            UserUtils.saveToken(this, mToken);
            startActivity(new Intent(this, HomeActivity.class));
            finish();
        }
    }

    private void backToLogin() {
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }
}
