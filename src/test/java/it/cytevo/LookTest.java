/*
 * Checks that the home screen's colours come from the login settings and fall back to app colour
 * resources when a value is invalid or missing. It also checks that the second account switches
 * the font and the logout icon. A helper collects five colours in a fixed order, so one array
 * comparison covers all of them.
 */
package it.cytevo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import io.paperdb.Paper;

import it.cytevo.activity.HomeActivity;
import it.cytevo.model.SettingsModel;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LookTest extends AppTestCase {

    /** Status bar, toolbar, toolbar title, search bar and checked bottom-bar item, in that order. */
    private static int[] colours(HomeActivity home) {
        BottomNavigationView bar = home.findViewById(R.id.navigation);
        int[] checked = {android.R.attr.state_checked};
        assertEquals(bar.getItemIconTintList().getColorForState(checked, 0), bar.getItemTextColor().getColorForState(checked, 0));
        return new int[]{home.getWindow().getStatusBarColor(),
                ((ColorDrawable) home.findViewById(R.id.toolbar).getBackground()).getColor(),
                home.<TextView>findViewById(R.id.toolbar_title).getCurrentTextColor(),
                ((ColorDrawable) home.findViewById(R.id.rr_search).getBackground()).getColor(),
                bar.getItemIconTintList().getColorForState(checked, 0)};
    }

    /**
     * Resolves the theme's fontFamily attribute, following references, and returns its resource
     * id.
     */
    private static int fontFamily(HomeActivity home) {
        TypedValue value = new TypedValue();
        home.getTheme().resolveAttribute(android.R.attr.fontFamily, value, true);
        return value.resourceId;
    }

    /**
     * Returns the resource id the logout drawable was created from, read through the Robolectric
     * shadow.
     */
    private static int logoutIcon(HomeActivity home) {
        return shadowOf(home.<ImageView>findViewById(R.id.img_logout).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void coloursComeFromLoginSettingsAndEnelXSwitchesFontAndIcons() throws Exception {
        server.setSubscribed("user@test.it", true);
        HomeActivity user = syncedHome("user@test.it", "secret1");
        // #112233 is the primary colour saved by the login; it also colours the status bar and the
        // checked bar item.
        int primary = Color.parseColor("#112233");
        assertArrayEquals(new int[]{primary, primary, Color.parseColor("#FFEEDD"), Color.parseColor("#445566"), primary},
                colours(user));
        // The first account keeps the default font and logout icon.
        assertNotEquals(R.font.roobert_enel_regular, fontFamily(user));
        assertNotEquals(R.drawable.ic_logout_enelx, logoutIcon(user));

        loggedIn("enel@test.it", "secret2");
        SettingsModel settings = Paper.book().read("settings");
        // An unparseable colour name, a too-short hex code and a missing value each fall back to
        // the matching app colour.
        settings.layout.primary = "rosso";
        settings.layout.onPrimaryTextColor = "#12";
        settings.layout.searchBackgroud = null;
        Paper.book().write("settings", settings);
        server.setSubscribed("enel@test.it", true);
        // A fresh activity is built so that it reads the edited settings.
        HomeActivity enel = synced(Robolectric.buildActivity(HomeActivity.class));
        int fallback = ContextCompat.getColor(app, R.color.primary);
        assertArrayEquals(new int[]{fallback, fallback, ContextCompat.getColor(app, R.color.on_primary),
                ContextCompat.getColor(app, R.color.bg_search), fallback}, colours(enel));
        // The second account gets its own font and logout icon.
        assertEquals(R.font.roobert_enel_regular, fontFamily(enel));
        assertEquals(R.drawable.ic_logout_enelx, logoutIcon(enel));
    }
}
