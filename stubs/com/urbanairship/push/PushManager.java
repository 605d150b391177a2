// Stand-in for Urban Airship's PushManager: keeps the user-notifications switch and the channel tags in preferences.
package com.urbanairship.push;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

public class PushManager {

    private static final String KEY_ENABLED = "user_notifications_enabled";
    private static final String KEY_TAGS = "tags";

    private final SharedPreferences prefs;

    public PushManager(Context context) {
        prefs = context.getSharedPreferences("com.urbanairship.push", Context.MODE_PRIVATE);
    }

    public boolean getUserNotificationsEnabled() {
        return prefs.getBoolean(KEY_ENABLED, false);
    }

    public void setUserNotificationsEnabled(boolean enabled) {
        prefs.edit().putBoolean(KEY_ENABLED, enabled).apply();
    }

    public Set<String> getTags() {
        return new HashSet<>(prefs.getStringSet(KEY_TAGS, new HashSet<String>()));
    }

    public TagEditor editTags() {
        return new TagEditor();
    }

    /** Collects tags to add and stores them together on apply(). */
    public class TagEditor {
        private final Set<String> toAdd = new HashSet<>();

        public TagEditor addTag(String tag) {
            toAdd.add(tag);
            return this;
        }

        public void apply() {
            Set<String> tags = getTags();
            tags.addAll(toAdd);
            prefs.edit().putStringSet(KEY_TAGS, tags).apply();
        }
    }
}
