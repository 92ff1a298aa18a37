/*
 * Routes the launch once. The chosen activity is started and this one is finished straight away,
 * so back from Home or Login does not return here.
 */
package it.cytevo.activity;

import android.content.Intent;
import android.os.Bundle;

import it.cytevo.BaseActivity;
import it.cytevo.R;
import it.cytevo.utils.UserUtils;

/**
 * Launcher: opens HomeActivity when a token is saved, else LoginActivity.
 */
public class SplashActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        startActivity(new Intent(this, UserUtils.isLogged(this) ? HomeActivity.class : LoginActivity.class));
        finish();
    }
}
