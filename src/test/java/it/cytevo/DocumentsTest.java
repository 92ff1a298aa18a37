/*
 * Drives the documents section end to end against the stub server. It browses the tree from the
 * analytic-index tab, downloads files, and opens each in the viewer chosen by its extension while
 * a read confirmation is sent. It also deletes a file and shows a download error after the screen
 * is gone. Each step acts on rows of the DocumentsFragment pushed into the parent's child
 * container and waits with await until the asynchronous result shows in the views or a toast. The
 * two viewer tests write the fixture bytes straight to the DocumentsUtils file location, check
 * that a valid file is shown, and check that the viewer finishes on a bad or missing file.
 */
package it.cytevo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.util.Base64;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ortiz.touchview.TouchImageView;

import it.cytevo.activity.HomeActivity;
import it.cytevo.activity.ImageViewerActivity;
import it.cytevo.activity.PdfViewerActivity;
import it.cytevo.fragment.DocumentsFragment;
import it.cytevo.utils.DocumentsUtils;

import java.nio.file.Files;
import java.util.Map;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class DocumentsTest extends AppTestCase {

    /** The 2x1 PNG and the two-page PDF of the seed's "Procedure" folder. */
    private static final byte[] PNG = Base64.decode("iVBORw0KGgoAAAANSUhEUgAAAAIAAAABCAIAAAB7QOjdAAAADUlEQVR4nGM4wcAARAAHDwGRMIzpKgAAAABJRU5ErkJggg==", 0);
    private static final byte[] PDF = Base64.decode("JVBERi0xLjEKMSAwIG9iajw8L1R5cGUvQ2F0YWxvZy9QYWdlcyAyIDAgUj4+ZW5kb2JqCjIgMCBvYmo8PC9UeXBlL1BhZ2VzL0tpZHNbMyAwIFIgNCAwIFJdL0NvdW50IDI+PmVuZG9iagozIDAgb2JqPDwvVHlwZS9QYWdlL1BhcmVudCAyIDAgUi9NZWRpYUJveFswIDAgMTAwIDEwMF0+PmVuZG9iago0IDAgb2JqPDwvVHlwZS9QYWdlL1BhcmVudCAyIDAgUi9NZWRpYUJveFswIDAgMTAwIDEwMF0+PmVuZG9iagp0cmFpbGVyPDwvUm9vdCAxIDAgUj4+CiUlRU9GCg==", 0);

    @Test
    public void documentTreeDownloadOpenAndDelete() throws Exception {
        // The account must be subscribed, or the home screen logs out instead of syncing.
        server.setSubscribed("user@test.it", true);
        ActivityController<HomeActivity> controller = syncedController("user@test.it", "secret1");
        HomeActivity home = controller.get();
        home.findViewById(R.id.nav_indici_analitici).performClick();
        Fragment index = tab(home, 1);
        await(() -> row(index, 0) != null);
        // The index's first row is the Documenti slot that opens the tree.
        assertEquals("Documenti", text(row(index, 0), R.id.txt_title));

        // Root of slot 0: the folder first, then the file.
        row(index, 0).performClick();
        DocumentsFragment root = pushedDocuments(index);
        // The toolbar title follows the path: the slot name at the root, then the slot and folder
        // joined by a bullet.
        assertEquals("Documenti", title(home));
        assertEquals("Procedure", text(row(root, 0), R.id.txt_title));
        assertNotNull(row(root, 0).findViewById(R.id.img_folder));
        assertEquals("note.txt", text(row(root, 1), R.id.txt_title));
        // Exactly two rows, so the root holds nothing beyond the folder and the file.
        assertEquals(2, list(root).getAdapter().getItemCount());

        row(root, 0).performClick();
        DocumentsFragment folder = pushedDocuments(root);
        assertEquals("Documenti • Procedure", title(home));
        assertEquals("guida.pdf", text(row(folder, 0), R.id.txt_title));
        assertEquals("foto.png", text(row(folder, 1), R.id.txt_title));
        // Before download, a file row offers only the download action.
        assertActions(row(folder, 1), false);

        // Download both files from the stub; each row then offers open and delete.
        for (int i = 0; i < 2; i++) {
            // Copies the loop index into an effectively final local so the lambdas can use it.
            int pos = i;
            row(folder, pos).findViewById(R.id.img_download).performClick();
            // Waits for both the finished toast and the rebound row, since checking only one could
            // let the assertions run before the other.
            await(() -> string(R.string.message_download_finished).equals(toast()) && row(folder, pos) != null
                    && row(folder, pos).findViewById(R.id.img_open).getVisibility() == View.VISIBLE);
            // Clears the toast so the next iteration cannot match this one.
            ShadowToast.reset();
            assertActions(row(folder, pos), true);
        }
        // The saved files must equal the fixtures byte for byte.
        assertArrayEquals(PDF, Files.readAllBytes(DocumentsUtils.getFile("guida.pdf").toPath()));
        assertArrayEquals(PNG, Files.readAllBytes(DocumentsUtils.getFile("foto.png").toPath()));

        // Open: a read confirmation of type 2 without Content, then the viewer by extension.
        Class<?>[] viewers = {PdfViewerActivity.class, ImageViewerActivity.class};
        String[] names = {"guida.pdf", "foto.png"};
        for (int i = 0; i < 2; i++) {
            // Counts the confirmations recorded before the click, so the new one sits at this
            // index.
            int before = server.readConfirmations().size();
            row(folder, i).findViewById(R.id.img_open).performClick();
            // A one-slot array lets the lambda hand out the intent it found.
            Intent[] started = new Intent[1];
            await(() -> (started[0] = nextStarted()) != null);
            assertEquals(viewers[i].getName(), started[0].getComponent().getClassName());
            assertEquals(names[i], started[0].getStringExtra("filename"));
            Map<String, String> read = server.readConfirmations().get(before);
            // The read confirmation names the document by its server URL under files/ and the
            // folder path, sets IsCard to 2 and omits the Content field.
            assertEquals(server.url() + "files/Procedure/" + names[i], read.get("CardId"));
            assertEquals("2", read.get("IsCard"));
            assertFalse(read.containsKey("Content"));
        }

        // Delete: the file is gone and the row offers the download again.
        row(folder, 1).findViewById(R.id.img_delete).performClick();
        // Deletion takes effect at once: the toast and the missing file are checked without
        // waiting, and only the row refresh is awaited.
        assertEquals(string(R.string.message_document_deleted), toast());
        assertFalse(DocumentsUtils.getFile("foto.png").exists());
        await(() -> row(folder, 1).findViewById(R.id.img_download).getVisibility() == View.VISIBLE);
        assertActions(row(folder, 1), false);
        assertTrue(DocumentsUtils.getFile("guida.pdf").exists());

        // A download that fails after the screen has closed still shows its error.
        server.stop();
        row(folder, 1).findViewById(R.id.img_download).performClick();
        // The activity is destroyed before the failed download returns, so the error toast must
        // come from code that outlives the screen.
        controller.pause().stop().destroy();
        // Matches only the prefix of the error message formatted with an empty argument, so any
        // argument text is accepted.
        await(() -> toast().startsWith(string(R.string.message_download_error, "")));
    }

    @Test
    public void imageViewerShowsTheDownloadedImageOrCloses() throws Exception {
        // Writes the file where DocumentsUtils looks for it, with no download involved.
        Files.write(DocumentsUtils.getFile("foto.png").toPath(), PNG);
        ImageViewerActivity viewer = start(ImageViewerActivity.class, new Intent(app, ImageViewerActivity.class).putExtra("filename", "foto.png"));
        assertEquals("foto.png", title(viewer));
        TouchImageView image = viewer.findViewById(R.id.image);
        await(() -> image.getDrawable() != null);
        // The drawable's intrinsic size matches the PNG's 2x1 pixels, so the decoded image itself
        // is displayed.
        assertEquals(2, image.getDrawable().getIntrinsicWidth());
        assertEquals(1, image.getDrawable().getIntrinsicHeight());
        assertFalse(viewer.isFinishing());

        // A missing file, or no intent at all, makes the viewer finish at once.
        assertTrue(start(ImageViewerActivity.class, new Intent(app, ImageViewerActivity.class).putExtra("filename", "manca.png")).isFinishing());
        assertTrue(start(ImageViewerActivity.class, null).isFinishing());
    }

    @Test
    public void pdfViewerLoadsAValidPdfAndClosesOnBadOrMissingFile() throws Exception {
        Files.write(DocumentsUtils.getFile("guida.pdf").toPath(), PDF);
        PdfViewerActivity viewer = start(PdfViewerActivity.class, new Intent(app, PdfViewerActivity.class).putExtra("filename", "guida.pdf"));
        assertEquals("guida.pdf", title(viewer));
        // The latest dialog is taken as the viewer's progress dialog, which must be hidden once
        // loading is done.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertNotNull(progress);
        assertFalse(progress.isShowing());
        assertFalse(viewer.isFinishing());

        // Bytes that are not a PDF must close the viewer, just as a missing file does.
        Files.write(DocumentsUtils.getFile("rotto.pdf").toPath(), "not a pdf".getBytes());
        assertTrue(start(PdfViewerActivity.class, new Intent(app, PdfViewerActivity.class).putExtra("filename", "rotto.pdf")).isFinishing());
        assertTrue(start(PdfViewerActivity.class, new Intent(app, PdfViewerActivity.class).putExtra("filename", "manca.pdf")).isFinishing());
    }

    /**
     * A downloaded row shows open and delete and hides download; a row not yet downloaded shows
     * the opposite.
     */
    private static void assertActions(View row, boolean downloaded) {
        assertEquals(downloaded ? View.VISIBLE : View.GONE, row.findViewById(R.id.img_open).getVisibility());
        assertEquals(downloaded ? View.VISIBLE : View.GONE, row.findViewById(R.id.img_delete).getVisibility());
        assertEquals(downloaded ? View.GONE : View.VISIBLE, row.findViewById(R.id.img_download).getVisibility());
    }

    /** The DocumentsFragment the parent pushed into its child container. */
    private DocumentsFragment pushedDocuments(Fragment parent) {
        // Waits until the child container holds a DocumentsFragment whose view exists, since both
        // the transaction and the view creation happen after the click.
        await(() -> parent.getChildFragmentManager().findFragmentById(R.id.fragment_mainLayout) instanceof DocumentsFragment
                && ((DocumentsFragment) parent.getChildFragmentManager().findFragmentById(R.id.fragment_mainLayout)).getView() != null);
        return (DocumentsFragment) parent.getChildFragmentManager().findFragmentById(R.id.fragment_mainLayout);
    }

    private RecyclerView list(Fragment fragment) {
        return fragment.requireView().findViewById(R.id.list);
    }

}
