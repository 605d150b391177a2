// Stand-in for the accessor interface that Realm's annotation processor generates for FavoriteAction.
package io.realm;

public interface FavoriteActionRealmProxyInterface {
    String realmGet$gameId();

    void realmSet$gameId(String value);

    boolean realmGet$isFavorite();

    void realmSet$isFavorite(boolean value);
}
