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
import org.robolectric.shadows.ShadowToast;

public class LookTest extends AppTestCase {

    private HomeActivity home(String email) {
        server.setSubscribed(email, true);
        ShadowToast.reset();
        HomeActivity home = start(HomeActivity.class, null);
        await(() -> string(R.string.message_database_updated).equals(toast()));
        return home;
    }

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

    private static int fontFamily(HomeActivity home) {
        TypedValue value = new TypedValue();
        home.getTheme().resolveAttribute(android.R.attr.fontFamily, value, true);
        return value.resourceId;
    }

    private static int logoutIcon(HomeActivity home) {
        return shadowOf(home.<ImageView>findViewById(R.id.img_logout).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void coloursComeFromLoginSettingsAndEnelXSwitchesFontAndIcons() throws Exception {
        loggedIn("user@test.it", "secret1");
        HomeActivity user = home("user@test.it");
        int primary = Color.parseColor("#112233");
        assertArrayEquals(new int[]{primary, primary, Color.parseColor("#FFEEDD"), Color.parseColor("#445566"), primary},
                colours(user));
        assertNotEquals(R.font.roobert_enel_regular, fontFamily(user));
        assertNotEquals(R.drawable.ic_logout_enelx, logoutIcon(user));

        loggedIn("enel@test.it", "secret2");
        SettingsModel settings = Paper.book().read("settings");
        settings.layout.primary = "rosso";
        settings.layout.onPrimaryTextColor = "#12";
        settings.layout.searchBackgroud = null;
        Paper.book().write("settings", settings);
        HomeActivity enel = home("enel@test.it");
        int fallback = ContextCompat.getColor(app, R.color.primary);
        assertArrayEquals(new int[]{fallback, fallback, ContextCompat.getColor(app, R.color.on_primary),
                ContextCompat.getColor(app, R.color.bg_search), fallback}, colours(enel));
        assertEquals(R.font.roobert_enel_regular, fontFamily(enel));
        assertEquals(R.drawable.ic_logout_enelx, logoutIcon(enel));
    }
}
