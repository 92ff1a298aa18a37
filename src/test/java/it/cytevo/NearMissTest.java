/*
 * Drives the near-miss feature through the home screen and the create/detail screen against the
 * test server. The first test checks that subscription alone doesn't show the near-miss bar item,
 * and covers the empty and filled list, the info dialog, and a report opened read-only. The second
 * test covers the rest of a new report: a missing date is refused, and the date and time pickers
 * are run under a zone west of UTC. Photos are added from the gallery and the camera, including
 * across a recreation, and one is removed before sending. The home screen then reloads the list
 * when it gets the result. The second test changes the default TimeZone and restores it in a
 * finally block.
 */
package it.cytevo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.datepicker.MaterialDatePicker;
import com.google.android.material.timepicker.MaterialTimePicker;
import com.google.gson.JsonObject;
import it.cytevo.activity.HomeActivity;
import it.cytevo.activity.NearMissCreateActivity;
import it.cytevo.fragment.NearMissFragment;
import it.cytevo.model.NearMissModel;
import it.cytevo.utils.Utils;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

public class NearMissTest extends AppTestCase {

    /**
     * Base64 image bytes that the second test writes to a cache file and returns as both the
     * gallery pick and the camera capture.
     */
    private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAIAAAABCAIAAAB7QOjdAAAADUlEQVR4nGM4wcAARAAHDwGRMIzpKgAAAABJRU5ErkJggg==";

    @Test
    public void listShowsReportsInfoAndOpensOneReadOnly() throws Exception {
        server.setSubscribed("enel@test.it", true);
        // This account is subscribed but still gets no near-miss bar item, so visibility depends
        // on more than the subscription flag.
        HomeActivity enel = syncedHome("enel@test.it", "secret2");
        BottomNavigationView bar = enel.findViewById(R.id.navigation);
        assertFalse(bar.getMenu().findItem(R.id.nav_near_miss).isVisible());
        // Tab index 2 is still reachable with the item hidden; with no reports the info text
        // counts 0 and the empty image shows.
        NearMissFragment empty = (NearMissFragment) tab(enel, 2);
        // The list loads asynchronously, so the test waits for the info text before reading it.
        await(() -> empty.mView.txtInfo.getText().length() > 0);
        assertEquals(string(R.string.near_miss_x, 0), empty.mView.txtInfo.getText().toString());
        assertEquals(View.VISIBLE, empty.mView.imgEmpty.getVisibility());

        server.setSubscribed("user@test.it", true);
        HomeActivity home = syncedHome("user@test.it", "secret1");
        bar = home.findViewById(R.id.navigation);
        assertTrue(bar.getMenu().findItem(R.id.nav_near_miss).isVisible());
        home.findViewById(R.id.nav_near_miss).performClick();
        // Clicking the bar item sets TAB_ACTIVE to 2 and the toolbar title to the near-miss title.
        assertEquals(2, home.TAB_ACTIVE);
        assertEquals(string(R.string.title_near_miss), title(home));
        NearMissFragment page = (NearMissFragment) tab(home, 2);
        RecyclerView list = page.mView.list;
        // Waits for the adapter to hold the server's single report for this account.
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        assertEquals(string(R.string.near_miss_x, 1), page.mView.txtInfo.getText().toString());
        assertEquals(View.GONE, page.mView.imgEmpty.getVisibility());
        View row = row(page, 0);
        assertEquals("Corsia 2", row.<TextView>findViewById(R.id.txt_title).getText().toString());
        // The list shows only the day ("05/03/2024"), while the detail screen below adds the time
        // ("05/03/2024 14:30").
        assertEquals("05/03/2024", row.<TextView>findViewById(R.id.txt_subtitle).getText().toString());

        page.mView.txtNearMissInfo.performClick();
        AlertDialog info = (AlertDialog) ShadowDialog.getLatestDialog();
        // The expected message goes through Utils.setHtml, so the resource's markup is compared as
        // rendered text.
        assertEquals(Utils.setHtml(string(R.string.near_miss_dialog_description)).toString(),
                info.<TextView>findViewById(android.R.id.message).getText().toString());
        info.dismiss();

        row.performClick();
        // Tapping a row starts the create screen with the report as a serializable "nearmiss"
        // extra; the test starts it itself from that intent.
        Intent open = nextStarted();
        assertEquals(NearMissCreateActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("1", ((NearMissModel) open.getSerializableExtra("nearmiss")).idNearMiss);
        NearMissCreateActivity detail = start(NearMissCreateActivity.class, open);
        assertEquals("Corsia 2", detail.mView.etLuogo.getText().toString());
        assertEquals("05/03/2024 14:30", detail.mView.etData.getText().toString());
        assertEquals("Bancale instabile", detail.mView.etDescrizione.getText().toString());
        // Opened with an existing report, the fields and radio buttons are disabled, and send and
        // add-media are hidden.
        assertFalse(detail.mView.etLuogo.isEnabled());
        assertFalse(detail.mView.etDescrizione.isEnabled());
        assertTrue(detail.mView.rbDanniYes.isChecked());
        assertFalse(detail.mView.rbDanniYes.isEnabled());
        assertEquals(View.GONE, detail.mView.btnSend.getVisibility());
        assertEquals(View.GONE, detail.mView.btnAddMedia.getVisibility());
    }

    @Test
    public void newNearMissChecksFieldsTakesPhotosAndReloadsTheList() throws Exception {
        // Camera permission is granted up front, since the camera choice below is expected to
        // start a capture intent.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        server.setSubscribed("user@test.it", true);
        HomeActivity home = syncedHome("user@test.it", "secret1");
        home.findViewById(R.id.nav_near_miss).performClick();
        NearMissFragment page = (NearMissFragment) tab(home, 2);
        await(() -> page.mView.list.getAdapter() != null && page.mView.list.getAdapter().getItemCount() == 1);
        page.mView.btnAdd.performClick();
        // The for-result intent is kept so that the same request can be answered to the home
        // screen at the end.
        ShadowActivity.IntentForResult forResult = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(NearMissCreateActivity.class.getName(), forResult.intent.getComponent().getClassName());
        // A time zone west of UTC, where the date picker's UTC midnight is the evening before.
        TimeZone zone = TimeZone.getDefault();
        // The previous zone is saved first and restored in the finally block, so later tests keep
        // their default.
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
        // A controller is built instead of using the start helper, so the screen can be recreated
        // later while the camera is open.
        ActivityController<NearMissCreateActivity> controller = Robolectric.buildActivity(NearMissCreateActivity.class, forResult.intent).setup();
        NearMissCreateActivity create = controller.get();

        create.mView.btnSend.performClick();
        // Sending with no date shows the date error toast, and the server still holds only the one
        // earlier report.
        assertEquals(string(R.string.message_required_field_data_error), toast());
        assertEquals(1, server.nearMisses("user@test.it").size());

        try {
            create.mView.etData.performClick();
            // Idling the main looper lets the picker fragment commit before it is looked up by its
            // "CalendarDate" tag.
            shadowOf(Looper.getMainLooper()).idle();
            MaterialDatePicker<?> date = (MaterialDatePicker<?>) create.getSupportFragmentManager().findFragmentByTag("CalendarDate");
            // The date picker is confirmed with its default selection, which then opens the time
            // picker under "CalendarTime".
            date.requireDialog().findViewById(com.google.android.material.R.id.confirm_button).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            ((MaterialTimePicker) create.getSupportFragmentManager().findFragmentByTag("CalendarTime")).requireDialog()
                    .findViewById(com.google.android.material.R.id.material_timepicker_ok_button).performClick();
            SimpleDateFormat day = new SimpleDateFormat("dd/MM/yyyy", Locale.ROOT);
            day.setTimeZone(TimeZone.getTimeZone("UTC"));
            // The picker's selection is UTC midnight, so formatting it in UTC gives the picked
            // day. In New York that instant falls at 19:00 or 20:00 on the previous local day, so
            // the field must start with the UTC day and not the shifted one.
            assertTrue(create.mView.etData.getText().toString().startsWith(day.format(date.getSelection())));
        } finally {
            TimeZone.setDefault(zone);
        }

        File png = new File(app.getCacheDir(), "photo.png");
        Files.write(png.toPath(), Base64.decode(PNG, Base64.DEFAULT));
        // Choice 1 is the camera and choice 0 the gallery: one camera photo and two gallery picks,
        // three media in all.
        for (int choice : new int[]{1, 0, 0}) {
            create.mView.btnAddMedia.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            // The list item is clicked with position and id both set to the choice.
            dialog.getListView().performItemClick(null, choice, choice);
            ShadowActivity.IntentForResult picker = shadowOf(create).getNextStartedActivityForResult();
            if (choice == 0) {
                assertEquals(Intent.ACTION_PICK, picker.intent.getAction());
                // The gallery answer carries the file URI of the written image as its data.
                shadowOf(create).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
            } else {
                assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, picker.intent.getAction());
                // The capture intent carries the output URI, whose last segment names the file the
                // photo must be in.
                Uri output = picker.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
                // The camera writes the photo where the FileProvider uri points (external-cache-path "tmp").
                Files.copy(png.toPath(), new File(app.getExternalCacheDir(), "tmp/" + output.getLastPathSegment()).toPath(),
                        StandardCopyOption.REPLACE_EXISTING);
                // The screen is recreated while the camera is open, and still takes the photo.
                controller.recreate();
                create = controller.get();
                // The result is dispatched to the new instance's registry by request code with no
                // data, so the photo has to come from the output file.
                create.getActivityResultRegistry().dispatchResult(picker.requestCode, Activity.RESULT_OK, null);
            }
        }
        RecyclerView media = create.mView.rvMedia;
        // Idles so the adapter reflects all three additions before counting.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, media.getAdapter().getItemCount());
        // Deleting the first media row drops the count from 3 to 2.
        media.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_delete).performClick();
        assertEquals(2, media.getAdapter().getItemCount());

