/*
 * Covers the side paths of login: a login refused because the account is bound to another device,
 * the password recovery form, and the intro screen. The device case first binds the account
 * through ApiUtil, then expects a reset dialog whose confirmation lets the same login pass.
 * Recovery validates the email locally before calling the server and finishes only on success. The
 * intro shows server texts under the Italian locale and bundled strings otherwise, and it saves
 * the token only when the read button is pressed.
 */
package it.cytevo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import it.cytevo.activity.HomeActivity;
import it.cytevo.activity.IntroActivity;
import it.cytevo.activity.LoginActivity;
import it.cytevo.activity.RecoveryPswActivity;
import it.cytevo.api.ApiUtil;
import it.cytevo.utils.UserUtils;

import java.util.Locale;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class LoginSideTest extends AppTestCase {

    @Test
    public void loginFromNewDeviceOffersResetThenPasses() throws Exception {
        // Logging in through the API with another device id binds the account there, so the app's
        // own login comes from a new device.
        assertTrue(ApiUtil.userLogin("user@test.it", "secret1", "other-device").execute().isSuccessful());
        LoginActivity login = start(LoginActivity.class, null);
        login.<EditText>findViewById(R.id.et_email).setText("user@test.it");
        login.<EditText>findViewById(R.id.et_password).setText("secret1");
        login.findViewById(R.id.btn_login).performClick();
        // Waits for a dialog whose message is filled in, since the reset prompt arrives after the
        // request.
        await(() -> {
            TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
            return message != null && message.getText().length() > 0;
        });
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(string(R.string.reset_imei_text),
                dialog.<TextView>findViewById(android.R.id.message).getText().toString());
        // The refused login neither closes the screen nor starts anything.
        assertFalse(login.isFinishing());
        assertNull(nextStarted());

        // Accepting the dialog asks the server to reset the device binding.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> toast() != null);
        assertEquals(string(R.string.message_reset_success), toast());

        // The fields are still filled in, so clicking again retries the same login.
        login.findViewById(R.id.btn_login).performClick();
        await(login::isFinishing);
        assertEquals(IntroActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void passwordRecoveryChecksEmailAndClosesOnSuccess() {
        LoginActivity login = start(LoginActivity.class, null);
        login.findViewById(R.id.txt_recovery_psw).performClick();
        Intent started = nextStarted();
        assertEquals(RecoveryPswActivity.class.getName(), started.getComponent().getClassName());
        // Starts the recovery screen with the same intent the link produced.
        RecoveryPswActivity recovery = start(RecoveryPswActivity.class, started);
        EditText email = recovery.findViewById(R.id.et_email);
        View send = recovery.findViewById(R.id.btn_recovery_psw);

        email.setText("user@test");
        send.performClick();
        assertEquals(string(R.string.message_field_email_value_required), toast());
        assertNull("no request, so no progress", ShadowDialog.getLatestDialog());

        // Cleared so that the wait below sees only the server's answer.
        ShadowToast.reset();
        email.setText("nobody@test.it");
        send.performClick();
        await(() -> toast() != null);
        // The server's message is shown as it arrives.
        assertEquals("Indirizzo e-mail non registrato", toast());
        assertFalse(recovery.isFinishing());

        ShadowToast.reset();
        // Surrounding spaces are trimmed, so the registered address is found.
        email.setText(" user@test.it ");
        send.performClick();
        await(recovery::isFinishing);
        assertEquals(string(R.string.message_new_pw_sent), toast());
    }

    @Test
    public void introShowsServerOrLocalTextsAndReadSavesToken() {
        // The default locale is global to the JVM, so it is restored in the finally block for
        // later tests.
        Locale before = Locale.getDefault();
        try {
            Locale.setDefault(Locale.ITALY);
            IntroActivity intro = start(IntroActivity.class, new Intent(app, IntroActivity.class).putExtra("token", "tok-1"));
            TextView text = intro.findViewById(R.id.txt_intro);
            await(() -> text.getText().length() > 0);
            // Under the Italian locale, the texts come from the server.
            assertEquals("Intro dal server", text.getText().toString());
            assertEquals("Normativa dal server", intro.<TextView>findViewById(R.id.txt_legal).getText().toString());
            assertEquals(View.VISIBLE, intro.findViewById(R.id.root).getVisibility());

            // Under any other locale, the bundled strings are shown instead.
            Locale.setDefault(Locale.GERMANY);
            IntroActivity local = start(IntroActivity.class, new Intent(app, IntroActivity.class).putExtra("token", "tok-1"));
            TextView localText = local.findViewById(R.id.txt_intro);
            await(() -> localText.getText().length() > 0);
            assertEquals(string(R.string.intro_text), localText.getText().toString());
            assertEquals(string(R.string.intro_legal), local.<TextView>findViewById(R.id.txt_legal).getText().toString());
            // Showing the intro does not save the token; only the read button does.
            assertNull(UserUtils.getToken(app));

            // Drops the pending starts so that nextStarted returns the one caused by the read
            // button.
            shadowOf(app).clearNextStartedActivities();
            local.findViewById(R.id.btn_read).performClick();
            assertEquals("tok-1", UserUtils.getToken(app));
            assertEquals(HomeActivity.class.getName(), nextStarted().getComponent().getClassName());
            assertTrue(local.isFinishing());
        } finally {
            Locale.setDefault(before);
        }

        // Without a token extra, the intro sends the user back to login.
        IntroActivity noExtras = start(IntroActivity.class, new Intent(app, IntroActivity.class));
        assertTrue(noExtras.isFinishing());
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
