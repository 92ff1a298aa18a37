/*
 * Exercises the search tab and the analytic index tab on a synced home screen. Search takes the
 * query on the IME search action. It ignores a two-letter query, matches titles in any case and
 * skips a card marked noSearch. Results open card details or a sub-index titled with its
 * breadcrumb, and back restores the search title. The delete button clears the query and results,
 * and a query with no match opens a dialog. The index test walks root, level and sub-level, then
 * goes back out step by step. Both tests read list titles only after layout and wait for each
 * tap's transaction.
 */
package it.cytevo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import it.cytevo.activity.HomeActivity;
import it.cytevo.fragment.AnalyticIndexFragment;
import it.cytevo.fragment.CardDetailsFragment;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class SearchAndIndexTest extends AppTestCase {

    private HomeActivity home;

    @Test
    public void searchByTitleAndOpenResults() throws Exception {
        server.setSubscribed("user@test.it", true);
        home = syncedHome("user@test.it", "secret1");
        Fragment search = tab(home, 0);
        EditText text = search.requireView().findViewById(R.id.et_search);
        RecyclerView list = search.requireView().findViewById(R.id.list);
        // Counting dialogs first lets the next step prove the two-letter query opened none.
        int dialogs = ShadowDialog.getShownDialogs().size();

        text.setText("gu");
        text.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A two-letter query shows no list and no "no result" dialog.
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());

        // Any case; "Guanti nascosti" has noSearch 1.
        text.setText("GUANTI");
        text.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(List.of("Uso dei guanti"), titles(search));
        assertEquals(View.VISIBLE, list.getVisibility());
        tap(search, 0);
        assertTrue(search.getChildFragmentManager().findFragmentById(R.id.fragment_mainLayout) instanceof CardDetailsFragment);
        // Back pops the details fragment; the test waits for the child container to empty and the
        // search title to return.
        home.onBackPressed();
        await(() -> search.getChildFragmentManager().findFragmentById(R.id.fragment_mainLayout) == null);
        assertEquals(string(R.string.title_search), title(home));

        // A sector opens a sub-index titled with its breadcrumb.
        text.setText("elettric");
        text.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // "elettric" matches the sector "Elettrico" and the entry "Quadri elettrici"; tapping the
        // second opens a sub-index instead of card details.
        assertEquals(List.of("Elettrico", "Quadri elettrici"), titles(search));
        tap(search, 1);
        assertTrue(search.getChildFragmentManager().findFragmentById(R.id.fragment_mainLayout) instanceof AnalyticIndexFragment);
        assertEquals("Sicurezza \u2022 Quadri elettrici", title(home));
        home.onBackPressed();
        await(() -> string(R.string.title_search).equals(title(home)));

        // The delete button empties the text, hides the list and clears its adapter.
        search.requireView().findViewById(R.id.btn_delete).performClick();
        assertEquals("", text.getText().toString());
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(0, list.getAdapter().getItemCount());

        text.setText("nessuna");
        text.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A query with no match opens a dialog with the no-result message and keeps the list
        // hidden.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(string(R.string.message_no_result_search), dialog.<TextView>findViewById(android.R.id.message).getText().toString());
        assertEquals(View.GONE, list.getVisibility());
    }

    @Test
    public void analyticIndexLevelsAndBack() throws Exception {
        server.setSubscribed("user@test.it", true);
        home = syncedHome("user@test.it", "secret1");
        // Selecting the item on the bar view switches to the index tab without a click.
        home.<BottomNavigationView>findViewById(R.id.navigation).setSelectedItemId(R.id.nav_indici_analitici);
        Fragment root = tab(home, 1);
        assertEquals(List.of("Documenti", "Elettrico", "Sicurezza", "Farmacie"), titles(root));

        // Position 2 is "Sicurezza", whose level becomes the title and the child fragment.
        tap(root, 2);
        assertEquals("Sicurezza", title(home));
        Fragment level = root.getChildFragmentManager().findFragmentById(R.id.fragment_mainLayout);
        assertEquals(List.of("antincendio base", "Uso dei guanti", "Collegamento rimosso", "Quadri elettrici"), titles(level));
        for (int i = 0; i < 4; i++)
            assertEquals(i == 1 ? View.VISIBLE : View.INVISIBLE, row(level, i).findViewById(R.id.img_check).getVisibility());

        tap(level, 3);
        assertEquals("Sicurezza \u2022 Quadri elettrici", title(home));

        // Each back press pops one level: first to "Sicurezza", then to the index root with no
        // child fragment left.
        home.onBackPressed();
        await(() -> "Sicurezza".equals(title(home)));
        home.onBackPressed();
        await(() -> string(R.string.title_indici_analitici).equals(title(home)));
        assertNull(root.getChildFragmentManager().findFragmentById(R.id.fragment_mainLayout));
    }

    /** The titles of the fragment's list, once laid out. */
    private List<String> titles(Fragment fragment) {
        RecyclerView list = fragment.requireView().findViewById(R.id.list);
        // Rows exist only after a layout pass, so the helper waits until none is pending.
        await(() -> !list.isLayoutRequested());
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++)
            titles.add(text(shownRow(fragment, i), R.id.txt_title));
        return titles;
    }

    private void tap(Fragment fragment, int position) {
        // After the click the main looper runs once so the fragment transaction and title change
        // are applied.
        shownRow(fragment, position).performClick();
        await(() -> true);
    }
}
