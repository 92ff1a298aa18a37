/*
 * Calls the utility classes directly with models built from JSON strings. The tests cover
 * document-tree bookkeeping for downloaded files, folder and file lookups, and file naming. They
 * also cover the IsCard field of read confirmations, the pending-card queue keyed by card id,
 * preference round trips, date reformatting, breadcrumbs and email checks. Each test builds its
 * own input, and only the read-confirmation test uses the server.
 */
package it.cytevo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.realm.Realm;

import it.cytevo.api.ApiUtil;
import it.cytevo.database.DatabaseManager;
import it.cytevo.model.CardModel;
import it.cytevo.model.DatabaseResponseModel;
import it.cytevo.model.DocumentFileModel;
import it.cytevo.model.DocumentFolderModel;
import it.cytevo.model.DocumentsModel;
import it.cytevo.utils.CardUtils;
import it.cytevo.utils.DocumentsUtils;
import it.cytevo.utils.PreferenceUtils;
import it.cytevo.utils.Utils;

import java.io.File;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class UtilsRulesTest extends AppTestCase {

    private static DocumentsModel tree(String json) {
        // Wraps the given folder JSON as "data" under a tree named "D".
        return new Gson().fromJson("{\"name\":\"D\",\"data\":" + json + "}", DocumentsModel.class);
    }

    private static DocumentFileModel file(String name, long date) {
        return new Gson().fromJson("{\"filename\":\"" + name + "\",\"date\":" + date + "}", DocumentFileModel.class);
    }

    @Test
    public void updateDocumentsDropsVanishedOrNewerDownloads() throws Exception {
        // Three files are recorded as downloaded under id 1 with date 100, and each gets an empty
        // file on disk.
        for (String name : new String[]{"same.pdf", "newer.pdf", "gone.pdf"}) {
            DocumentsUtils.saveFile(1, file(name, 100));
            assertTrue(DocumentsUtils.getFile(name).createNewFile());
        }
        // In the new tree "same.pdf" keeps date 100, "newer.pdf" moves into folder A with date
        // 200, and "gone.pdf" is absent.
        DocumentsUtils.updateDocuments(1, tree("{\"files\":[{\"filename\":\"same.pdf\",\"date\":100}],"
                + "\"dirs\":{\"A\":{\"files\":[{\"filename\":\"newer.pdf\",\"date\":200}]}}}"));

        Map<String, DocumentFileModel> downloaded = DocumentsUtils.getDownloadedFiles(1);
        // Only "same.pdf" stays; the re-dated and vanished files leave both the record and the
        // disk.
        assertEquals(1, downloaded.size());
        assertEquals(100, downloaded.get("same.pdf").date);
        assertFalse(DocumentsUtils.getFile("newer.pdf").exists());
        assertFalse(DocumentsUtils.getFile("gone.pdf").exists());
        assertEquals("D", DocumentsUtils.getDocuments(1).name);
        // The tree is stored under id 1, and id 0 has none.
        assertNull(DocumentsUtils.getDocuments(0));
    }

    @Test
    public void documentLookupsAndFileNames() {
        DocumentFolderModel root = tree("{\"files\":[{\"filename\":\"x\",\"url\":\"root\"}],\"dirs\":{"
                + "\"A\":{\"dirs\":{\"B\":{\"name\":\"deep\",\"files\":[{\"filename\":\"y\",\"url\":\"deep\"}]}}},"
                + "\"B\":{\"name\":\"sibling\",\"files\":[{\"filename\":\"y\",\"url\":\"sibling\"},{\"filename\":\"x\",\"url\":\"sub\"}]}}}").data;
        // Folder lookup finds the "B" nested in "A" ("deep") rather than the later top-level "B"
        // ("sibling").
        assertEquals("deep", DocumentsUtils.getFolderByName(root.dirs, "B").name);
        assertNull(DocumentsUtils.getFolderByName(root.dirs, "C"));
        // "x" resolves to the root file even though folder B also has an "x", and "y" resolves to
        // the nested folder's copy.
        assertEquals("root", DocumentsUtils.filenameExistsInDocuments(root, "x").url);
        assertEquals("deep", DocumentsUtils.filenameExistsInDocuments(root, "y").url);
        assertNull(DocumentsUtils.filenameExistsInDocuments(root, "z"));

        File file = DocumentsUtils.getFile("a/b c.pdf");
        // "a/b c.pdf" becomes "a%2Fbc.pdf": the slash is percent-encoded, the space is removed,
        // and the file sits in the files directory.
        assertEquals("a%2Fbc.pdf", file.getName());
        assertEquals(DocumentsUtils.getDirectoryFiles(), file.getParentFile());
        // An empty name gives no file.
        assertNull(DocumentsUtils.getFile(""));
        assertEquals("pdf", DocumentsUtils.getFileExtension("a b.pdf"));
    }

    @Test
    public void readConfirmationSendsTheCardType() throws Exception {
        loggedIn("user@test.it", "secret1");
        // The two flags (false, false) send IsCard "1" with the HTML content, (true, false) sends
        // "0", and (true, true) sends "2"; neither of the last two sends Content.
        ApiUtil.readConfirmation(app, "c1", "<p>x</p>", "2024-01-01 10:00:00", false, false).execute();
        ApiUtil.readConfirmation(app, "c2", "<p>x</p>", "2024-01-01 10:00:00", true, false).execute();
        ApiUtil.readConfirmation(app, "c3", "<p>x</p>", "2024-01-01 10:00:00", true, true).execute();
        List<Map<String, String>> reads = server.readConfirmations();
        assertEquals("1", reads.get(0).get("IsCard"));
        assertEquals("<p>x</p>", reads.get(0).get("Content"));
        assertEquals("0", reads.get(1).get("IsCard"));
        assertFalse(reads.get(1).containsKey("Content"));
        assertEquals("2", reads.get(2).get("IsCard"));
        assertFalse(reads.get(2).containsKey("Content"));
        assertEquals("c3", reads.get(2).get("CardId"));
    }

    @Test
    public void pendingQueueKeepsOneEntryPerCard() {
        // Before anything is queued, the queue reads as null rather than as an empty map.
        assertNull(CardUtils.getPendingCards(app));
        CardModel card = new Gson().fromJson("{\"id\":\"5\",\"testoHtml\":\"h\",\"dateRead\":\"d1\",\"isISA\":1}", CardModel.class);
        CardUtils.addPendingCard(app, card);
        card.dateRead = "d2";
        // Adding card "5" again replaces its entry, so the later dateRead "d2" is kept and the
        // count stays one per id.
        CardUtils.addPendingCard(app, card);
        CardUtils.addPendingCard(app, new Gson().fromJson("{\"id\":\"6\"}", CardModel.class));
        assertEquals(2, CardUtils.getPendingCards(app).size());
        assertEquals("d2", CardUtils.getPendingCards(app).get("5").dateRead);
        // The JSON isISA value 1 is kept as true in the queued card.
        assertTrue(CardUtils.getPendingCards(app).get("5").isISA);
        CardUtils.removePendingCard(app, "5");
        assertEquals(List.of("6"), List.copyOf(CardUtils.getPendingCards(app).keySet()));
    }

    @Test
    public void preferencesRoundTrip() {
        // A TypeToken carries the generic List type that a plain Class can't express.
        Type listType = new TypeToken<List<String>>() {}.getType();
        PreferenceUtils.saveObjectPref(app, "P", "list", List.of("a", "b"), listType);
        assertEquals(List.of("a", "b"), PreferenceUtils.readObjectPref(app, "P", "list", null, listType));
        PreferenceUtils.saveObjectPref(app, "P", "n", 47, null);
        // With a null type, the Integer class is used to read the value back as 47.
        assertEquals(47, PreferenceUtils.readObjectPref(app, "P", "n", Integer.class, null));
        PreferenceUtils.removeObjectPref(app, "P", "n");
        assertNull(PreferenceUtils.readObjectPref(app, "P", "n", Integer.class, null));
        app.getSharedPreferences("P", 0).edit().putString("empty", "").commit();
        // A stored empty string reads back as null, like a missing key.
        assertNull(PreferenceUtils.readObjectPref(app, "P", "empty", String.class, null));
    }

    @Test
    public void datesBreadcrumbsAndEmails() {
        assertEquals("05/03/2021", Utils.changeDateFormat("2021-03-05 14:30:00", "yyyy-MM-dd HH:mm:ss", "dd/MM/yyyy"));
        // Input that doesn't match the source pattern gives an empty string instead of an
        // exception.
        assertEquals("", Utils.changeDateFormat("05/03/2021", "yyyy-MM-dd HH:mm:ss", "dd/MM/yyyy"));

        DatabaseManager.updateDatabase(new Gson().fromJson("{\"complete\":true,\"version\":1,\"deleted\":[],\"result\":["
                + "{\"id\":\"r\",\"titolo\":\"Radice\"},{\"id\":\"m\",\"titolo\":\"\",\"parent\":[{\"id\":\"r\"}]},"
                + "{\"id\":\"c\",\"titolo\":\"Carta\",\"parent\":[{\"id\":\"m\"},{\"id\":\"x\"}]}]}", DatabaseResponseModel.class));
        // Card "c" has parents "m" and "x"; the breadcrumb follows "m", leaves out its empty
        // title, and continues to "r", giving "Radice • Carta".
        assertEquals("Radice \u2022 Carta", Utils.generateBreadcrumb(Realm.getDefaultInstance(), "c"));

        assertTrue(Utils.checkEmail("user@test.it"));
        // An address with no dot after the "@" is refused, and null gives false instead of
        // throwing.
        assertFalse(Utils.checkEmail("user@test"));
        assertFalse(Utils.checkEmail(null));
    }
}
