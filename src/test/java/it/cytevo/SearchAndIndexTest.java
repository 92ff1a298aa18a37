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
import it.cytevo.fragment.SearchFragment;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class SearchAndIndexTest extends AppTestCase {

    private HomeActivity home;

    @Test
    public void searchByTitleAndOpenResults() throws Exception {
        home = syncedHome("user@test.it", "secret1");
        SearchFragment search = page(SearchFragment.class);
        EditText text = search.requireView().findViewById(R.id.et_search);
        RecyclerView list = search.requireView().findViewById(R.id.list);
        int dialogs = ShadowDialog.getShownDialogs().size();

        text.setText("gu");
        text.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());

        // Any case; "Guanti nascosti" has noSearch 1.
        text.setText("GUANTI");
        text.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(List.of("Uso dei guanti"), titles(list));
        assertEquals(View.VISIBLE, list.getVisibility());
        tap(list, 0);
        assertTrue(search.getChildFragmentManager().findFragmentById(R.id.fragment_mainLayout) instanceof CardDetailsFragment);
        home.onBackPressed();
        await(() -> search.getChildFragmentManager().findFragmentById(R.id.fragment_mainLayout) == null);
        assertEquals(string(R.string.title_search), title());

        // A sector opens a sub-index titled with its breadcrumb.
        text.setText("elettric");
        text.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(List.of("Elettrico", "Quadri elettrici"), titles(list));
        tap(list, 1);
        assertTrue(search.getChildFragmentManager().findFragmentById(R.id.fragment_mainLayout) instanceof AnalyticIndexFragment);
        assertEquals("Sicurezza \u2022 Quadri elettrici", title());
        home.onBackPressed();
        await(() -> string(R.string.title_search).equals(title()));

        search.requireView().findViewById(R.id.btn_delete).performClick();
        assertEquals("", text.getText().toString());
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(0, list.getAdapter().getItemCount());

        text.setText("nessuna");
        text.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(string(R.string.message_no_result_search), dialog.<TextView>findViewById(android.R.id.message).getText().toString());
        assertEquals(View.GONE, list.getVisibility());
    }

    @Test
    public void analyticIndexLevelsAndBack() throws Exception {
        home = syncedHome("user@test.it", "secret1");
        home.<BottomNavigationView>findViewById(R.id.navigation).setSelectedItemId(R.id.nav_indici_analitici);
        AnalyticIndexFragment root = page(AnalyticIndexFragment.class);
        RecyclerView rootList = root.requireView().findViewById(R.id.list);
        assertEquals(List.of("Documenti", "Elettrico", "Sicurezza", "Farmacie"), titles(rootList));

        tap(rootList, 2);
        assertEquals("Sicurezza", title());
        AnalyticIndexFragment level = (AnalyticIndexFragment) root.getChildFragmentManager().findFragmentById(R.id.fragment_mainLayout);
        RecyclerView levelList = level.requireView().findViewById(R.id.list);
        assertEquals(List.of("antincendio base", "Uso dei guanti", "Collegamento rimosso", "Quadri elettrici"), titles(levelList));
        for (int i = 0; i < 4; i++)
            assertEquals(i == 1 ? View.VISIBLE : View.INVISIBLE, row(levelList, i).findViewById(R.id.img_check).getVisibility());

        tap(levelList, 3);
        assertEquals("Sicurezza \u2022 Quadri elettrici", title());

        home.onBackPressed();
        await(() -> "Sicurezza".equals(title()));
        home.onBackPressed();
        await(() -> string(R.string.title_indici_analitici).equals(title()));
        assertNull(root.getChildFragmentManager().findFragmentById(R.id.fragment_mainLayout));
    }

    /** The live page of the home pager of the given type. */
    private <T extends Fragment> T page(Class<T> type) {
        Fragment homeFragment = home.getSupportFragmentManager().findFragmentById(R.id.container);
        for (Fragment f : homeFragment.getChildFragmentManager().getFragments())
            if (type.isInstance(f) && f.isAdded()) return type.cast(f);
        throw new AssertionError("no page " + type);
    }

    private String title() {
        return home.<TextView>findViewById(R.id.toolbar_title).getText().toString();
    }

    private View row(RecyclerView list, int position) {
        await(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private List<String> titles(RecyclerView list) {
        await(() -> !list.isLayoutRequested());
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++)
            titles.add(row(list, i).<TextView>findViewById(R.id.txt_title).getText().toString());
        return titles;
    }

    private void tap(RecyclerView list, int position) {
        row(list, position).performClick();
        await(() -> true);
    }
}
