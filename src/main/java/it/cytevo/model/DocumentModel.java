/*
 * Top level of the document tree: the same dirs and files as a folder, with no name.
 */
package it.cytevo.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

public class DocumentModel {

    @SerializedName("dirs")
    public Map<String, DocumentFolderModel> dirs;
    @SerializedName("files")
    public List<DocumentFileModel> files;
}
