/*
 * Covers two home-screen lists backed by the local database. The company notifications tab clears
 * posted system notifications, both when opened from the bar and when the app is started with a
 * "notification_type" extra of 0. It lists ISA cards newest first, reloads on resume without
 * adding a second divider, and still shows the stored cards after the server stops. The favorites
 * fragment reloads only on an "update-favorite" local broadcast, not when the database changes.
 */
package it.cytevo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import io.realm.Realm;

import it.cytevo.activity.HomeActivity;
import it.cytevo.database.DatabaseManager;
import it.cytevo.fragment.CardDetailsFragment;
import it.cytevo.fragment.CompanyNotificationFragment;
import it.cytevo.fragment.FavoriteFragment;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

public class NotificationsAndFavoritesTest extends AppTestCase {

    @Test
    public void companyNotificationsNewestFirstStoredOnFailureAndNotificationsCleared() throws Exception {
        // The shadow of this manager records posted notifications, which is how clearing is
        // checked.
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        server.setSubscribed("user@test.it", true);
        // A controller is used so the test can drive pause, resume and destroy on the same
        // activity later.
        ActivityController<HomeActivity> controller = syncedController("user@test.it", "secret1");
        HomeActivity home = controller.get();

        // Bottom bar item: notifications cleared, istruzioni stored, ISA cards newest first.
        manager.notify(1, notification());
        home.findViewById(R.id.nav_company_notification).performClick();
        assertEquals(string(R.string.title_company_notification), title(home));
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());
        Fragment tab = tab(home, 3);
        assertTrue(tab instanceof CompanyNotificationFragment);
        // Waits until the second row exists and the refresh spinner has stopped, so the list is
        // complete.
        await(() -> row(tab, 1) != null && !this.<SwipeRefreshLayout>view(tab, R.id.swipe_refresh).isRefreshing());
        assertNotifications(tab);
        Realm realm = Realm.getDefaultInstance();
        // Both cards are stored and flagged ISA; the offline part below depends on this stored
        // copy.
        assertTrue(DatabaseManager.getCardByID(realm, "900").isISA());
        assertTrue(DatabaseManager.getCardByID(realm, "901").isISA());

        // Tapping a row opens its details.
        row(tab, 0).performClick();
        // Opening details is a child-fragment transaction, so the test waits for it to appear.
        await(() -> tab.getChildFragmentManager().findFragmentById(R.id.fragment_mainLayout) != null);
        Fragment details = tab.getChildFragmentManager().findFragmentById(R.id.fragment_mainLayout);
        assertTrue(details instanceof CardDetailsFragment);
        // The first row opens card "901", the newer one of the two.
        assertEquals("901", details.requireArguments().getString("id"));

        // A resume reloads the list, which keeps one divider; leaving before a reload's answer
        // cancels it quietly.
        controller.pause().resume();
        await(() -> !this.<SwipeRefreshLayout>view(tab, R.id.swipe_refresh).isRefreshing());
        // If each reload added another divider, this count would be 2.
        assertEquals(1, this.<RecyclerView>view(tab, R.id.list).getItemDecorationCount());
        controller.pause().resume().pause().stop().destroy();
        // Waits half a second of real time after destroying, so a reload answer that was still
        // pending arrives against the destroyed activity.
        long end = System.currentTimeMillis() + 500;
        await(() -> System.currentTimeMillis() > end);

        // Server gone, started from a company notification: tab 3 opens directly, the
        // notifications go and the stored cards are shown.
        server.stop();
        manager.notify(2, notification());
        // The extra value 0 opens tab 3 directly instead of the default tab.
        HomeActivity fromNotification = start(HomeActivity.class, new Intent(app, HomeActivity.class).putExtra("notification_type", 0));
        // The tab is fetched again on each poll, since it may not exist yet when waiting starts.
        await(() -> tab(fromNotification, 3) != null && row(tab(fromNotification, 3), 1) != null
                && !this.<SwipeRefreshLayout>view(tab(fromNotification, 3), R.id.swipe_refresh).isRefreshing());
        assertEquals(3, fromNotification.TAB_ACTIVE);
        assertEquals(string(R.string.title_company_notification), title(fromNotification));
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());
        assertNotifications(tab(fromNotification, 3));
    }

    @Test
    public void favoritesShowCardsWithParentAndReloadOnBroadcast() throws Exception {
        server.setSubscribed("user@test.it", true);
        HomeActivity home = syncedHome("user@test.it", "secret1");
        FavoriteFragment favorites = FavoriteFragment.newInstance();
        // commitNow attaches the fragment synchronously, so its view can be read at once.
        home.getSupportFragmentManager().beginTransaction().replace(R.id.container, favorites).commitNow();
        assertEquals(View.VISIBLE, view(favorites, R.id.img_empty).getVisibility());
        assertEquals(string(R.string.favorite_instruction_x, 0), text(favorites.requireView(), R.id.txt_info));

        Realm realm = Realm.getDefaultInstance();
        // Card "10" is saved as a favorite under the parent title "Sicurezza", which the row shows
        // as its subtitle.
        DatabaseManager.addFavorite(realm, "10", "Sicurezza");
        await(() -> true); // the main looper runs, but without the broadcast nothing reloads
        assertEquals(0, this.<RecyclerView>view(favorites, R.id.list).getAdapter().getItemCount());
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("update-favorite"));
        await(() -> row(favorites, 0) != null);
        assertEquals("Uso dei guanti", text(row(favorites, 0), R.id.txt_title));
        assertEquals("Sicurezza", text(row(favorites, 0), R.id.txt_subtitle));
        // With one favorite the info uses its own singular string rather than the count format.
        assertEquals(string(R.string.favorite_instruction_1), text(favorites.requireView(), R.id.txt_info));
        assertEquals("one divider after the reload", 1, this.<RecyclerView>view(favorites, R.id.list).getItemDecorationCount());
        assertEquals(View.GONE, view(favorites, R.id.img_empty).getVisibility());
    }

    /**
     * The rows must be ordered newest first, "Avviso nuovo" above "Avviso vecchio", with a count
     * of 2 and the empty image hidden.
     */
    private void assertNotifications(Fragment tab) {
        assertEquals(2, this.<RecyclerView>view(tab, R.id.list).getAdapter().getItemCount());
        assertEquals("Avviso nuovo", text(row(tab, 0), R.id.txt_title));
        assertEquals("Avviso vecchio", text(row(tab, 1), R.id.txt_title));
        assertEquals(string(R.string.business_comunication_x, 2), text(tab.requireView(), R.id.txt_info));
        assertEquals(View.GONE, view(tab, R.id.img_empty).getVisibility());
    }

    private Notification notification() {
        // The notification uses channel "test" and a platform icon; only its presence matters for
        // the clearing checks.
        return new Notification.Builder(app, "test").setSmallIcon(android.R.drawable.ic_dialog_info).setContentTitle("Avviso").build();
    }

    @SuppressWarnings("unchecked")
    private <T extends View> T view(Fragment fragment, int id) {
        // The cast is unchecked, so a wrong type argument fails with a ClassCastException where
        // the caller assigns the result.
        return (T) fragment.requireView().findViewById(id);
    }

}
