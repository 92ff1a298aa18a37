/*
 * Start runner standing in for launching the app on a device: `mvn -q test -Dtest=AppStart` runs
 * the launcher activity under Robolectric against the StubServer and prints the first real screen.
 */
package it.cytevo.stub;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import it.cytevo.activity.SplashActivity;
import it.cytevo.utils.Constants;

import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        StubServer server = StubServer.start(Paths.get(System.getProperty("seed", "stubs/seed.json")), 0);
        try {
            Constants.API_BASE_URL = server.url() + "api/v1/";
            Robolectric.buildActivity(SplashActivity.class).setup();
            Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next == null) {
                System.out.println("Screen: SplashActivity (no next activity started)");
                return;
            }
            Class<? extends Activity> screen = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(screen, next).setup().get();
            System.out.println("Screen: " + screen.getSimpleName());
            print(activity.getWindow().getDecorView());
        } finally {
            server.stop();
        }
    }

    /** Prints the text of every visible TextView (EditText and Button included), or an empty EditText's hint. */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            if (text.getText().length() > 0) System.out.println(text.getText());
            else if (view instanceof EditText && text.getHint() != null) System.out.println(text.getHint());
        }
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
    }
}
