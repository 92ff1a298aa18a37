/*
 * Pairs a name with the root folder of its document tree.
 */
package it.cytevo.model;

import com.google.gson.annotations.SerializedName;

public class DocumentsModel {
    @SerializedName("name")
    public String name;
    @SerializedName("data")
    public DocumentFolderModel data;
}
