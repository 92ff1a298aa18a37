/*
 * Covers launch routing and the login form. The splash screen opens login or home depending on
 * whether a token is saved. The login form rejects empty fields and malformed emails before any
 * request, and on bad credentials it shows the server's error text without saving settings. On
 * success it saves the settings and opens the intro with the token as an extra.
 */
package it.cytevo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import io.paperdb.Paper;

import it.cytevo.activity.HomeActivity;
import it.cytevo.activity.IntroActivity;
import it.cytevo.activity.LoginActivity;
import it.cytevo.activity.SplashActivity;
import it.cytevo.model.SettingsModel;
import it.cytevo.utils.UserUtils;

import org.junit.Test;

public class LaunchAndLoginTest extends AppTestCase {

    @Test
    public void launchOpensLoginWithoutTokenAndHomeWithIt() {
        start(SplashActivity.class, null);
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        // With a token saved, the splash goes straight to home.
        UserUtils.saveToken(app, "abc");
        start(SplashActivity.class, null);
        assertEquals(HomeActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void loginChecksFieldsAndSavesSettingsForIntro() {
        LoginActivity login = start(LoginActivity.class, null);
        login.findViewById(R.id.btn_login).performClick();
        assertEquals(string(R.string.message_required_field_data_error), toast());

        // The address has no dot after the domain, so the email check fails before any request.
        login.<android.widget.EditText>findViewById(R.id.et_email).setText("user@test");
        login.<android.widget.EditText>findViewById(R.id.et_password).setText("secret1");
        login.findViewById(R.id.btn_login).performClick();
        assertEquals(string(R.string.message_field_email_value_required), toast());

        login.<android.widget.EditText>findViewById(R.id.et_email).setText("user@test.it");
        login.<android.widget.EditText>findViewById(R.id.et_password).setText("wrong");
        login.findViewById(R.id.btn_login).performClick();
        // Waits for a toast other than the previous one, which would still be the latest.
        await(() -> toast() != null && !toast().equals(string(R.string.message_field_email_value_required)));
        assertEquals("E-mail o password non corretti", toast());
        assertNull(Paper.book().read("settings"));

        // Spaces around the password are trimmed, so the correct password passes.
        login.<android.widget.EditText>findViewById(R.id.et_password).setText(" secret1 ");
        login.findViewById(R.id.btn_login).performClick();
        await(login::isFinishing);
        Intent intro = nextStarted();
        assertEquals(IntroActivity.class.getName(), intro.getComponent().getClassName());
        assertNotNull(intro.getStringExtra("token"));
        SettingsModel settings = Paper.book().read("settings");
        // These values from the stub's login response are the ones LookTest relies on.
        assertEquals("7", settings.idUser);
        assertEquals("#112233", settings.layout.primary);
    }
}
