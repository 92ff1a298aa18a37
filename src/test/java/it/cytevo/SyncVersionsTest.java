/*
 * Each sync run saves a delete version and an app version code under "UserPref" and starts the
 * home screen. It waits for the "database updated" toast, then reports whether the locally added
 * card survived. From the asserts, the server's delete version is 3. A saved value of 3 keeps the
 * local cards, while 2 clears them and downloads everything, and the saved value is then stored as
 * the integer 3. A version code of 46 forces the same full download and then saves 47, so it
 * happens once.
 */
package it.cytevo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.google.gson.Gson;

import io.realm.Realm;

import it.cytevo.activity.HomeActivity;
import it.cytevo.database.DatabaseManager;
import it.cytevo.model.DatabaseResponseModel;
import it.cytevo.utils.PreferenceUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * HomeActivity.checkDelete and checkUpdateDatabase: the saved versions against the server's.
 */
public class SyncVersionsTest extends AppTestCase {

    /** A local card the server doesn't have, under a fresh database version. */
    private void localCard() {
        // The version is the current time in seconds, so an incremental sync from it brings no
        // server cards; card "10" only appears after a full download.
        DatabaseManager.updateDatabase(new Gson().fromJson("{\"complete\":true,\"version\":"
                + System.currentTimeMillis() / 1000 + ",\"result\":[{\"id\":\"local\",\"titolo\":\"L\"}],\"deleted\":[]}", DatabaseResponseModel.class));
    }

    /**
     * deleteVersion is an Object so a String can be saved, while the app later stores an Integer
     * in the same key.
     */
    private boolean sync(Object deleteVersion, int versionCode) {
        // Resetting toasts keeps an earlier run's "database updated" toast from ending the wait
        // early.
        ShadowToast.reset();
        PreferenceUtils.saveObjectPref(app, "UserPref", "VersionDeleteCode", deleteVersion, null);
        PreferenceUtils.saveObjectPref(app, "UserPref", "VersionCode", versionCode, null);
        start(HomeActivity.class, null);
        await(() -> string(R.string.message_database_updated).equals(toast()));
        return DatabaseManager.getCardByID(Realm.getDefaultInstance(), "local") != null;
    }

    @Test
    public void deleteVersionClearsCardsOnlyWhenTheServerIsAhead() throws Exception {
        loggedIn("user@test.it", "secret1");
        server.setSubscribed("user@test.it", true);
        localCard();
        // A saved delete version equal to the server's keeps the local card and downloads nothing
        // new.
        assertEquals(true, sync("3", 47));
        assertNull(DatabaseManager.getCardByID(Realm.getDefaultInstance(), "10"));

        // A saved delete version below the server's clears the local card and reloads all cards,
        // bringing "10" in.
        assertEquals(false, sync("2", 47));
        assertNotNull(DatabaseManager.getCardByID(Realm.getDefaultInstance(), "10"));
        assertEquals(3, PreferenceUtils.readObjectPref(app, "UserPref", "VersionDeleteCode", Integer.class, null));
    }

    @Test
    public void versionCodeBelow47ForcesAFullDownloadOnce() throws Exception {
        loggedIn("user@test.it", "secret1");
        server.setSubscribed("user@test.it", true);
        localCard();
        // A version code below 47 forces the full download even with an up-to-date delete version,
        // and the stored code becomes 47.
        assertEquals(false, sync("3", 46));
        assertNotNull(DatabaseManager.getCardByID(Realm.getDefaultInstance(), "10"));
        assertEquals(47, PreferenceUtils.readObjectPref(app, "UserPref", "VersionCode", Integer.class, null));
    }
}
