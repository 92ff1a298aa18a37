/*
 * Realm-stored link from a card to one parent, with its evidenza and pos values.
 */
package it.cytevo.model;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

public class ParentModel extends RealmObject {

    @SerializedName("id")
    public String id;
    @SerializedName("evidenza")
    public int evidenza;
    @SerializedName("pos")
    public int pos;
}
