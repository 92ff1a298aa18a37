/*
 * Stateless helpers for email validation, for breadcrumbs built by walking a card's parent chain
 * in Realm, and for notification channels and clearing. They also convert images to Base64 with
 * downscaling, format and parse dates with SimpleDateFormat, and render HTML into Spanned text.
 * Each method builds what it needs per call, so they share no state. Most failures become fallback
 * values rather than exceptions.
 */
package it.cytevo.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Patterns;

import androidx.annotation.Nullable;

import io.realm.Realm;

import it.cytevo.database.DatabaseManager;
import it.cytevo.model.CardModel;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class Utils {

    public static boolean checkEmail(CharSequence target) {
        if (target == null) {
            return false;
        } else {
            return Patterns.EMAIL_ADDRESS.matcher(target).matches();
        }
    }

    /**
     * Joins titles root-first. Example: card C whose first parent is B, whose first parent is A,
     * yields the list [C, B, A], and the reverse loop turns it into "A • B • C".
     */
    public static String generateBreadcrumb(Realm realm, String cardID) {
        StringBuilder titlesConcatenated = new StringBuilder();
        List<String> titleList = getTitleList(realm, cardID, new ArrayList<>());
        for (int i = titleList.size() - 1; i >= 0; i--) {
            titlesConcatenated.append(titleList.get(i));
            if (i != 0) {
                titlesConcatenated.append(" \u2022 ");
            }
        }
        return titlesConcatenated.toString();
    }

    /**
     * Recurses through only the first parent of each card, adding to the shared list. A card with
     * an empty title is skipped but its parents are still followed, and a card that is not found
     * ends the walk.
     */
    private static ArrayList<String> getTitleList(Realm realm, String cardID, ArrayList<String> titleList) {
        CardModel mCard = DatabaseManager.getCardByID(realm, cardID);
        if (mCard != null && !TextUtils.isEmpty(mCard.titolo)) {
            titleList.add(mCard.titolo);
        }
        if (mCard != null && mCard.parent != null && !mCard.parent.isEmpty() &&
                mCard.parent.get(0) != null && mCard.parent.get(0).id != null) {
            getTitleList(realm, mCard.parent.get(0).id, titleList);
        }
        return titleList;
    }

    /**
     * NotificationChannel exists only from API level 26, so callers must check the SDK version
     * before calling.
     */
    public static NotificationChannel newNotificationChannel(String id, CharSequence name, int importance) {
        return new NotificationChannel(id, name, importance);
    }

    public static void clearAllNotifications(Context context) {
        // Cancels every notification this app has posted; a null service is ignored.
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null)
            manager.cancelAll();
    }

    @Nullable
    public static String imageToBase64(Context context, Uri path) {
        // try-with-resources closes the stream on every path. Any failure, including undecodable
        // data for which decodeStream yields null, ends in a null return.
        try (InputStream imageStream = context.getContentResolver().openInputStream(path)) {
            if (imageStream == null) return null;
            Bitmap selectedImage = BitmapFactory.decodeStream(imageStream);
            Bitmap outputImage = getResizedBitmap(selectedImage, Constants.IMAGE_MAX_SIZE);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            outputImage.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            byte[] imageBytes = baos.toByteArray();
            // Base64.DEFAULT inserts line breaks in the output. JPEG at quality 100 favours
            // fidelity over size.
            return Base64.encodeToString(imageBytes, Base64.DEFAULT);
        } catch (Exception e) {
            return null;
        }

    }

    /**
     * Fits the longer side to maxSize and keeps the aspect ratio, truncating the other side.
     * Example: 4000x3000 with maxSize 1000 gives a ratio of 1.33, so 1000x750. 3000x4000 gives
     * 750x1000, and a square takes the else branch as maxSize by maxSize.
     */
    private static Bitmap getResizedBitmap(Bitmap image, int maxSize) {
        int width = image.getWidth();
        int height = image.getHeight();

        float bitmapRatio = (float) width / (float) height;
        if (bitmapRatio > 1) {
            width = maxSize;
            height = (int) (width / bitmapRatio);
        } else {
            height = maxSize;
            width = (int) (height * bitmapRatio);
        }
        return Bitmap.createScaledBitmap(image, width, height, true);
    }

    public static String getDate(long milliSeconds, String dateFormat) {
        // Formats in the device's default locale and time zone.
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat, Locale.getDefault());
        return sdf.format(new Date(milliSeconds));
    }

    /**
     * With utc set the text is read as UTC, otherwise in the device time zone. Unparseable input
     * returns the current time instead of failing, so callers cannot tell a bad date from now.
     */
    public static long getDateInMillis(String date, String format, boolean utc) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.getDefault());
            if (utc) {
                sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
            }
            return sdf.parse(date).getTime();
        } catch (Exception e) {
            return Calendar.getInstance().getTimeInMillis();
        }
    }

    /**
     * Both patterns use the default locale and zone, and any parse or pattern error gives an empty
     * string.
     */
    public static String changeDateFormat(String date, String formatSource, String formatDest) {
        String converted_date;
        try {
            SimpleDateFormat sourceSdf = new SimpleDateFormat(formatSource, Locale.getDefault());
            Date parsed = sourceSdf.parse(date);
            SimpleDateFormat destSdf = new SimpleDateFormat(formatDest, Locale.getDefault());
            converted_date = destSdf.format(parsed);

        } catch (Exception e) {
            converted_date = "";
        }
        return converted_date;
    }

    /**
     * Null renders as empty text. From API 24 the flagged overload in legacy mode is used, and
     * below that level the single-argument form is used.
     */
    public static Spanned setHtml(String htmlTxt) {
        if (htmlTxt == null) return new SpannableString("");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            return Html.fromHtml(htmlTxt, Html.FROM_HTML_MODE_LEGACY);
        else
            return Html.fromHtml(htmlTxt);
    }

}
