/*
 * Checks the first sync on the home screen and what happens when the server refuses the
 * subscription. For a subscribed user, cards and document slots are written and the tabs
 * refreshed, while the progress dialog's texts are recorded. An unsubscribed user is logged out
 * and sent back to the login screen.
 */
package it.cytevo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import io.realm.Realm;

import it.cytevo.activity.HomeActivity;
import it.cytevo.activity.LoginActivity;
import it.cytevo.database.DatabaseManager;
import it.cytevo.utils.DocumentsUtils;
import it.cytevo.utils.UserUtils;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class HomeSyncTest extends AppTestCase {

    @Test
    public void syncWritesCardsAndDocumentsThenRefreshesTabs() throws Exception {
        loggedIn("user@test.it", "secret1");
        server.setSubscribed("user@test.it", true);
        // The progress dialog is made in onCreate; the sync starts once the device token is sent.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).create();
        List<String> progress = new ArrayList<>();
        // The recorder is attached before start, so the first progress text is not missed.
        ShadowDialog.getLatestDialog().<TextView>findViewById(R.id.txt_message).addTextChangedListener(recorder(progress));
        HomeActivity home = controller.start().postCreate(null).resume().visible().get();
        await(() -> string(R.string.message_database_updated).equals(toast()));
        assertTrue(progress.contains(string(R.string.progress_data_download)));

        // The device token reached the server, which the sync waits for.
        assertNotNull(server.deviceTokens().get("user@test.it"));
        Realm realm = Realm.getDefaultInstance();
        // The expected ids follow the stub server's seed: card 10 is stored, card 13 is absent and
        // card 14 has a single parent.
        assertNotNull(DatabaseManager.getCardByID(realm, "10"));
        assertNull(DatabaseManager.getCardByID(realm, "13"));
        assertEquals(1, DatabaseManager.getCardByID(realm, "14").parent.size());
        assertTrue(DatabaseManager.getDatabaseVersion() > 0);
        // Slot 0 and slot 1 carry the names of the seed's two document roots.
        assertEquals("Documenti", DocumentsUtils.getDocuments(0).name);
        assertEquals("Farmacie", DocumentsUtils.getDocuments(1).name);
        assertEquals(string(R.string.title_search), title(home));
    }

    @Test
    public void refusedSubscriptionLogsOut() throws Exception {
        // There is no setSubscribed call here, so the server refuses the subscription.
        loggedIn("user@test.it", "secret1");
        HomeActivity home = start(HomeActivity.class, null);
        await(home::isFinishing);
        assertEquals(string(R.string.message_subscription_expired), toast());
        // The token is cleared before the login screen is started.
        assertNull(UserUtils.getToken(app));
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
