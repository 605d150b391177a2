/*
 * Carries a customer id for trackers; the nested Builder collects the id and passes it to the
 * private constructor.
 */
package com.bralevo.middle.analytics;

public class TrackerData implements ITrackerData {

    private String customerId;

    private TrackerData(String cId) {
        customerId = cId;
    }

    @Override
    public String getCustomerId() {
        return customerId;
    }

    /**
     * builder pattern
     */

    public static class Builder {

        String cId;

        public Builder setCustomerId(String cId) {
            this.cId = cId;
            return this;
        }

        /**
         * The id stays null if setCustomerId was never called.
         */
        public ITrackerData build() {
            return new TrackerData(cId);
        }

    }
}
