// Stand-in for the accessor interface that Realm's annotation processor generates for GameRecord.
package io.realm;

public interface GameRecordRealmProxyInterface {
    String realmGet$betsPerLine();

    void realmSet$betsPerLine(String value);

    long realmGet$favoritesChangeDate();

    void realmSet$favoritesChangeDate(long value);

    String realmGet$gameId();

    void realmSet$gameId(String value);

    boolean realmGet$isFavorite();

    void realmSet$isFavorite(boolean value);

    long realmGet$lastPlayedDate();

    void realmSet$lastPlayedDate(long value);
}
