// Stand-in for Realm Java (io.realm.Sort): sort direction of queries.
package io.realm;

public enum Sort {
    ASCENDING,
    DESCENDING
}
