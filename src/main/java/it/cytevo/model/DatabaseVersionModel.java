/*
 * Realm record holding a database version number under a long primary key.
 */
package it.cytevo.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class DatabaseVersionModel extends RealmObject {
    @PrimaryKey
    public long id;
    public long dbVersion;
}
