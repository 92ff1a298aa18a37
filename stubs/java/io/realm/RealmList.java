// Stand-in for Realm Java (io.realm.RealmList): a list field of a model.
package io.realm;

import java.util.ArrayList;

public class RealmList<E> extends ArrayList<E> {

    public RealmQuery<E> where() {
        return new RealmQuery<>(new ArrayList<>(this));
    }
}
