/*
 * Upgrades a Realm database schema one version at a time: each block handles a single step and
 * increments oldVersion, so the later blocks then run in sequence and a version 0 database passes
 * through all three.
 */
package com.bralevo.middle;

import com.bralevo.middle.model.favorites.GameRecord;
import com.bralevo.middle.model.search.SearchGameRecord;

import io.realm.DynamicRealm;
import io.realm.RealmMigration;
import io.realm.RealmObjectSchema;
import io.realm.RealmSchema;

import java.util.Date;

public class DBMigration implements RealmMigration {
    @Override
    public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {
        RealmSchema schema = realm.getSchema();

        // db v. 1 : search game records
        if (oldVersion == 0) {
            // Object schema names are the model classes' simple names; the contains check skips
            // creation when a schema by that name already exists.
            if (!schema.contains(SearchGameRecord.class.getSimpleName())) {
                schema.create(SearchGameRecord.class.getSimpleName())
                        .addField("id", String.class)
                        .addField("lastSearchedDate", Date.class)
                        .addPrimaryKey("id");
            }
            oldVersion++;
        }


        // db v. 2 : bets per line
        if (oldVersion == 1) {
            RealmObjectSchema gameRecordSchema = schema.get(GameRecord.class.getSimpleName());
            // A database without a GameRecord schema gets no field added here but still advances
            // its version.
            if (gameRecordSchema != null) {
                gameRecordSchema.addField("betsPerLine", String.class);
            }

            oldVersion++;
        }

        // db v. 3 : favorites change date
        if (oldVersion == 2) {
            RealmObjectSchema gameRecordSchema = schema.get(GameRecord.class.getSimpleName());
            if (gameRecordSchema != null) {
                gameRecordSchema.addField("favoritesChangeDate", long.class);
            }

            oldVersion++;
        }
    }
}
