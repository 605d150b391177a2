package com.localytics.android;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

/**
 * A marketing campaign: its id and the schema version the server sent (0 when not known).
 */
public abstract class Campaign implements Parcelable
{
    private final long campaignId;
    private final long schemaVersion;

    protected Campaign(Builder<?> builder)
    {
        campaignId = builder.campaignId;
        schemaVersion = builder.schemaVersion;
    }

    /**
     * Reads in the order writeToParcel writes: campaignId, then schemaVersion. Subclasses read
     * their own fields after this and write them after super.writeToParcel.
     */
    protected Campaign(@NonNull final Parcel in)
    {
        campaignId = in.readLong();
        schemaVersion = in.readLong();
    }

    public long getCampaignId()
    {
        return campaignId;
    }

    long getSchemaVersion()
    {
        return schemaVersion;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull final Parcel dest, final int flags)
    {
        dest.writeLong(campaignId);
        dest.writeLong(schemaVersion);
    }

    public abstract static class Builder<T extends Builder<T>>
    {
        private long campaignId;
        /**
         * Stays 0 when never set, which matches the "not known" schema version.
         */
        private long schemaVersion;

        @SuppressWarnings("unchecked")
        public T setCampaignId(long campaignId)
        {
            this.campaignId = campaignId;
            // The cast holds when each subclass names itself as T, as in class B extends
            // Builder<B>.
            return (T) this;
        }

        @SuppressWarnings("unchecked")
        public T setSchemaVersion(long schemaVersion)
        {
            this.schemaVersion = schemaVersion;
            return (T) this;
        }
    }
}
