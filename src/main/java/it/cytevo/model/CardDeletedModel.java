/*
 * Identifies a card removed on the server, by its id and parent.
 */
package it.cytevo.model;

import com.google.gson.annotations.SerializedName;

public class CardDeletedModel {
    @SerializedName("id")
    public String id;

    @SerializedName("parent")
    public String parent;
}
