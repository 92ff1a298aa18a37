/*
 * Robolectric tests for a card's detail screen and for resending read confirmations, run against
 * the stub server that AppTestCase starts. The first test opens a card from the home tabs and
 * checks its title, HTML, read state and confirmation. It also checks that the speech controls
 * toggle, that each link scheme in the page is routed, and that a failed confirmation is queued.
 * The second test queues two cards, resumes HomeActivity to start CheckPendingCardsService, drives
 * that service by hand and checks that the queue is emptied or kept.
 */
package it.cytevo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import io.realm.Realm;

import it.cytevo.activity.HomeActivity;
import it.cytevo.activity.VideoViewActivity;
import it.cytevo.activity.WebViewActivity;
import it.cytevo.database.DatabaseManager;
import it.cytevo.fragment.AnalyticIndexFragment;
import it.cytevo.fragment.CardDetailsFragment;
import it.cytevo.model.CardModel;
import it.cytevo.service.CheckPendingCardsService;
import it.cytevo.utils.CardUtils;

import java.time.Duration;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

public class CardDetailsTest extends AppTestCase {

    @Test
    public void cardShowsMarksReadConfirmsAndRoutesLinks() throws Exception {
        server.setSubscribed("user@test.it", true);
        HomeActivity home = syncedHome("user@test.it", "secret1");
        // Selecting nav_indici_analitici brings up tab 1. tap then opens row 2 of its list and row
        // 1 of the next level, which the assertions expect to be card 10.
        home.<BottomNavigationView>findViewById(R.id.navigation).setSelectedItemId(R.id.nav_indici_analitici);
        Fragment root = tab(home, 1);
        Fragment level = tap(root, 2);
        CardDetailsFragment card = (CardDetailsFragment) tap(level, 1);

        View view = card.requireView();
        assertEquals("Uso dei guanti", view.<TextView>findViewById(R.id.txt_title).getText().toString());
        WebView webView = view.findViewById(R.id.webview);
        // The page reaches the WebView as Base64 data, so it is decoded before the prefix check.
        String html = new String(Base64.decode(shadowOf(webView).getLastLoadData().data, Base64.DEFAULT));
        assertTrue(html.startsWith("<p>Guanti</p><a href=\"audiosafety:#id:11\">"));
        CardModel read = DatabaseManager.getCardByID(Realm.getDefaultInstance(), "10");
        assertTrue(read.isRead);
        assertNotNull(read.dateRead);
        await(() -> confirmed("10") != null);
        assertEquals("1", confirmed("10").get("IsCard"));

        // The speech menu item shows and hides the controls.
        View controls = view.findViewById(R.id.ll_speech_controls);
        shadowOf(home).clickMenuItem(R.id.nav_text_speech);
        assertEquals(View.VISIBLE, controls.getVisibility());
        assertTrue(view.findViewById(R.id.btn_speech_play).isShown() && view.findViewById(R.id.btn_speech_stop).isShown());
        shadowOf(home).clickMenuItem(R.id.nav_text_speech);
        assertEquals(View.GONE, controls.getVisibility());

        WebViewClient links = shadowOf(webView).getWebViewClient();
        // Each audiosafety:#xx: prefix picks a target: ws opens WebViewActivity with the URL as
        // the extra, vm opens VideoViewActivity, and pd hands the URL to an ACTION_VIEW intent.
        links.shouldOverrideUrlLoading(webView, "audiosafety:#ws:http://example.org/page");
        Intent web = nextStarted();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://example.org/page", web.getStringExtra("url"));
        links.shouldOverrideUrlLoading(webView, "audiosafety:#vm:https://vimeo.com/123456");
        assertEquals(VideoViewActivity.class.getName(), nextStarted().getComponent().getClassName());
        links.shouldOverrideUrlLoading(webView, "audiosafety:#pd:http://example.org/a.pdf");
        Intent pdf = nextStarted();
        assertEquals(Intent.ACTION_VIEW, pdf.getAction());
        assertEquals("http://example.org/a.pdf", pdf.getDataString());

        // co opens an AnalyticIndexFragment in the card's child container and retitles the
        // toolbar; ic opens a company notification whose read is also confirmed.
        links.shouldOverrideUrlLoading(webView, "audiosafety:#co:2");
        assertTrue(child(card) instanceof AnalyticIndexFragment);
        assertEquals("Elettrico", title(home));
        links.shouldOverrideUrlLoading(webView, "audiosafety:#ic:14");
        assertTrue(child(card).requireArguments().getBoolean("is_company_notification"));
        await(() -> confirmed("14") != null);

        // A refused confirmation is queued as pending.
        server.stop();
        // With the stub down, card 11 still opens as a card rather than a notification; card 10,
        // confirmed earlier, must stay out of the queue.
        links.shouldOverrideUrlLoading(webView, "audiosafety:#id:11");
        assertEquals("11", child(card).requireArguments().getString("id"));
        assertFalse(child(card).requireArguments().getBoolean("is_company_notification"));
        await(() -> CardUtils.getPendingCards(app) != null && CardUtils.getPendingCards(app).containsKey("11"));
        assertFalse(CardUtils.getPendingCards(app).containsKey("10"));
    }

