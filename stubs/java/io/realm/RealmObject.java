// Stand-in for Realm Java (io.realm.RealmObject): base class of the stored models.
package io.realm;

/**
 * Holds no fields of its own, so Gson and Kryo see only the model's fields.
 */
public abstract class RealmObject {

    /**
     * Removes this stored object from its table and from every stored list that holds it.
     */
    public final void deleteFromRealm() {
        Realm.remove(this);
    }
}
