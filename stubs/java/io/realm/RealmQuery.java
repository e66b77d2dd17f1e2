/*
 * Stand-in for io.realm.RealmQuery of the Realm Java database, whose native core can't run on the JVM
 * host: a query over one table of the in-memory Realm, matching field values. Only the members this
 * project calls.
 */
package io.realm;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class RealmQuery<E extends RealmModel> {

    private final List<RealmModel> table;
    private final List<Object[]> conditions = new ArrayList<>();

    RealmQuery(List<RealmModel> table) {
        this.table = table;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        conditions.add(new Object[]{fieldName, value});
        return this;
    }

    public E findFirst() {
        List<E> found = find();
        return found.isEmpty() ? null : found.get(0);
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(find());
    }

    @SuppressWarnings("unchecked")
    private List<E> find() {
        List<E> found = new ArrayList<>();
        synchronized (table) {
            for (RealmModel object : table) {
                if (matches(object)) {
                    found.add((E) object);
                }
            }
        }
        return found;
    }

    private boolean matches(RealmModel object) {
        for (Object[] condition : conditions) {
            if (!Objects.equals(Realm.readField(object, (String) condition[0]), condition[1])) {
                return false;
            }
        }
        return true;
    }
}
