/*
 * Keeps the local Realm store of cards, their parent links, favorites and a single version record.
 * updateDatabase applies a server snapshot in three steps: it writes the version, inserts cards in
 * batches of 5000, then applies deletions. It resets the version to 0 on failure, so checkUpdate,
 * which reads the version as epoch seconds, asks for a full reload next time. Methods with no
 * Realm parameter open and close the default instance themselves. Methods given a Realm leave its
 * lifecycle and thread to the caller, and several of them begin their own transaction, so they
 * must not be called while that Realm is already in one.
 */
package it.cytevo.database;

import android.text.TextUtils;

import io.realm.Case;
import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import it.cytevo.model.CardDeletedModel;
import it.cytevo.model.CardModel;
import it.cytevo.model.DatabaseResponseModel;
import it.cytevo.model.DatabaseVersionModel;
import it.cytevo.model.FavoriteModel;
import it.cytevo.model.ParentModel;
import it.cytevo.utils.Constants;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DatabaseManager {

    public static long getDatabaseVersion() {

        // Opens and closes its own instance, so it can be called from any thread with a
        // Looper-independent default Realm. It returns 0 when no version record exists.
        Realm realm = Realm.getDefaultInstance();
        long databaseVersion;

        DatabaseVersionModel dbVersion = realm.where(DatabaseVersionModel.class).findFirst();

        if (dbVersion != null) {
            databaseVersion = dbVersion.dbVersion;
        } else {
            databaseVersion = 0;
        }

        realm.close();

        return databaseVersion;
    }

    public static boolean checkUpdate() {

        // Seconds rather than milliseconds, because the stored version is compared as an
        // epoch-seconds timestamp.
        long now = System.currentTimeMillis() / 1000;

        long dbVersion = getDatabaseVersion();
        boolean update = false;

        // Update when no version is stored or the stored one is older than 48 hours
        if (dbVersion == 0 || now > dbVersion + Constants.DB_HOURS_UPDATE) {
            // The check is strict: when now equals dbVersion plus DB_HOURS_UPDATE no update is due
            // yet, and a stored 0 always forces one.
            update = true;
        }
        return update;
    }

    public static void removeCards() {

        Realm realm = Realm.getDefaultInstance();
        // Cards, parent links and the version record go in one transaction, while favorites are
        // kept. The version then reads 0, so checkUpdate reports an update is due.
        realm.beginTransaction();

        realm.delete(CardModel.class);
        realm.delete(ParentModel.class);
        realm.delete(DatabaseVersionModel.class);

        realm.commitTransaction();
        realm.refresh();
        realm.close();
    }

    public static boolean updateDatabase(DatabaseResponseModel model) {

        // An incomplete response is rejected before anything is written, leaving the current data
        // and version untouched.
        if (!model.complete) {
            return false;
        }

        // Each batch commits in its own transaction. For example, 12000 results give batches
        // [0,5000), [5000,10000) and [10000,12000).
        int maxStep = 5000;
        Realm realm = Realm.getDefaultInstance();

        try {

            // Save database version
            realm.beginTransaction();
            // The version is committed before any card is written. If a later batch fails, the
            // catch block sets it back to 0 so the next check reloads. createObject is given 0 as
            // the primary key value of the single record.
            DatabaseVersionModel dbVersion = realm.where(DatabaseVersionModel.class).findFirst();
            if (dbVersion == null) {
                dbVersion = realm.createObject(DatabaseVersionModel.class, 0);
            }
            dbVersion.dbVersion = model.version;
            realm.commitTransaction();

            if (!model.result.isEmpty()) {

                for (int i = 0; i < model.result.size(); i += maxStep) {

                    // The lambda can only capture an effectively final copy of the loop index.
                    int finalI = i;

                    realm.executeTransaction(realm1 -> {

                        // The last batch is clipped to the list size so subList does not run past
                        // the end.
                        if (finalI + maxStep > model.result.size()) {
                            realm1.insertOrUpdate(model.result.subList(finalI, model.result.size()));
                        } else {
                            realm1.insertOrUpdate(model.result.subList(finalI, finalI + maxStep));
                        }
                    });
                }

                realm.refresh();
            }

            if (!model.deleted.isEmpty()) {

                for (CardDeletedModel deletedModel : model.deleted) {

                    // Each deletion commits on its own, so a failure midway leaves the earlier
                    // deletions applied.
                    realm.executeTransaction(realm1 -> {

                        CardModel card = getCardByID(realm1, deletedModel.id);

                        // An empty parent removes the card itself and one favorite for it. A
                        // non-empty parent removes only the matching parent link from the card,
                        // keeps the card, and removes the favorite for that card and parent pair.
                        if (TextUtils.isEmpty(deletedModel.parent)) {

                            if (card != null) {
                                card.deleteFromRealm();
                            }

                            FavoriteModel favorite = getFavoriteByCardID(realm1, deletedModel.id);
                            if (favorite != null) {
                                favorite.deleteFromRealm();
                            }
                        } else {

                            if (card != null) {
                                // The parent link is looked up inside this card's own parent list,
                                // so links of other cards with the same parent id are left alone.
                                ParentModel parent = card.parent.where().equalTo("id", deletedModel.parent).findFirst();
                                if (parent != null) {
                                    parent.deleteFromRealm();
                                }
                            }

                            FavoriteModel favorite = getFavoriteByCardIDParentID(realm1, deletedModel.id, deletedModel.parent);
                            if (favorite != null) {
                                favorite.deleteFromRealm();
                            }
                        }
                    });
                }
            }

            // This close runs only on success; the catch block closes the instance on the failure
            // path.
            realm.close();

            return true;

        } catch (Exception e) {

            // Any half-open batch or deletion transaction must be cancelled first, because Realm
            // does not allow the reset transaction to nest inside it.
            if (realm.isInTransaction())
                realm.cancelTransaction();

            // Reset database version
            realm.beginTransaction();
            DatabaseVersionModel dbVersion = realm.where(DatabaseVersionModel.class).findFirst();
            if (dbVersion == null) {
                dbVersion = realm.createObject(DatabaseVersionModel.class, 0);
            }
            // A version of 0 makes checkUpdate return true, so a failed import is retried in full.
            dbVersion.dbVersion = 0L;
            realm.commitTransaction();
            realm.close();

            return false;
        }
    }

    /*
        Ricerca
     */

    public static List<CardModel> searchByTitle(Realm realm, String titolo) {

        // Only cards with noSearch equal to 0 whose title contains the text in any case are
        // returned, sorted by title. The list holds the live managed objects, which stay tied to
        // this Realm.
        RealmResults<CardModel> results = realm.where(CardModel.class)
                .equalTo("noSearch", 0)
                .contains("titolo", titolo, Case.INSENSITIVE)
                .sort("titolo")
                .findAll();

        return new ArrayList<>(results);
    }

    /*
        Card
     */

    public static CardModel getCardByID(Realm realm, String cardId) {
        return realm.where(CardModel.class).equalTo("id", cardId).findFirst();
    }

    public static List<CardModel> searchCardsdRoot(Realm realm) {

        // Root cards are those with any inRootPos other than -1 that are not ISA cards, ordered by
        // posizione.
        RealmResults<CardModel> results = realm.where(CardModel.class)
                .notEqualTo("inRootPos", -1)
                .and()
                .equalTo("isISA", 0)
                .sort("posizione")
                .findAll();

        return new ArrayList<>(results);
    }

    public static List<CardModel> searchCardsByParentID(Realm realm, String parentId) {

        // The query keeps cards with at least one parent link whose id matches parentId.
        RealmResults<CardModel> results = realm.where(CardModel.class)
                .isNotEmpty("parent")
                .equalTo("parent.id", parentId)
                .findAll();

        List<CardModel> cards = new ArrayList<>();

        // Iterating a snapshot keeps the loop stable even if results change meanwhile. The
        // position and highlight of the matching link are copied onto the card, and a card linked
        // twice to the same parent is added twice.
        for (CardModel cardModel : results.createSnapshot()) {

            for (ParentModel parent : cardModel.parent) {

                if (parentId.equals(parent.id)) {
                    cardModel.parentPos = parent.pos;
                    cardModel.parentEvidenza = parent.evidenza;

                    cards.add(cardModel);
                }
            }
        }

        // Collections.sort is stable, so sorting by title first and then by position orders by
        // position with ties broken by title. For example, (B,1), (A,1), (C,0) become C, A, B.
        Collections.sort(cards, new SortByTitle());
        Collections.sort(cards, new SortByPosition());

        return cards;
    }

    /*
        Favorites
     */

    public static boolean isFavorite(Realm realm, String cardId) {

        // Any favorite for the card counts, whatever parent it was saved under.
        FavoriteModel model = realm.where(FavoriteModel.class)
                .equalTo("cardId", cardId)
                .findFirst();

        return model != null;
    }

    public static FavoriteModel getFavoriteByCardID(Realm realm, String cardId) {
        return realm.where(FavoriteModel.class).equalTo("cardId", cardId).findFirst();
    }

    public static FavoriteModel getFavoriteByCardIDParentID(Realm realm, String cardId, String parent) {
        return realm.where(FavoriteModel.class).equalTo("cardId", cardId).and().equalTo("parent", parent).findFirst();
    }

    /**
     * Deletes every favorite of the card in one transaction, across all parents.
     */
    public static void removeFavorite(Realm realm, String cardId) {

        realm.beginTransaction();

        realm.where(FavoriteModel.class)
                .equalTo("cardId", cardId)
                .findAll()
                .deleteAllFromRealm();

        realm.commitTransaction();
    }

    public static void addFavorite(Realm realm, String cardId, String parent) {

        int increment;

        // The new id is the current maximum plus one, or 1 when there are none. For example, ids 1
        // and 4 give 5; the maximum is read outside the transaction that inserts.
        Number maxId = realm.where(FavoriteModel.class).max("id");

        if (maxId != null) {
            increment = maxId.intValue() + 1;
        } else {
            increment = 1;
        }

        FavoriteModel model = new FavoriteModel();
        model.cardId = cardId;
        model.id = increment;
        model.parent = parent;

        realm.beginTransaction();
        realm.insertOrUpdate(model);
        realm.commitTransaction();
    }

    public static List<CardModel> getFavorites(Realm realm) {

        RealmResults<FavoriteModel> results = realm.where(FavoriteModel.class).findAll();

        List<CardModel> favorites = new ArrayList<>();

        // Favorites whose card no longer exists are skipped rather than removed. The saved parent
        // is copied onto the card as parentName before the list is sorted by title.
        for (FavoriteModel model : results) {

            CardModel cardModel = getCardByID(realm, model.cardId);

            if (cardModel != null) {
                cardModel.parentName = model.parent;
                favorites.add(cardModel);
            }
        }

        Collections.sort(favorites, new SortByTitle());

        return favorites;
    }

    /*
        CardModel azienda
     */

    public static void addCompanyNotification(Realm realm, DatabaseResponseModel model) {

        // The whole result is written in a single transaction with no batching, and an empty
        // result still opens and commits one.
        realm.beginTransaction();

        if (!model.result.isEmpty()) {
            realm.insertOrUpdate(model.result);
        }

        realm.commitTransaction();
    }

    public static List<CardModel> updateAndGetCompanyNotification(Realm realm, DatabaseResponseModel model) {
        addCompanyNotification(realm, model);
        return getCompanyNotification(realm);
    }

    public static List<CardModel> getCompanyNotification(Realm realm) {

        // ISA cards that are searchable come back newest first, by dataUltimoAggiornamento.
        RealmResults<CardModel> results = realm.where(CardModel.class)
                .equalTo("isISA", 1)
                .equalTo("noSearch", 0)
                .sort("dataUltimoAggiornamento", Sort.DESCENDING)
                .findAll();

        return new ArrayList<>(results);
    }

    public static void setRead(Realm realm, String cardId) {

        // A missing card makes this a no-op. Otherwise the read time is stamped in local device
        // time as yyyy-MM-dd HH:mm:ss.
        realm.executeTransaction(realm1 -> {

            CardModel card = getCardByID(realm1, cardId);
            if (card != null) {
                card.isRead = true;
                card.dateRead = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(System.currentTimeMillis()));
            }
        });
    }

    /*
        Sort
     */

    public static class SortByTitle implements Comparator<CardModel> {

        @Override
        public int compare(CardModel o1, CardModel o2) {
            // String.compareTo orders by character code, so uppercase titles sort before lowercase
            // ones.
            return o1.titolo.compareTo(o2.titolo);
        }
    }

    public static class SortByPosition implements Comparator<CardModel> {

        @Override
        public int compare(CardModel o1, CardModel o2) {
            // A negative result puts o1 first, which gives ascending parentPos.
            return o1.parentPos - o2.parentPos;
        }
    }
}
