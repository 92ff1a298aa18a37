/*
 * Gson shape of one downloadable document file, plus the actions available on it.
 */
package it.cytevo.model;

import com.google.gson.annotations.SerializedName;

public class DocumentFileModel {
    @SerializedName("filename")
    public String filename;
    @SerializedName("relative_path")
    public String relativePath;
    @SerializedName("url")
    public String url;
    /**
     * Long, while filesize is kept as the string received.
     */
    @SerializedName("date")
    public long date;
    @SerializedName("filesize")
    public String filesize;

    public enum ActionMode {DOWNLOAD, OPEN, DELETE};
}
