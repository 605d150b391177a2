/*
 * Package-private base for the push request bodies. Its nested Id pairs a hardware id with an
 * application id, and some subclasses embed it.
 */
package com.bralevo.middle.push.ezpush.sdk.gson.messages;

abstract class EzPushRequest {

    static class Id {
        public String hwid;
        public String applicationId;

        @Override
        public String toString() {
            return "Id{" +
                    "hwid='" + hwid + '\'' +
                    ", applicationId='" + applicationId + '\'' +
                    '}';
        }
    }

}
