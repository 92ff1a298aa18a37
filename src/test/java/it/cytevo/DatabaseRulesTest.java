/*
 * Checks DatabaseManager's rules for applying server responses to the Realm store: rejected or
 * failing updates, deletions of whole cards or of single parent links together with their
 * favourites, the 48-hour refresh check, favourites after removeCards, and ordering under a
 * parent. Each test builds a response as a JSON string, parses it with Gson into
 * DatabaseResponseModel and passes it to updateDatabase. It then reads the result back through
 * DatabaseManager queries on the default Realm instance.
 */
package it.cytevo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;

import io.realm.Realm;

import it.cytevo.database.DatabaseManager;
import it.cytevo.model.CardModel;
import it.cytevo.model.DatabaseResponseModel;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class DatabaseRulesTest extends AppTestCase {

    /**
     * Builds a response marked complete with the given version. cards and deleted are comma-joined
     * JSON objects placed inside the result and deleted arrays, so an empty string gives an empty
     * array.
     */
    private static DatabaseResponseModel response(String cards, String deleted, long version) {
        return new Gson().fromJson("{\"complete\":true,\"version\":" + version + ",\"result\":[" + cards
                + "],\"deleted\":[" + deleted + "]}", DatabaseResponseModel.class);
    }

    /**
     * Builds card JSON with the titolo field and a parent array. parents is a comma-joined list of
     * {id,pos} objects, and an empty string leaves the card with no parent.
     */
    private static String card(String id, String title, String parents) {
        return "{\"id\":\"" + id + "\",\"titolo\":\"" + title + "\",\"isCard\":1,\"inRootPos\":-1,\"parent\":[" + parents + "]}";
    }

    /**
     * Flattens cards to title@parentPos, so one assertion checks both the order and the position
     * each card got under the searched parent.
     */
    private static List<String> titles(List<CardModel> cards) {
        List<String> titles = new ArrayList<>();
        for (CardModel card : cards) titles.add(card.titolo + "@" + card.parentPos);
        return titles;
    }

    @Test
    public void updateDatabaseWritesInChunksAndResetsVersionOnFailure() {
        DatabaseResponseModel incomplete = response(card("1", "A", ""), "", 50);
        // Only the complete flag is cleared, so the rejection and the version staying 0 can have
        // no other cause.
        incomplete.complete = false;
        assertFalse(DatabaseManager.updateDatabase(incomplete));
        assertEquals(0, DatabaseManager.getDatabaseVersion());

        // A failure in the third chunk keeps the first two, and the version goes back to 0.
        DatabaseResponseModel failing = response("", "", 99);
        // Builds 10001 cards, one more than 10000, so the last card falls past the first two
        // chunks.
        for (int i = 0; i < 10001; i++) failing.result.add(new Gson().fromJson(card("f" + i, "T", ""), CardModel.class));
        // A null at index 10000 makes the last chunk fail, while f0 to f9999 are all valid.
        failing.result.set(10000, null);
        assertFalse(DatabaseManager.updateDatabase(failing));
        // f9999, the last valid card, is still stored, so chunks written before the failing one
        // are not rolled back.
        assertNotNull(DatabaseManager.getCardByID(Realm.getDefaultInstance(), "f9999"));
        assertEquals(0, DatabaseManager.getDatabaseVersion());
        // With the version reset to 0, a refresh is due again.
        assertTrue(DatabaseManager.checkUpdate());
    }

    @Test
    public void deletionsRemoveCardsOrParentLinksWithTheirFavourites() {
        Realm realm = Realm.getDefaultInstance();
        // Card 1 sits under p1 and p2, card 2 only under p1, at version 10.
        DatabaseManager.updateDatabase(response(card("1", "A", "{\"id\":\"p1\",\"pos\":1},{\"id\":\"p2\",\"pos\":2}")
                + "," + card("2", "B", "{\"id\":\"p1\",\"pos\":1}"), "", 10));
        DatabaseManager.addFavorite(realm, "1", "p1");
        DatabaseManager.addFavorite(realm, "1", "p2");
        DatabaseManager.addFavorite(realm, "2", "p1");

        // A deleted entry that names a parent drops only that link; an entry with an empty parent
        // removes the whole card.
        assertTrue(DatabaseManager.updateDatabase(response("", "{\"id\":\"1\",\"parent\":\"p2\"},{\"id\":\"2\",\"parent\":\"\"}", 20)));
        CardModel kept = DatabaseManager.getCardByID(realm, "1");
        assertEquals(1, kept.parent.size());
        assertEquals("p1", kept.parent.get(0).id);
        assertNull(DatabaseManager.getCardByID(realm, "2"));
        // Each favourite follows its link: the one under p1 stays, the one under p2 goes, and card
        // 2's goes with the card.
        assertNotNull(DatabaseManager.getFavoriteByCardIDParentID(realm, "1", "p1"));
        assertNull(DatabaseManager.getFavoriteByCardIDParentID(realm, "1", "p2"));
        assertFalse(DatabaseManager.isFavorite(realm, "2"));
    }

    @Test
    public void checkUpdateAfter48Hours() {
        long now = System.currentTimeMillis() / 1000;
        assertTrue(DatabaseManager.checkUpdate());
        // 172800 seconds is 48 hours. A version 60 seconds inside that window needs no update, and
        // one 60 seconds past it does, so the version is compared as seconds against the clock.
        DatabaseManager.updateDatabase(response("", "", now - 172800 + 60));
        assertFalse(DatabaseManager.checkUpdate());
        DatabaseManager.updateDatabase(response("", "", now - 172800 - 60));
        assertTrue(DatabaseManager.checkUpdate());
    }

    @Test
    public void favouritesSurviveRemoveCardsAndSkipMissingCards() {
        Realm realm = Realm.getDefaultInstance();
        DatabaseManager.updateDatabase(response(card("1", "A", "") + "," + card("2", "B", ""), "", 10));
        DatabaseManager.addFavorite(realm, "2", "Settore");
        // Card 9 was never stored, so its favourite is left out of the list; the favourite's
        // parent string comes back as parentName.
        DatabaseManager.addFavorite(realm, "9", "Altro");
        List<CardModel> favorites = DatabaseManager.getFavorites(realm);
        assertEquals(1, favorites.size());
        assertEquals("Settore", favorites.get(0).parentName);

        // removeCards empties the cards and resets the version but keeps the favourite records,
        // which getFavorites then skips because their cards are missing.
        DatabaseManager.removeCards();
        assertNull(DatabaseManager.getCardByID(realm, "1"));
        assertTrue(DatabaseManager.isFavorite(realm, "2"));
        assertTrue(DatabaseManager.getFavorites(realm).isEmpty());
        assertEquals(0, DatabaseManager.getDatabaseVersion());
    }

    @Test
    public void searchCardsByParentIdSortsByPositionThenTitle() {
        // Cards 1 and 2 share position 2 under p, card 3 is at 1 under p and 0 under q, and card 4
        // is only under q.
        DatabaseManager.updateDatabase(response(
                card("1", "Zeta", "{\"id\":\"p\",\"pos\":2}") + ","
                        + card("2", "Alfa", "{\"id\":\"p\",\"pos\":2}") + ","
                        + card("3", "Beta", "{\"id\":\"p\",\"pos\":1},{\"id\":\"q\",\"pos\":0}") + ","
                        + card("4", "Gamma", "{\"id\":\"q\",\"pos\":5}"), "", 10));
        // Beta comes first by its position under p, not its lower position under q. The tie at 2
        // is broken by title, and Gamma is excluded.
        assertEquals(List.of("Beta@1", "Alfa@2", "Zeta@2"), titles(DatabaseManager.searchCardsByParentID(Realm.getDefaultInstance(), "p")));
    }
}
