// Stand-in for Realm Java (io.realm.RealmResults): the stored objects a query found.
package io.realm;

import java.util.ArrayList;
import java.util.Collection;

public class RealmResults<E> extends ArrayList<E> {

    RealmResults(Collection<E> items) {
        super(items);
    }

    public RealmResults<E> createSnapshot() {
        return new RealmResults<>(this);
    }

    /**
     * Deletes every object of these results from the store and empties the results.
     */
    public boolean deleteAllFromRealm() {
        for (E item : this) {
            ((RealmObject) item).deleteFromRealm();
        }
        clear();
        return true;
    }
}
