/*
 * Exercises the navigation drawer of HomeActivity through its home, database update and logout
 * entries. Each action opens the drawer through the toolbar's button, clicks an entry, and accepts
 * the AlertDialog where one is shown. It then settles the window so the drawer's slide completes
 * and its closed state can be asserted. Logout is checked against every local store it should
 * clear: the saved token, the Paper settings, both document slots, the downloads folder and the
 * Firebase device token.
 */
package it.cytevo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.messaging.FirebaseMessaging;

import io.paperdb.Paper;

import it.cytevo.activity.HomeActivity;
import it.cytevo.activity.LoginActivity;
import it.cytevo.utils.DocumentsUtils;
import it.cytevo.utils.UserUtils;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class DrawerTest extends AppTestCase {

    @Test
    public void drawerHomeUpdateAndLogout() throws Exception {
        server.setSubscribed("user@test.it", true);
        HomeActivity home = syncedHome("user@test.it", "secret1");
        // Kept to prove later that logout replaces the device token.
        String deviceToken = server.deviceTokens().get("user@test.it");
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        BottomNavigationView navigation = home.findViewById(R.id.navigation);

        // Home: from the analytic index back to the search tab, drawer closed.
        navigation.setSelectedItemId(R.id.nav_indici_analitici);
        openDrawer(home, drawer);
        home.findViewById(R.id.ll_home).performClick();
        settle(home);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertEquals(R.id.nav_search, navigation.getSelectedItemId());
        // Home means the first pager page with the search title.
        assertEquals(0, home.<ViewPager>findViewById(R.id.view_pager).getCurrentItem());
        assertEquals(string(R.string.title_search), title(home));

        // Update database: the confirmed download runs again although the database is fresh.
        List<String> progress = new ArrayList<>();
        // Hooks a recorder into each shown dialog that has a message view, before the update
        // starts, so every progress text it shows is captured.
        for (Dialog d : ShadowDialog.getShownDialogs())
            if (d.findViewById(R.id.txt_message) != null)
                d.<TextView>findViewById(R.id.txt_message).addTextChangedListener(recorder(progress));
        openDrawer(home, drawer);
        home.findViewById(R.id.ll_update_db).performClick();
        confirm(R.string.message_update_database);
        // Clears earlier toasts so the wait only passes on one shown after the confirmation.
        ShadowToast.reset();
        await(() -> string(R.string.message_database_updated).equals(toast()));
        // The data-recovery step proves the download ran again rather than being skipped as up to
        // date.
        assertTrue(progress.contains(string(R.string.progress_data_recovery)));
        settle(home);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));

        // Logout: everything local is cleared and the device token is dropped, downloads too,
        // also one whose name is stored encoded.
        File download = DocumentsUtils.getFile("Piano (1).pdf");
        Files.write(download.toPath(), new byte[]{1});
        openDrawer(home, drawer);
        home.findViewById(R.id.ll_logout).performClick();
        confirm(R.string.message_confirm_exit);
        await(home::isFinishing);
        assertNull(UserUtils.getToken(app));
        assertNull(Paper.book().read("settings"));
        assertNull(DocumentsUtils.getDocuments(0));
        assertNull(DocumentsUtils.getDocuments(1));
        // The whole downloads folder is removed, not just the known files.
        assertFalse(download.getParentFile().exists());
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        String[] newToken = new String[1];
        // Asking for a token after logout must yield a new one; idling the main looper lets the
        // success listener run.
        FirebaseMessaging.getInstance().getToken().addOnSuccessListener(t -> newToken[0] = t);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotEquals(deviceToken, newToken[0]);
    }

    /**
     * Clicks every ImageButton in the toolbar, which reaches the navigation toggle without needing
     * its id.
     */
    private void openDrawer(HomeActivity home, DrawerLayout drawer) {
        ViewGroup toolbar = home.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++)
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        settle(home);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
    }

    /** Robolectric draws no frames, so the drawer's slide is driven by drawing the window once it is due. */
    private void settle(HomeActivity home) {
        // Runs two rounds, each letting one second of main-looper time pass and then drawing the
        // decor view into an offscreen bitmap so the due slide steps run.
        for (int i = 0; i < 2; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            View decor = home.getWindow().getDecorView();
            decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888)));
        }
        // A final idle runs whatever the last draw posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Takes the latest dialog, checks that it carries the expected message, and accepts it.
     */
    private void confirm(int message) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(string(message), dialog.<TextView>findViewById(android.R.id.message).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }
}
