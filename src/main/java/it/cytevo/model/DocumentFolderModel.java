/*
 * Recursive folder tree: dirs maps each key to a subfolder of the same type, down to any depth.
 */
package it.cytevo.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

public class DocumentFolderModel {
    @SerializedName("dirs")
    public Map<String, DocumentFolderModel> dirs;
    @SerializedName("files")
    public List<DocumentFileModel> files;
    @SerializedName("name")
    public String name;
}
