package com.solnedex.realm;

import com.tools.utils.AppContext;

import io.realm.Realm;

/**
 * Hands out the Realm that the statistics store keeps its events in. Each call opens an instance
 * that the caller closes.
 */
public class RealmFactory {

    private static final RealmFactory instance = new RealmFactory();

    private RealmFactory() {
        Realm.init(AppContext.getContext());
    }

    public static RealmFactory getInstance() {
        return instance;
    }

    public Realm getGlobalRealm() {
        return Realm.getDefaultInstance();
    }
}
