/*
 * Stand-in for io.realm.RealmObject of the Realm Java database, whose native core can't run on the
 * JVM host: the base of a stored class. An object copied into the in-memory Realm knows its table and
 * can delete itself from it. Only the members this project calls.
 */
package io.realm;

import java.util.List;

public abstract class RealmObject implements RealmModel {

    transient List<RealmModel> table;

    public void deleteFromRealm() {
        if (table == null) {
            throw new IllegalStateException("This object is not managed by a Realm.");
        }
        synchronized (table) {
            table.remove(this);
        }
        table = null;
    }
}
