/*
 * Stand-in for io.realm.RealmResults of the Realm Java database, whose native core can't run on the
 * JVM host: the objects a query found, as a read-only list.
 */
package io.realm;

import java.util.AbstractList;
import java.util.List;

public class RealmResults<E> extends AbstractList<E> {

    private final List<E> found;

    RealmResults(List<E> found) {
        this.found = found;
    }

    @Override
    public E get(int index) {
        return found.get(index);
    }

    @Override
    public int size() {
        return found.size();
    }
}
