/*
 * Holds one inbox message card. It can be built from database columns, from a server JSON object,
 * or from a Parcel. Times are kept in milliseconds, and the read flag is kept as a boolean.
 * writeToParcel and the private Parcel constructor must stay in step field by field, because the
 * Parcel has no keys, only order.
 */
package com.pribelix.android.sdk.inbox;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class InboxMessage implements Parcelable {
    static final String INBOX_JSON_MESSAGE_ID_KEY = "id";

    /**
     * Set to -1 when the message comes from server JSON, since it has not yet been stored locally.
     */
    private final int localDbId;
    private String subjectLine;
    private String contentHtml;
    private String ctaButtonText;
    private String ctaButtonUrl;
    private boolean readStatus;
    private String cardImageUrl;

    private String phash;
    private long createdAt;
    private long expiry;
    private long messageId;

    private JSONObject metadata;
    private String cardBackgroundColour;
    private String cardForegroundColour;


    /**
     * readStatus arrives as an int column where any non-zero value means read. expirySeconds and
     * createdAt arrive in seconds and are multiplied by 1000, so 1700000000 becomes 1700000000000
     * ms.
     */
    public InboxMessage(int localDbId,
                        String subjectLine,
                        String contentHtml,
                        String ctaButtonText,
                        String ctaButtonUrl,
                        String cardImageUrl,
                        String cardBackgroundColour,
                        String cardForegroundColour,
                        long message_id,
                        String phash,
                        int readStatus,
                        long expirySeconds,
                        long createdAt,
                        JSONObject metadata) {
        this.localDbId = localDbId;
        this.subjectLine = subjectLine;
        this.contentHtml = contentHtml;
        this.ctaButtonText = ctaButtonText;
        this.ctaButtonUrl = ctaButtonUrl;
        this.cardImageUrl = cardImageUrl;
        this.cardBackgroundColour = cardBackgroundColour;
        this.cardForegroundColour = cardForegroundColour;
        this.messageId = message_id;
        this.phash = phash;
        this.readStatus = (readStatus != 0);
        this.expiry = expirySeconds * 1000L;
        this.createdAt = createdAt * 1000L;
        this.metadata = metadata;
    }

    /**
     * Required keys (sline, content, blbl, burl, id, phash, end, created) throw JSONException if
     * absent. Optional keys fall back to defaults.
     */
    public InboxMessage(JSONObject message) throws JSONException {
        localDbId = -1;
        subjectLine = message.getString("sline");
        String encodedcontent = message.getString("content");
        // The content arrives URI-encoded; for example "%3Cb%3E" decodes to "<b>".
        String decodedContent = Uri.decode(encodedcontent);
        contentHtml = decodedContent;
        ctaButtonText = message.getString("blbl");
        ctaButtonUrl = message.getString("burl");
        // A missing card image becomes an empty string rather than null, which callers can test
        // against "".
        if (message.has("card_url")) {
            cardImageUrl = message.getString("card_url");
        } else {
            cardImageUrl = "";
        }

        // Missing colours default to white background and black foreground; present ones go
        // through getSafeColour.
        if (message.has("bg_color")) {
            cardBackgroundColour = getSafeColour(message, "bg_color");
        } else {
            cardBackgroundColour = "#FFFFFF";
        }
        if (message.has("fg_color")) {
            cardForegroundColour  = getSafeColour(message, "fg_color");
        } else {
            cardForegroundColour = "#000000";
        }

        messageId = message.getLong("id");
        phash = message.getString("phash");
        // A missing "read" key counts as unread instead of throwing.
        readStatus = message.has("read") && message.getInt("read") != 0;
        // Seconds to milliseconds, same as the database constructor.
        expiry = message.getLong("end") * 1000L;
        // The server sends seconds since epoch; stored here in milliseconds.
        createdAt = message.getLong("created") * 1000L;


        // optJSONObject leaves metadata null when the key is missing or is not an object.
        metadata = message.optJSONObject("meta_data");
    }

    /**
     * Adds a leading '#' unless the string already starts with one: "FF0000" becomes "#FF0000" and
     * "#FFF" stays as is. Any other content is not checked.
     */
    private String getSafeColour(JSONObject jsonMessage, String key) throws JSONException {
        String colour = jsonMessage.getString(key);
        if (colour.indexOf("#") != 0) {
            colour = "#" + colour;
        }
        return colour;
    }

    public int getLocalDbId() {
        return localDbId;
    }

    public String getSubjectLine() {
        return subjectLine;
    }

    public String getCtaButtonText() {
        return ctaButtonText;
    }

    public String getCtaButtonUrl() {
        return ctaButtonUrl;
    }

    public String getContentHtml() {
        return contentHtml;
    }

    public boolean isReadStatus() {
        return readStatus;
    }

    /**
     * Sets the message reading status
     * @param isRead , the read flag, true: the message will be presented as read in the upper layers, false: marked as not read
     */
    void setIsReadStatus(boolean isRead) {
        this.readStatus = isRead;
    }

    public String getPhash() {
        return phash;
    }

    /**
     * Boxes the stored long into a Long.
     */
    public Long getCreatedAt() {
        return createdAt;
    }

    public long getMessageId() {
        return messageId;
    }

    public long getExpiry() {
        return expiry;
    }

    public String getCardImageUrl() { return cardImageUrl; }

    public String getCardBackgroundColour() {
        return cardBackgroundColour;
    }

    public String getCardForegroundColour() {
        return cardForegroundColour;
    }

    public JSONObject getMetadata() {
        return metadata;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order here is the read order in the Parcel constructor below; adding or moving a
        // field means changing both.
        dest.writeInt(localDbId);
        dest.writeString(subjectLine);
        dest.writeString(ctaButtonText);
        dest.writeString(ctaButtonUrl);
        dest.writeString(contentHtml);
        // Written with writeValue rather than a primitive, so the reader gets an Object and can
        // handle null.
        dest.writeValue(readStatus);
        dest.writeString(cardImageUrl);
        dest.writeString(cardBackgroundColour);
        dest.writeString(cardForegroundColour);
        dest.writeString(phash);

        dest.writeLong(expiry);
        dest.writeLong(createdAt);
        dest.writeLong(messageId);

        // JSONObject is not Parcelable, so it travels as its string form, with null marking no
        // metadata.
        if (metadata != null) {
            dest.writeString(metadata.toString());
        } else {
            dest.writeString(null);
        }
    }

    /**
     * Reads in exactly the order writeToParcel wrote, using writeValue/readValue for the read
     * flag.
     */
    private InboxMessage(Parcel in) {
        this.localDbId = in.readInt();
        this.subjectLine = in.readString();
        this.ctaButtonText = in.readString();
        this.ctaButtonUrl = in.readString();
        this.contentHtml = in.readString();

        // This approach allows for a missing value in the parcel
        // i.e Null - it will default to false.
        Object readStatusObject = in.readValue(this.getClass().getClassLoader());
        if (readStatusObject != null) {
            this.readStatus = (boolean) readStatusObject;
        } else {
            this.readStatus = false;
        }
        this.cardImageUrl = in.readString();
        this.cardBackgroundColour  = in.readString();
        this.cardForegroundColour  = in.readString();
        this.phash = in.readString();

        this.expiry = in.readLong();
        this.createdAt = in.readLong();
        this.messageId = in.readLong();

        // Unparsable metadata text is dropped to null instead of failing the whole message.
        String jsonString = in.readString();
        if (jsonString != null) {
            try {
                this.metadata = new JSONObject(jsonString);
            } catch (JSONException e) {
                this.metadata = null;
            }
        } else {
            this.metadata = null;
        }
    }

    /**
     * Required by Parcelable so the platform can rebuild messages and arrays of them from a
     * Parcel.
     */
    public static final Creator<InboxMessage> CREATOR = new Creator<InboxMessage>() {
        @Override
        public InboxMessage createFromParcel(Parcel in) {
            return new InboxMessage(in);
        }

        @Override
        public InboxMessage[] newArray(int size) {
            return new InboxMessage[size];
        }
    };


}
