package io.realm;

/**
 * The field accessors of the stored class EPToken, in the form Realm's annotation processor
 * generates for each stored class.
 */
public interface EPTokenRealmProxyInterface {

    String realmGet$token();

    void realmSet$token(String value);

    long realmGet$expires();

    void realmSet$expires(long value);
}
