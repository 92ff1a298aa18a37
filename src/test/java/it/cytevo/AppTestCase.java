package it.cytevo;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import io.paperdb.Paper;

import it.cytevo.activity.HomeActivity;
import it.cytevo.adapter.ViewPagerAdapter;
import it.cytevo.api.ApiUtil;
import it.cytevo.model.LoginResponseModel;
import it.cytevo.model.SettingsModel;
import it.cytevo.stub.StubServer;
import it.cytevo.utils.Constants;
import it.cytevo.utils.UserUtils;

import java.nio.file.Paths;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * Each test gets a fresh app and the stub API server on a free port, seeded from seed.json.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    protected StubServer server;
    protected BaseApplication app;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start(Paths.get("src/test/resources/seed.json"), 0);
        Constants.API_BASE_URL = server.url() + "api/v1/";
        app = (BaseApplication) RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        // Granted as on the device, so HomeActivity's notification check answers at once.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper until the condition holds, while the network answers on other threads. */
    protected void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("condition not met in time");
    }

    /** Logs in on the stub as LoginActivity and IntroActivity do: settings in Paper, token saved. */
    protected void loggedIn(String email, String password) throws Exception {
        LoginResponseModel body = ApiUtil.userLogin(email, password, "device-1").execute().body();
        SettingsModel settings = new SettingsModel();
        settings.idUser = body.idUser;
        settings.hasNearMiss = body.hasNearMiss;
        settings.layout = body.layout;
        Paper.book().write("settings", settings);
        UserUtils.saveToken(app, body.result.auth);
    }

    /** HomeActivity of a logged-in user, once its sync has ended. */
    protected HomeActivity syncedHome(String email, String password) throws Exception {
        return syncedController(email, password).get();
    }

    /** The controller of a logged-in user's HomeActivity, once its sync has ended. */
    protected ActivityController<HomeActivity> syncedController(String email, String password) throws Exception {
        loggedIn(email, password);
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class);
        synced(controller);
        return controller;
    }

    /** Sets up the HomeActivity and waits for its sync to end. */
    protected HomeActivity synced(ActivityController<HomeActivity> controller) {
        ShadowToast.reset();
        HomeActivity home = controller.setup().get();
        await(() -> app.getString(R.string.message_database_updated).equals(toast()));
        return home;
    }

    /** The tab page of the home pager, or null while HomeActivity has not built it. */
    protected Fragment tab(HomeActivity home, int position) {
        Fragment homeFragment = home.getSupportFragmentManager().findFragmentById(R.id.container);
        if (homeFragment == null || homeFragment.getView() == null) return null;
        ViewPager pager = homeFragment.getView().findViewById(R.id.view_pager);
        Fragment tab = pager.getAdapter() == null ? null : ((ViewPagerAdapter) pager.getAdapter()).getRegisteredFragment(position);
        return tab == null || tab.getView() == null ? null : tab;
    }

    /** A bound row of the fragment's list, or null while it isn't laid out. */
    protected View row(Fragment fragment, int position) {
        RecyclerView list = fragment.requireView().findViewById(R.id.list);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    /** The row, once the fragment's list has laid it out. */
    protected View shownRow(Fragment fragment, int position) {
        await(() -> row(fragment, position) != null);
        return row(fragment, position);
    }

    protected String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    protected String title(Activity activity) {
        return text(activity.getWindow().getDecorView(), R.id.toolbar_title);
    }

    /** Collects every text the view is given. */
    protected static TextWatcher recorder(List<String> texts) {
        return new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                texts.add(s.toString());
            }
        };
    }

    protected <T extends Activity> T start(Class<T> activity, Intent intent) {
        return Robolectric.buildActivity(activity, intent).setup().get();
    }

    protected Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    protected String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected String string(int id, Object... args) {
        return app.getString(id, args);
    }
}
