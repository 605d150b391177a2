/*
 * Request body that sends key/value tags for one device. The device is named by an Id built from
 * its hwid and application id. The tags are copied into a new ArrayList, so later changes to the
 * caller's list do not alter the request.
 */
package com.bralevo.middle.push.ezpush.sdk.gson.messages;

import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public class UpdateUserTags extends EzPushRequest {
    private Id deviceRegistrationId;
    private List<Tag> tags;

    public UpdateUserTags(String hwid, String applicationId, @NonNull List<Tag> tags) {
        deviceRegistrationId = new Id();
        deviceRegistrationId.hwid = hwid;
        deviceRegistrationId.applicationId = applicationId;

        // A null list would fail in addAll, which is why the parameter is marked @NonNull.
        this.tags = new ArrayList<>();
        this.tags.addAll(tags);
    }

    @Override
    public String toString() {
        return "UpdateUserTags{" +
                "deviceRegistrationId=" + deviceRegistrationId +
                ", tags=" + tags +
                '}';
    }

    /**
     * Single key/value pair. The constructor does not check either string, so null keys and values
     * pass through.
     */
    public static class Tag {
        private String key;
        private String value;


        public Tag(String key, String value) {
            this.key = key;
            this.value = value;
        }

        @Override
        public String toString() {
            return "Tag{" +
                    "key='" + key + '\'' +
                    ", value='" + value + '\'' +
                    '}';
        }
    }
}
