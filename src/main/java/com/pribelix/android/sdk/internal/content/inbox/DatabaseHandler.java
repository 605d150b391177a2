/*
 * Stores inbox messages in one SQLite table keyed by a local integer id, with each row tagged by a
 * tracking id so that lists, counts, hashes and expiry cleanup are scoped to one tracking id.
 * Messages arrive through addMessage, images and read state are added later by updates on the
 * local id, and every full-row read goes through getInboxMessageFromDB, which maps a cursor built
 * from COLUMN_NAMES into an InboxMessage. Each public method opens the database through the helper
 * and closes it again before it returns normally, so no handle is kept between calls. Schema
 * upgrades and downgrades both drop and recreate the table, which discards every stored message.
 */
package com.pribelix.android.sdk.internal.content.inbox;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.pribelix.android.sdk.inbox.InboxMessage;
import com.pribelix.android.sdk.internal.log.Logger;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DatabaseHandler extends SQLiteOpenHelper {

    public static final String DATABASE_NAME = "rich_message_database";

    /**
     * Passed to SQLiteOpenHelper as the schema version, so raising it makes the helper call
     * onUpgrade on the next open of an older file.
     */
    private static final InboxDatabaseVersion DATABASE_VERSION_CURRENT = InboxDatabaseVersion.VERSION_5;
    private static final String TABLE_NAME = "messages";

    // Message Info Columns
    private static final String KEY_ID = "id";
    private static final String KEY_TRACKING_ID = "tracking_id";
    private static final String KEY_SUBJECT = "subject_line";
    private static final String KEY_CONTENT = "content";
    private static final String KEY_LABEL = "button_label";
    private static final String KEY_URL = "button_url";
    private static final String KEY_CARD_IMAGE_URL = "card_image_url";
    private static final String KEY_CARD_BACKGROUND_COLOR = "card_background_color";
    private static final String KEY_CARD_FOREGROUND_COLOR = "card_foreground_color";
    private static final String KEY_REMOTE_MSG_ID = "remote_message_id";
    private static final String KEY_PHASH = "phash";
    private static final String KEY_READ = "read_state";
    private static final String KEY_EXPIRATION = "expire_at";
    private static final String KEY_CREATED = "created_at";
    /**
     * The image blob is listed in COLUMN_NAMES but getInboxMessageFromDB never reads it; images
     * are only fetched through loadImageForMessage.
     */
    private static final String KEY_CARD_IMAGE = "card_image";
    /**
     * Holds the message metadata as JSON text, or NULL when the message had none.
     */
    private static final String KEY_METADATA = "metadata";

    // Some SQL stuff
    private static final int FALSE = 0;
    private static final int TRUE = 1;

    /**
     * The position of each name here is the cursor index that getInboxMessageFromDB reads, so
     * reordering or inserting a name shifts every field it maps.
     */
    private static final String[] COLUMN_NAMES =
            {
                    KEY_ID, KEY_TRACKING_ID, KEY_SUBJECT, KEY_CONTENT, KEY_LABEL, KEY_URL,
                    KEY_CARD_IMAGE_URL, KEY_CARD_BACKGROUND_COLOR, KEY_CARD_FOREGROUND_COLOR,
                    KEY_REMOTE_MSG_ID, KEY_PHASH, KEY_READ, KEY_EXPIRATION, KEY_CREATED, KEY_CARD_IMAGE,
                    KEY_METADATA
            };

    /**
     * Maps the integer version that SQLiteOpenHelper reports to a named value, so onUpgrade can
     * switch on it.
     */
    private enum InboxDatabaseVersion {
        VERSION_UNKNOWN(-1), VERSION_1(1), VERSION_2(2), VERSION_3(3), VERSION_4(4), VERSION_5(5);

        final int versionNumber;

        InboxDatabaseVersion(int versionNumber) {
            this.versionNumber = versionNumber;
        }

        /**
         * Any number other than 1 to 5 maps to VERSION_UNKNOWN; for example, 7 gives
         * VERSION_UNKNOWN, which onUpgrade treats like an old version and rebuilds.
         */
        public static InboxDatabaseVersion fromInt(int versionNumber) {
            InboxDatabaseVersion version;
            switch (versionNumber) {
                case 1:
                    version = VERSION_1;
                    break;
                case 2:
                    version = VERSION_2;
                    break;
                case 3:
                    version = VERSION_3;
                    break;
                case 4:
                    version = VERSION_4;
                    break;
                case 5:
                    version = VERSION_5;
                    break;
                default:
                    version = VERSION_UNKNOWN;
            }

            return version;
        }

    }

    /**
     * The helper only creates or upgrades the file when getReadableDatabase or getWritableDatabase
     * is first called, not here.
     */
    public DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION_CURRENT.versionNumber);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // IF NOT EXISTS makes this safe to run again after dropTables. An id declared INTEGER
        // PRIMARY KEY is SQLite's rowid, so inserts that omit it get a fresh id.
        String CREATE_CONTACTS_TABLE =
                "CREATE TABLE IF NOT EXISTS "
                        + TABLE_NAME
                        + "("
                        + KEY_ID
                        + " INTEGER PRIMARY KEY,"
                        + KEY_TRACKING_ID
                        + " TEXT,"
                        + KEY_SUBJECT
                        + " TEXT,"
                        + KEY_CONTENT
                        + " TEXT,"
                        + KEY_LABEL
                        + " TEXT,"
                        + KEY_URL
                        + " TEXT,"
                        + KEY_CARD_IMAGE_URL
                        + " TEXT,"
                        + KEY_CARD_BACKGROUND_COLOR
                        + " TEXT,"
                        + KEY_CARD_FOREGROUND_COLOR
                        + " TEXT,"
                        + KEY_REMOTE_MSG_ID
                        + " INTEGER,"
                        + KEY_PHASH
                        + " TEXT,"
                        + KEY_READ
                        + " INTEGER,"
                        + KEY_EXPIRATION
                        + " INTEGER,"
                        + KEY_CREATED
                        + " INTEGER,"
                        + KEY_CARD_IMAGE
                        + " BLOB,"
                        + KEY_METADATA
                        + " TEXT"
                        + ")";
        db.execSQL(CREATE_CONTACTS_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        InboxDatabaseVersion oldVersionEnum = InboxDatabaseVersion.fromInt(oldVersion);
        Logger.d(
                "Upgrading Inbox database from "
                        + oldVersion
                        + " to version "
                        + newVersion);

        // All versions before 5 are replaced by recreating the table
        switch (oldVersionEnum) {
            // There is no break after upgradeToVersion5, so control falls into the VERSION_5 case,
            // which only breaks; the table is rebuilt once.
            case VERSION_UNKNOWN:
            case VERSION_1:
            case VERSION_2:
            case VERSION_3:
            case VERSION_4:
                upgradeToVersion5(db);

            case VERSION_5:
            default:
                /*
                 * Nothing to do here any more.
                 */
                break;
        }
    }

    private void upgradeToVersion5(SQLiteDatabase db) {
        dropTables(db);
        onCreate(db);
    }

    /**
     * SQLiteOpenHelper throws on a downgrade by default; overriding it here instead leaves an
     * empty table in the current schema.
     */
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Logger.d("Downgrading Inbox database from " + oldVersion + " to version " + newVersion);
        dropTables(db);
        onCreate(db);
    }

    private void dropTables(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
    }

    /**
     * Encodes the bitmap and writes it into the card_image column of the row whose id is the
     * message's local id; if no row has that id, the update changes nothing.
     */
    public void addImageToMessage(InboxMessage message, Bitmap image) {
        SQLiteDatabase db = this.getWritableDatabase();
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // PNG is lossless, so Bitmap.compress ignores the quality value of 70 for this format.
        image.compress(Bitmap.CompressFormat.PNG, 70, stream);
        ContentValues values = new ContentValues();
        values.put(KEY_CARD_IMAGE, stream.toByteArray());
        if (db != null) {
            db.update(
                    TABLE_NAME,
                    values,
                    KEY_ID + " = ?",
                    new String[]{String.valueOf(message.getLocalDbId())});
            db.close();
        }
    }

    /**
     * Returns null when no row matches, when the blob column is NULL, or when decoding throws;
     * otherwise it returns a newly decoded bitmap.
     */
    public Bitmap loadImageForMessage(InboxMessage msg) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = null;
        Bitmap image = null;
        if (db != null) {
            try {
                cursor =
                        db.query(
                                TABLE_NAME,
                                new String[]{KEY_CARD_IMAGE},
                                KEY_ID + "=?",
                                new String[]{String.valueOf(msg.getLocalDbId())},
                                null,
                                null,
                                null,
                                null);
                if (cursor != null && cursor.moveToFirst()) {
                    byte[] imageData = cursor.getBlob(0);
                    if (imageData != null) {
                        try {
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            // Asks BitmapFactory for a mutable bitmap, so the caller can draw on
                            // or change the returned image.
                            options.inMutable = true;
                            image = BitmapFactory.decodeByteArray(imageData, 0, imageData.length, options);
                        } catch (Exception e) {
                            // Ignored
                        }
                    }
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                db.close();
            }
        }
        return image;
    }

    /**
     * Inserts a new row each time it is called; nothing here checks whether the same remote id and
     * tracking id are already stored.
     */
    public void addMessage(InboxMessage msg, String trackingId) {

        if (msg == null) {
            Logger.w("Attempted to add a null message to the database!");
            return;
        }

        SQLiteDatabase db = this.getWritableDatabase();
        // Integer division truncates, so a getter value of 1500999 is stored as 1500.
        // deleteAllExpiredMessages compares expire_at with the current time in whole seconds.
        long messageCreatedAtEpoch = msg.getCreatedAt() / 1000;
        long messageExpiryEpoch = msg.getExpiry() / 1000;

        ContentValues values = new ContentValues();

        values.put(KEY_TRACKING_ID, trackingId);
        values.put(KEY_SUBJECT, msg.getSubjectLine());
        values.put(KEY_CONTENT, msg.getContentHtml());
        values.put(KEY_LABEL, msg.getCtaButtonText());
        values.put(KEY_URL, msg.getCtaButtonUrl());
        values.put(KEY_CARD_IMAGE_URL, msg.getCardImageUrl());
        values.put(KEY_CARD_BACKGROUND_COLOR, msg.getCardBackgroundColour());
        values.put(KEY_CARD_FOREGROUND_COLOR, msg.getCardForegroundColour());
        values.put(KEY_REMOTE_MSG_ID, msg.getMessageId());
        values.put(KEY_PHASH, msg.getPhash());
        // New rows always start unread, whatever read state the message object carries.
        values.put(KEY_READ, FALSE);
        values.put(KEY_CREATED, messageCreatedAtEpoch);
        values.put(KEY_EXPIRATION, messageExpiryEpoch);
        // When the message has no metadata the column stays NULL, and getInboxMessageFromDB then
        // rebuilds the message with null metadata.
        if (msg.getMetadata() != null) {
            values.put(KEY_METADATA, msg.getMetadata().toString());
        }
        if (db != null) {
            db.insert(TABLE_NAME, null, values);
            db.close();
        }
    }

    /**
     * Looks up one row by local id; it returns null if no row matches or if the stored metadata is
     * not valid JSON.
     */
    public InboxMessage getMessage(int id) {
        SQLiteDatabase db = this.getReadableDatabase();
        if (db != null) {

            Cursor cursor = null;
            try {
                cursor =
                        db.query(
                                TABLE_NAME, COLUMN_NAMES, KEY_ID + "=?", new String[]{String.valueOf(id)}, null, null, null, null);

                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        return getInboxMessageFromDB(cursor);
                    }
                }

            } catch (JSONException e) {
                Logger.e("Malformed json:" + e);
            } finally {
                // The finally block still runs after the return inside try, so the cursor and
                // database are closed before the message reaches the caller.
                if (cursor != null) cursor.close();
                db.close();
            }
        }

        return null;
    }

    /**
     * Finds a row by remote message id within one tracking id. There is no ORDER BY, so if several
     * rows match, which one is returned is not fixed.
     */
    public InboxMessage getMessageUsingRemoteId(long id, String trackingId) {
        SQLiteDatabase db = this.getReadableDatabase();
        if (db != null) {
            Cursor cursor = null;
            try {
                cursor =
                        db.query(
                                TABLE_NAME,
                                COLUMN_NAMES,
                                KEY_REMOTE_MSG_ID + "= ? AND " + KEY_TRACKING_ID + " = ?",
                                new String[]{String.valueOf(id), trackingId},
                                null,
                                null,
                                null,
                                null);

                if (cursor != null && cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    return getInboxMessageFromDB(cursor);
                }

            } catch (JSONException e) {
                Logger.e("Malformed json:" + e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                db.close();
            }
        }
        return null;
    }

    /**
     * Returns the newest row for the tracking id: highest created_at first, and on equal seconds
     * the higher remote id; null when there are none.
     */
    public InboxMessage getLatestMessage(String trackingId) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = null;
        if (db != null) {
            try {
                cursor =
                        db.query(
                                TABLE_NAME,
                                COLUMN_NAMES,
                                KEY_TRACKING_ID + " = ?",
                                new String[]{trackingId},
                                null,
                                null,
                                KEY_CREATED + " DESC," + KEY_REMOTE_MSG_ID + " DESC");

                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        return getInboxMessageFromDB(cursor);
                    }
                }

            } catch (JSONException e) {
                Logger.e("Malformed json:" + e);
            } finally {
                if (cursor != null) cursor.close();
                db.close();
            }
        }
        return null;
    }

    /**
     * Builds the list newest first. A JSONException on any row ends the loop, so the list then
     * holds only the rows read before that one.
     */
    public List<InboxMessage> getAllMessages(String trackingId) {
        List<InboxMessage> inboxMessageList = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = null;
        if (db != null) {
            try {
                cursor =
                        db.query(
                                TABLE_NAME,
                                COLUMN_NAMES,
                                KEY_TRACKING_ID + " = ?",
                                new String[]{trackingId},
                                null,
                                null,
                                KEY_CREATED + " DESC, " + KEY_REMOTE_MSG_ID + " DESC");
                /*
                 * Since the date time is stored in the second in the DB, in case the two messages are
                 * sent at the exact second, order them by reverse id to get the latest one at the top.
                 * */

                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        do {
                            InboxMessage msg = getInboxMessageFromDB(cursor);
                            inboxMessageList.add(msg);

                        } while (cursor.moveToNext());
                    }
                }
            } catch (JSONException e) {
                Logger.e("Malformed json:" + e);
            } finally {
                if (cursor != null) cursor.close();
                db.close();
            }
        }
        return inboxMessageList;
    }

    /**
     * Reads by fixed index in COLUMN_NAMES order. It skips index 1 (tracking id) and index 14
     * (image), and it throws JSONException when metadata text is not valid JSON.
     */
    private InboxMessage getInboxMessageFromDB(Cursor cursor) throws JSONException {
        int localDbId = cursor.getInt(0);
        String subject = cursor.getString(2);
        String contentHtml = cursor.getString(3);
        String buttonLabel = cursor.getString(4);
        String buttonLink = cursor.getString(5);
        String cardImageUrl = cursor.getString(6);
        String cardBackgroundColor = cursor.getString(7);
        String cardForegroundColor = cursor.getString(8);
        long msgId = cursor.getLong(9);
        String phash = cursor.getString(10);
        int read = cursor.getInt(11);
        // Expiry and created are read as long seconds, matching how addMessage stores them.
        long expiry = cursor.getLong(12);
        long createdAt = cursor.getLong(13);
        JSONObject metadata = null;
        // Index 15 is metadata; a NULL column leaves metadata null instead of parsing an empty
        // object.
        if (cursor.getString(15) != null) {
            metadata = new JSONObject(cursor.getString(15));
        }
        return new InboxMessage(
                localDbId,
                subject,
                contentHtml,
                buttonLabel,
                buttonLink,
                cardImageUrl,
                cardBackgroundColor,
                cardForegroundColor,
                msgId,
                phash,
                read,
                expiry,
                createdAt,
                metadata);
    }

    /**
     * Returns the number of rows updated: 1 when the local id exists, 0 when it does not, and -1
     * when the message is null or no database is available.
     */
    public int setMessageAsRead(InboxMessage msg) {

        if (msg == null) {
            Logger.w("Attempted to mark a null message as read");
            return -1;
        }

        SQLiteDatabase db = this.getWritableDatabase();
        int ret = -1;

        ContentValues values = new ContentValues();
        values.put(KEY_READ, TRUE);

        if (db != null) {
            ret = db.update(TABLE_NAME, values, KEY_ID + " = ?", new String[]{String.valueOf(msg.getLocalDbId())});
            db.close();
        }
        return ret;
    }

    /**
     * Same return rules as setMessageAsRead, but it writes FALSE so the row counts as unread again
     * in getUnreadCount.
     */
    public int setMessageAsUnread(InboxMessage msg) {

        if (msg == null) {
            Logger.w("Attempted to mark a null message as unread");
            return -1;
        }

        SQLiteDatabase db = this.getWritableDatabase();
        int ret = -1;

        ContentValues values = new ContentValues();
        values.put(KEY_READ, FALSE);
        if (db != null) {
            ret = db.update(TABLE_NAME, values, KEY_ID + " = ?", new String[]{String.valueOf(msg.getLocalDbId())});
            db.close();
        }
        return ret;
    }

    /**
     * Removes the row by local id; a message whose local id matches no row is a no-op.
     */
    public void deleteMessage(InboxMessage msg) {

        if (msg == null) {
            Logger.w("Attempted to delete a null message");
            return;
        }

        SQLiteDatabase db = this.getWritableDatabase();
        if (db != null) {
            db.delete(TABLE_NAME, KEY_ID + " = ?", new String[]{String.valueOf(msg.getLocalDbId())});
            db.close();
        }
    }

    /**
     * Builds a summary for one tracking id, ordered by remote id descending. For example, one
     * unread message 42 gives {"notification":[{"id":42,"read":0}]}, and no rows give an empty
     * array.
     */
    public JSONObject getAllForHash(String trackingId) {
        JSONArray hashList = new JSONArray();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = null;

        if (db != null) {

            try {
                cursor =
                        db.query(
                                TABLE_NAME,
                                new String[]{KEY_REMOTE_MSG_ID, KEY_READ},
                                KEY_TRACKING_ID + " = ?",
                                new String[]{trackingId},
                                null,
                                null,
                                KEY_REMOTE_MSG_ID
                                        + " DESC");

                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        do {
                            try {
                                JSONObject notificationObject = new JSONObject();
                                notificationObject.put("id", cursor.getLong(0));
                                notificationObject.put("read", cursor.getInt(1));
                                hashList.put(notificationObject);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        } while (cursor.moveToNext());
                    }
                }

            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                db.close();
            }
        }

        JSONObject hash = new JSONObject();

        try {
            hash.put("notification", hashList);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return hash;
    }

    /**
     * Returns the remote ids for the tracking id, newest created_at first. Rows with equal
     * created_at have no fixed order among themselves.
     */
    public List<Long> getAllRemoteIds(String trackingId) {
        List<Long> idsList = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = null;

        if (db != null) {
            try {
                cursor =
                        db.query(
                                TABLE_NAME,
                                new String[]{KEY_REMOTE_MSG_ID},
                                KEY_TRACKING_ID + " = ?",
                                new String[]{trackingId},
                                null,
                                null,
                                KEY_CREATED + " DESC");

                if (cursor.moveToFirst()) {
                    do {
                        idsList.add(cursor.getLong(0));
                    } while (cursor.moveToNext());
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                db.close();
            }
        }
        return idsList;
    }

    /**
     * Deletes only this tracking id's rows whose expiry in seconds is strictly before now; a row
     * expiring in the current second is kept. A row stored with expiry 0 is removed on the next
     * call.
     */
    public void deleteAllExpiredMessages(String trackingId) {

        String currentEpochSec = new Date().getTime() / 1000 + "";
        SQLiteDatabase db = this.getWritableDatabase();

        if (db != null) {
            db.delete(
                    TABLE_NAME,
                    KEY_EXPIRATION + " < ? AND " + KEY_TRACKING_ID + " = ?",
                    new String[]{currentEpochSec, trackingId});
            db.close();
        }
    }

    /**
     * Counts unread rows for the tracking id by the size of the cursor; it returns -1 only when no
     * database is available.
     */
    public int getUnreadCount(String trackingId) {
        int count = -1;

        SQLiteDatabase db = getReadableDatabase();

        if (db != null) {
            Cursor cursor =
                    db.query(
                            TABLE_NAME,
                            new String[]{KEY_ID},
                            KEY_READ + " = ? AND " + KEY_TRACKING_ID + " = ?",
                            new String[]{Integer.toString(FALSE), trackingId},
                            null,
                            null,
                            null);

            if (cursor != null) {
                count = cursor.getCount();
                cursor.close();
            }

            db.close();
        }
        return count;
    }
}
