/*
 * Stand-in for io.realm.RealmModel of the Realm Java database, whose native core can't run on the JVM
 * host: the marker of the classes a Realm stores.
 */
package io.realm;

public interface RealmModel {
}