    @Test
    public void resumeStartsServiceThatConfirmsPendingCards() throws Exception {
        // buildActivity does not create the activity yet, so logging in and subscribing after it
        // still happen before HomeActivity starts in synced.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class);
        loggedIn("user@test.it", "secret1");
        server.setSubscribed("user@test.it", true);
        synced(controller);
        Realm realm = Realm.getDefaultInstance();
        for (String id : new String[]{"10", "11"}) {
            DatabaseManager.setRead(realm, id);
            CardUtils.addPendingCard(app, DatabaseManager.getCardByID(realm, id));
        }
        // Lets delayed main-thread work finish before the record of started services is cleared,
        // so the next service read comes from the pause and resume.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        shadowOf(app).clearStartedServices();
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(CheckPendingCardsService.class.getName(), started.getComponent().getClassName());

        // Robolectric only records started services, so the test builds one from the captured
        // intent and drives create and startCommand itself.
        ServiceController<CheckPendingCardsService> service = Robolectric.buildService(CheckPendingCardsService.class, started);
        service.create().startCommand(0, 1);
        // The service stops itself once every call has answered; with both cards confirmed, the
        // queue is empty and the resent DateRead equals the stored one.
        await(() -> shadowOf(service.get()).isStoppedBySelf());
        assertTrue(CardUtils.getPendingCards(app).isEmpty());
        assertEquals(DatabaseManager.getCardByID(realm, "11").dateRead, confirmed("11").get("DateRead"));
        assertNotNull(confirmed("10"));

        // Kept when the server can't be reached.
        CardUtils.addPendingCard(app, DatabaseManager.getCardByID(realm, "10"));
        // With the stub down the call fails, but onFailure still counts it, so the service stops
        // and card 10 stays queued.
        server.stop();
        ServiceController<CheckPendingCardsService> again = Robolectric.buildService(CheckPendingCardsService.class, started);
        again.create().startCommand(0, 2);
        await(() -> shadowOf(again.get()).isStoppedBySelf());
        assertTrue(CardUtils.getPendingCards(app).containsKey("10"));
    }

    private Fragment child(Fragment parent) {
        // Runs pending fragment transactions so that the child opened by a click or link is in the
        // manager.
        shadowOf(Looper.getMainLooper()).idle();
        return parent.getChildFragmentManager().findFragmentById(R.id.fragment_mainLayout);
    }

    /** Taps a row of the fragment's list and returns what opened in its child container. */
    private Fragment tap(Fragment fragment, int position) {
        shownRow(fragment, position).performClick();
        return child(fragment);
    }

    /**
     * Returns the first confirmation the stub recorded for this CardId, or null.
     */
    private Map<String, String> confirmed(String cardId) {
        for (Map<String, String> read : server.readConfirmations())
            if (cardId.equals(read.get("CardId"))) return read;
        return null;
    }
}
