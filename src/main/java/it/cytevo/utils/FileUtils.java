/*
 * Helpers for content reached through URIs and for a tmp folder in the external cache: scaling
 * images, shareable URIs, MIME types and paths from URIs. getFilePathFromURI copies content into a
 * temp file named after the source, taking the display name from getFileName, splitting it for
 * createTempFile, renaming the result to the full name and filling it with copy.
 */
package it.cytevo.utils;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.util.Log;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;
import androidx.loader.content.CursorLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {

    public static Bitmap getBitmapResized(Context context, Uri uri) {

        // Any failure, including an undecodable image for which decodeStream gives null and
        // getResizedBitmap then throws, ends in a null result; the stream is closed in every case.
        try (InputStream imageStream = context.getContentResolver().openInputStream(uri)) {

            if (imageStream == null) return null;

            Bitmap yourSelectedImage = BitmapFactory.decodeStream(imageStream);

            return getResizedBitmap(yourSelectedImage, Constants.IMAGE_MAX_SIZE);

        } catch (Exception ignored) {
            return null;
        }
    }

    /**
     * Scales so the longer side equals maxSize, keeping the aspect ratio and enlarging small
     * images too; e.g. 4000x3000 gives ratio 1.33 and 1200x900, 3000x4000 gives 900x1200, and a
     * square takes the height branch, 1200x1200.
     */
    private static Bitmap getResizedBitmap(Bitmap bitmap, int maxSize) {

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        float bitmapRatio = (float) width / (float) height;

        if (bitmapRatio > 1) {
            width = maxSize;
            height = (int) (width / bitmapRatio);
        } else {
            height = maxSize;
            width = (int) (height * bitmapRatio);
        }

        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    public static String getMimeType(String url) {
        String type = null;
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        if (extension != null) {
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
        }

        return type;
    }

    public static Uri getUri(Context context, File file) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            return FileProvider.getUriForFile(context, "it.cytevo.provider", file);

        return Uri.fromFile(file);
    }

    public static File getTempDirectory(Context context) {

        File mediaStorageDir = new File(context.getExternalCacheDir(),"tmp");
        if (!mediaStorageDir.exists())
            mediaStorageDir.mkdir();

        return mediaStorageDir;
    }

    public static Uri getTempFileUri(Context context, String extension) {

        try {
            // getTempFile returns null when creation fails, and the NullPointerException that
            // follows is turned into a null Uri.
            return getUri(context, getTempFile(context, extension));
        } catch (NullPointerException ignored) {}
        return null;
    }

    public static File getTempFile(Context context, String extension) {

        File file = null;

        try {
            // The current time is the prefix and createTempFile adds random digits; extension is
            // used as the suffix, so it should include the dot, e.g. ".jpg".
            file = File.createTempFile(String.valueOf(System.currentTimeMillis()), extension, getTempDirectory(context));
        } catch (IOException ignored) {}

        return file;
    }

    public static void removeTempFiles(Context context) {

        File[] files = getTempDirectory(context).listFiles();
        if (files == null) return;

        for (File file : files) {
            file.delete();
        }
    }

    /**
     * A path containing external_files takes the provider's display name and returns that name
     * inside the temp directory, copying nothing; other URIs are looked up in the MediaStore DATA
     * column, and the URI's own path is the fallback.
     */
    public static String getPathFromUri(Context context, Uri originalUri) {

        String path = originalUri.getPath();

        if (originalUri.getPath() != null && originalUri.getPath().contains("external_files")) {

            Cursor returnCursor = null;

            try {

                returnCursor = context.getContentResolver().query(originalUri, null, null, null, null);

                if (returnCursor != null && returnCursor.moveToFirst()) {

                    int nameIndex = returnCursor.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME);

                    path = getTempDirectory(context) + "/" + returnCursor.getString(nameIndex);
                }

            } finally {

                if (returnCursor != null) returnCursor.close();
            }

            return path;
        }

        Cursor cursor = null;
        try {

            CursorLoader loader = new CursorLoader(context, originalUri, null, null, null, null);
            cursor = loader.loadInBackground();

            if (cursor != null) {
                int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                if (cursor.moveToFirst()) path = cursor.getString(column_index);
            }

        } finally {
            if (cursor != null) cursor.close();
        }

        return path;
    }

    public static void setUriPermission(Context context, Intent intent, Uri uri) {

        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
    }

    public static void revokeUriPermission(Context context, Uri uri) {

        if (uri != null) {
            context.revokeUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION
                    | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
    }

    public static File getFilePathFromURI(Context context, Uri uri) {

        try (InputStream inputStream = context.getContentResolver().openInputStream(uri)) {

            // Only the last segment of the display name is kept, so the file stays in the temp
            // directory.
            String fileName = new File(getFileName(context, uri)).getName();

            String[] splitName = splitFileName(fileName);

            // createTempFile needs a prefix of at least three characters, so a name like "ab.pdf"
            // throws and the method returns null; the file goes in the default temp directory.
            File file = File.createTempFile(splitName[0], splitName[1]);

            // Even if renameTo fails, the stream below creates the file under the full name.
            file = rename(file, fileName);
            file.deleteOnExit();

            // Both streams are closed by the try blocks, also when the copy throws.
            try (FileOutputStream output = new FileOutputStream(file)) {

                if (inputStream != null) {
                    copy(inputStream, output);
                }
            }

            return file;

        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * Splits at the last dot: "report.v2.pdf" gives "report.v2" and ".pdf", a name without a dot
     * gives an empty extension, and ".hidden" gives an empty name.
     */
    private static String[] splitFileName(String fileName) {

        String name = fileName;
        String extension = "";
        int i = fileName.lastIndexOf(".");
        if (i != -1) {
            name = fileName.substring(0, i);
            extension = fileName.substring(i);
        }

        return new String[]{name, extension};
    }

    public static String getFileName(Context context, Uri uri) {

        String result = null;
        // Only content URIs are queried; others, or a query that fails or lacks a display name,
        // fall back to the last segment of the URI path.
        if ("content".equals(uri.getScheme())) {

            try (Cursor cursor = context.getContentResolver().query(uri, null, null, null, null)) {

                if (cursor != null && cursor.moveToFirst()) {
                    result = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                }

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        if (result == null) {

            result = uri.getPath();
            int cut = result.lastIndexOf(File.separator);
            if (cut != -1) {
                result = result.substring(cut + 1);
            }
        }

        return result;
    }

    private static File rename(File file, String newName) {

        File newFile = new File(file.getParent(), newName);
        if (!newFile.equals(file)) {
            // An existing file at the target is deleted first so the rename can take its place;
            // newFile is returned even if the rename fails.
            if (newFile.exists() && newFile.delete()) {
                Log.d("FileUtil", "Delete old " + newName + " file");
            }
            if (file.renameTo(newFile)) {
                Log.d("FileUtil", "Rename file to " + newName);
            }
        }

        return newFile;
    }

    private static final int EOF = -1;
    private static final int DEFAULT_BUFFER_SIZE = 1024 * 4;

    /**
     * Copies in 4 KiB chunks until read reports end of stream and returns the byte count; neither
     * stream is closed here.
     */
    private static long copy(InputStream input, OutputStream output) throws IOException {

        byte[] buffer = new byte[DEFAULT_BUFFER_SIZE];
        long count = 0;
        int n;
        while (EOF != (n = input.read(buffer))) {
            output.write(buffer, 0, n);
            count += n;
        }

        return count;
    }
}
