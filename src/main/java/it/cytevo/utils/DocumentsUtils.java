/*
 * Caches a document tree and a record of downloaded files per document type in Paper books, the
 * farmacie book for TYPE_FARMACIA and the general one for any other type. Each book holds the tree
 * under KEY_DOCUMENTS and a map from filename to DocumentFileModel under KEY_DOCUMENTS_DOWNLOADED,
 * while the bytes of both types sit in one shared directory under the app's files. updateDocuments
 * keeps them in step with a new tree, dropping records and files the tree no longer lists or lists
 * with a newer date, then saving the tree.
 */
package it.cytevo.utils;

import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import io.paperdb.Paper;

import it.cytevo.BaseApplication;
import it.cytevo.model.DocumentFileModel;
import it.cytevo.model.DocumentFolderModel;
import it.cytevo.model.DocumentsModel;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class DocumentsUtils {

    /**
     * Only TYPE_FARMACIA is tested for, so every other value behaves as TYPE_GENERAL.
     */
    public static final int TYPE_GENERAL = 0;
    public static final int TYPE_FARMACIA = 1;

    public static void saveDocuments(int type, DocumentsModel documents) {

        if(type != TYPE_FARMACIA)
            Paper.book(Constants.LOCAL_BOOK_DOCUMENTS).write(Constants.KEY_DOCUMENTS, documents);
        else
            Paper.book(Constants.LOCAL_BOOK_DOCUMENTS_FARMACIE).write(Constants.KEY_DOCUMENTS, documents);
    }

    public static DocumentsModel getDocuments(int type) {

        // Paper returns null when no tree has been saved for the book.
        if(type != TYPE_FARMACIA)
            return Paper.book(Constants.LOCAL_BOOK_DOCUMENTS).read(Constants.KEY_DOCUMENTS);

        return Paper.book(Constants.LOCAL_BOOK_DOCUMENTS_FARMACIE).read(Constants.KEY_DOCUMENTS);
    }

    public static void deleteDocuments(int type) {

        if(type != TYPE_FARMACIA)
            Paper.book(Constants.LOCAL_BOOK_DOCUMENTS).delete(Constants.KEY_DOCUMENTS);
        else
            Paper.book(Constants.LOCAL_BOOK_DOCUMENTS_FARMACIE).delete(Constants.KEY_DOCUMENTS);
    }

    public static void updateDocuments(int type, DocumentsModel documents) {

        Map<String, DocumentFileModel> downloadedFiles = getDownloadedFiles(type);
        if(downloadedFiles == null) {

            saveDocuments(type, documents);
            return;
        }

        for (Map.Entry<String, DocumentFileModel> entry : downloadedFiles.entrySet()) {
            String filename = entry.getKey();
            DocumentFileModel file = entry.getValue();

            DocumentFileModel fileUpdate = filenameExistsInDocuments(documents.data, filename);
            // Example: a download dated 100 whose entry in the new tree is dated 200 is deleted,
            // as is one whose filename the tree lacks; equal dates keep it.
            if(fileUpdate == null || file.date < fileUpdate.date) {

                deleteDownloadedFile(type, filename);
            }
        }

        // Saved after pruning, so the stored tree and the download records match.
        saveDocuments(type, documents);
    }

    /**
     * Depth-first search: the folder's own files first, then each subfolder in map order,
     * returning the first file whose filename matches, or null; parent must not be null.
     */
    public static DocumentFileModel filenameExistsInDocuments(DocumentFolderModel parent, String filename) {

        if(parent.files != null && !parent.files.isEmpty()) {
            for (DocumentFileModel file : parent.files) {
                if(filename.equals(file.filename))
                    return file;
            }
        }

        if(parent.dirs == null || parent.dirs.isEmpty()) return null;

        for (Map.Entry<String, DocumentFolderModel> entry : parent.dirs.entrySet()) {

            DocumentFileModel file = filenameExistsInDocuments(entry.getValue(), filename);
            if(file != null) return file;
        }

        return null;
    }

    /**
     * Depth-first by folder key: each entry is checked before its subfolders, and the first match
     * wins; dirs itself must not be null.
     */
    public static DocumentFolderModel getFolderByName(Map<String, DocumentFolderModel> dirs, String name) {

        for (Map.Entry<String, DocumentFolderModel> entry : dirs.entrySet()) {
            String key = entry.getKey();
            DocumentFolderModel value = entry.getValue();

            if(key.equals(name))
                return entry.getValue();

            if(value.dirs == null || value.dirs.isEmpty()) continue;

            DocumentFolderModel folder = getFolderByName(value.dirs, name);
            if(folder != null) return folder;
        }

        return null;
    }

    //*********************************************************************************************************
    // FILE
    //*********************************************************************************************************

    public static File getFile(String filename){

        try {

            if(TextUtils.isEmpty(filename)) return null;

            // Spaces are removed and the name URL-encoded, so "my file.pdf" and "myfile.pdf" share
            // one file, and a slash becomes %2F and stays inside the directory.
            filename = filename.replaceAll(" ", "");
            String encodedFilename = URLEncoder.encode(filename, "UTF-8");
            return new File(getDirectoryFiles().getPath() + "/" + encodedFilename);

        } catch (UnsupportedEncodingException ex) {

            return null;
        }
    }

    public static String getFileExtension(String url){

        try {

            url = url.replaceAll(" ", "");
            String encodedUrl = URLEncoder.encode(url, "UTF-8");
            return MimeTypeMap.getFileExtensionFromUrl(encodedUrl);

        } catch (UnsupportedEncodingException ex) {

            return "";
        }
    }

    public static File getFileByFilename(String filename){

        if(TextUtils.isEmpty(filename)) return null;

        File file = getFile(filename);
        // Unlike getFile, returns null when nothing has been written under the name yet.
        if(file != null && file.exists()) return file;
        return null;
    }

    public static File getDirectoryFiles() {

        // mkdirs also creates the parent documents folder; both types use this one directory.
        File file = new File(BaseApplication.INSTANCE.getFilesDir(), Constants.KEY_DOCUMENTS + "/" + "files");
        if (!file.exists())
            file.mkdirs();

        return file;
    }

    //*********************************************************************************************************
    // DOWNLOADS
    //*********************************************************************************************************

    public static Map<String, DocumentFileModel> getDownloadedFiles(int type){

        // A fresh empty map is the default, so callers can change the result without a null check.
        if(type != TYPE_FARMACIA)
            return Paper.book(Constants.LOCAL_BOOK_DOCUMENTS).read(Constants.KEY_DOCUMENTS_DOWNLOADED, new HashMap<>());

        return Paper.book(Constants.LOCAL_BOOK_DOCUMENTS_FARMACIE).read(Constants.KEY_DOCUMENTS_DOWNLOADED, new HashMap<>());
    }

    public static void deleteDownloadedFile(int type, String filename){

        Map<String, DocumentFileModel> fileMap = getDownloadedFiles(type);
        fileMap.remove(filename);

        if(type != TYPE_FARMACIA)
            Paper.book(Constants.LOCAL_BOOK_DOCUMENTS).write(Constants.KEY_DOCUMENTS_DOWNLOADED, fileMap);
        else
            Paper.book(Constants.LOCAL_BOOK_DOCUMENTS_FARMACIE).write(Constants.KEY_DOCUMENTS_DOWNLOADED, fileMap);

        // The directory is shared, so the file with this name goes whichever type's record was
        // removed.
        File file = getFile(filename);
        if(file != null && file.exists())
            file.delete();
    }

    /**
     * Drops this type's record map but empties the whole shared directory, including files the
     * other type recorded.
     */
    public static void deleteDownloadedFiles(int type){

        if(type != TYPE_FARMACIA)
            Paper.book(Constants.LOCAL_BOOK_DOCUMENTS).delete(Constants.KEY_DOCUMENTS_DOWNLOADED);
        else
            Paper.book(Constants.LOCAL_BOOK_DOCUMENTS_FARMACIE).delete(Constants.KEY_DOCUMENTS_DOWNLOADED);

        File dir = getDirectoryFiles();
        if (dir.exists()) {

            String[] children = dir.list();
            if(children != null) {
                for (String child : children) {
                    File file = new File(dir, child);
                    if(file.exists())
                        file.delete();
                }
            }

            // Deleting a directory only works once it is empty; getDirectoryFiles recreates it on
            // the next call.
            dir.delete();
        }
    }

    /**
     * Records the file's metadata only, replacing any record with the same filename; this method
     * writes no bytes.
     */
    public static void saveFile(int type, DocumentFileModel file){

        Map<String, DocumentFileModel> fileMap = getDownloadedFiles(type);
        fileMap.put(file.filename, file);

        if(type != TYPE_FARMACIA)
            Paper.book(Constants.LOCAL_BOOK_DOCUMENTS).write(Constants.KEY_DOCUMENTS_DOWNLOADED, fileMap);
        else
            Paper.book(Constants.LOCAL_BOOK_DOCUMENTS_FARMACIE).write(Constants.KEY_DOCUMENTS_DOWNLOADED, fileMap);
    }

    public static boolean isfileDownloaded(int type, DocumentFileModel file){

        Map<String, DocumentFileModel> fileMap = getDownloadedFiles(type);
        // Checks the record only, not whether the file exists on disk.
        return fileMap.containsKey(file.filename);
    }
}
