// Stand-in for Play services' OneoffTask: a task that runs once inside its time window.
package com.google.android.gms.gcm;

import android.os.Bundle;

public class OneoffTask extends Task {

    private OneoffTask(Builder builder) {
        // The window end is only checked in build and is not kept, so the task always runs at
        // window start.
        super(builder.service, builder.tag, builder.extras, builder.windowStart, builder.updateCurrent);
    }

    public static class Builder {
        private Class<? extends GcmTaskService> service;
        private String tag;
        private Bundle extras;
        private long windowStart;
        private long windowEnd;
        private boolean updateCurrent;
        private int requiredNetwork;
        private boolean requiresCharging;

        public Builder setService(Class<? extends GcmTaskService> service) {
            this.service = service;
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder setExtras(Bundle extras) {
            this.extras = extras;
            return this;
        }

        public Builder setExecutionWindow(long windowStartDelaySeconds, long windowEndDelaySeconds) {
            windowStart = windowStartDelaySeconds;
            windowEnd = windowEndDelaySeconds;
            return this;
        }

        public Builder setUpdateCurrent(boolean updateCurrent) {
            this.updateCurrent = updateCurrent;
            return this;
        }

        /** Network needs are not checked here: the task runs when its window opens. */
        public Builder setRequiredNetwork(int requiredNetworkState) {
            requiredNetwork = requiredNetworkState;
            return this;
        }

        /** Charging is not checked here: the task runs when its window opens. */
        public Builder setRequiresCharging(boolean requiresCharging) {
            this.requiresCharging = requiresCharging;
            return this;
        }

        public OneoffTask build() {
            if (service == null || tag == null) {
                throw new IllegalArgumentException("Must provide a GcmTaskService and a tag");
            }
            if (windowEnd < windowStart) {
                throw new IllegalArgumentException("Window start must not be after window end");
            }
            return new OneoffTask(this);
        }
    }
}
