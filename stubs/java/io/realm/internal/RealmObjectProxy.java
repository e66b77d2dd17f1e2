/*
 * Stand-in for io.realm.internal.RealmObjectProxy of the Realm Java database, whose native core can't
 * run on the JVM host: the type of the generated proxies of stored classes. The in-memory Realm makes
 * no proxies, so no object is one. Only the members this project calls.
 */
package io.realm.internal;

public interface RealmObjectProxy {

    void realm$injectObjectContext();
}
