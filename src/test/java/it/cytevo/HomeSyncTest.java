package it.cytevo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import io.realm.Realm;

import it.cytevo.activity.HomeActivity;
import it.cytevo.api.ApiEvents;
import it.cytevo.activity.LoginActivity;
import it.cytevo.database.DatabaseManager;
import it.cytevo.utils.DocumentsUtils;
import it.cytevo.utils.UserUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class HomeSyncTest extends AppTestCase {

    public static class Headers {
        final List<String> urls = new ArrayList<>();

        @Subscribe
        public void onEvent(ApiEvents event) {
            urls.add(event.url);
        }
    }

    @Test
    public void syncWritesCardsAndDocumentsThenRefreshesTabs() throws Exception {
        loggedIn("user@test.it", "secret1");
        server.setSubscribed("user@test.it", true);
        Headers headers = new Headers();
        EventBus.getDefault().register(headers);
        HomeActivity home = start(HomeActivity.class, null);
        await(() -> string(R.string.message_database_updated).equals(toast()));
        EventBus.getDefault().unregister(headers);
        assertTrue(headers.urls.stream().anyMatch(url -> url.endsWith("api/v1/settori/offline")));
        home.onMessageEvent(new ApiEvents(server.url() + "api/v1/settori/offline", ApiEvents.Type.responseHeadersStart));
        assertEquals(string(R.string.progress_data_download),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txt_message)).getText().toString());

        assertNotNull(server.deviceTokens().get("user@test.it"));
        Realm realm = Realm.getDefaultInstance();
        assertNotNull(DatabaseManager.getCardByID(realm, "10"));
        assertNull(DatabaseManager.getCardByID(realm, "13"));
        assertEquals(1, DatabaseManager.getCardByID(realm, "14").realmGet$parent().size());
        assertTrue(DatabaseManager.getDatabaseVersion() > 0);
        assertEquals("Documenti", DocumentsUtils.getDocuments(0).name);
        assertEquals("Farmacie", DocumentsUtils.getDocuments(1).name);
        assertEquals(string(R.string.title_search), home.<TextView>findViewById(R.id.toolbar_title).getText().toString());
    }

    @Test
    public void refusedSubscriptionLogsOut() throws Exception {
        loggedIn("user@test.it", "secret1");
        HomeActivity home = start(HomeActivity.class, null);
        await(home::isFinishing);
        assertEquals(string(R.string.message_subscription_expired), toast());
        assertNull(UserUtils.getToken(app));
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