        create.mView.etLuogo.setText("Magazzino");
        create.mView.etDescrizione.setText("Scaffale caduto");
        create.mView.etUnita.setText("Logistica");
        create.mView.etSede.setText("Milano");
        // Choosing the yes damage button is sent as "danni" "1".
        create.mView.rbDanniYes.performClick();
        create.mView.btnSend.performClick();
        // Waits for the server's answer to finish the screen with RESULT_OK.
        await(create::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(create).getResultCode());
        List<JsonObject> sent = server.nearMisses("user@test.it");
        // The server now holds two reports for the account, with the new one second.
        assertEquals(2, sent.size());
        JsonObject made = sent.get(1);
        assertEquals("Magazzino", made.get("luogoNearMiss").getAsString());
        assertEquals("Scaffale caduto", made.get("descrizioneNearMiss").getAsString());
        assertEquals("Logistica", made.get("unita").getAsString());
        assertEquals("Milano", made.get("sede").getAsString());
        assertEquals("1", made.get("danni").getAsString());
        assertEquals("the gallery and the camera photo", 2, made.getAsJsonArray("foto").size());

        // Answering the kept request with RESULT_OK makes the near-miss tab reload to two rows and
        // update its count.
        shadowOf(home).receiveResult(forResult.intent, Activity.RESULT_OK, null);
        await(() -> page.mView.list.getAdapter().getItemCount() == 2);
        assertEquals(string(R.string.near_miss_x, 2), page.mView.txtInfo.getText().toString());
    }
}
