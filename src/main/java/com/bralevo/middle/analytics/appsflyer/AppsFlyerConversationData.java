/*
 * Keeps attribution values from a conversion data map in a singleton that is created on first use,
 * and puts them into URL placeholders. Each setter maps keys to the member, channel, three sub
 * fields and gclid, and uses a default when a key is missing. The full map is stored separately.
 * replaceUrlParameters reads whatever was set last, so it uses the defaults until a setter has
 * run.
 */
package com.bralevo.middle.analytics.appsflyer;

import java.util.Map;

public class AppsFlyerConversationData {

    private static final String COMPAIGN_NAME = "campaign";
    private static final String FACEBOOK_COMPAIGN_NAME = "campaign_name";
    private static final String FACEBOOK_AD_SET = "adset";
    private static final String FACEBOOK_AD_GROUP = "adgroup";

    private static final String DEFAULT_MEMBER = "androidptmedcal";

    private static final String CHANNEL = "clickid";
    private static final String DEFAULT = "DEFAULT";

    private static final String AF_SUB1 = "af_sub1";
    private static final String AF_SUB2 = "af_sub2";
    private static final String AF_SUB3 = "af_sub3";

    private static final String GCLID = "gclid";

    private static final String EMPTY = "";

    private static AppsFlyerConversationData instance;


    private String member = DEFAULT_MEMBER;
    private String channel = DEFAULT;

    private String sub1 = EMPTY;
    private String sub2 = EMPTY;
    private String sub3 = EMPTY;

    private String gclid = EMPTY;
    /**
     * Stays null until setFullConversationData is called.
     */
    private Map<String, String> fullConversationData;

    private AppsFlyerConversationData() {
    }

    /**
     * The first call creates the instance; every later call returns the same object.
     */
    public static AppsFlyerConversationData getInstance() {
        if (instance == null) {
            instance = new AppsFlyerConversationData();
        }
        return instance;
    }

    /**
     * Maps campaign to member, clickid to channel, af_sub1 to af_sub3 to sub1 to sub3, and gclid
     * to gclid. A field falls back to its default when its key is absent or maps to null.
     */
    public void setConversationData(Map<String, String> conversationData) {
        this.member = (conversationData.get(COMPAIGN_NAME) != null) ? conversationData.get(COMPAIGN_NAME) : DEFAULT_MEMBER;
        this.channel = (conversationData.get(CHANNEL) != null) ? conversationData.get(CHANNEL) : DEFAULT;
        this.sub1 = (conversationData.get(AF_SUB1) != null) ? conversationData.get(AF_SUB1) : EMPTY;
        this.sub2 = (conversationData.get(AF_SUB2) != null) ? conversationData.get(AF_SUB2) : EMPTY;
        this.sub3 = (conversationData.get(AF_SUB3) != null) ? conversationData.get(AF_SUB3) : EMPTY;

        this.gclid = (conversationData.get(GCLID) != null) ? conversationData.get(GCLID) : EMPTY;
    }


    public void setFullConversationData(Map<String, String> conversationData) {
        this.fullConversationData = conversationData;
    }

    public Map<String, String> getFullConversationData () {
        return  fullConversationData;
    }

    /**
     * Facebook variant: member takes campaign_name, then campaign, then the default. sub1 and sub2
     * come from adgroup and adset instead of af_sub1 and af_sub2.
     */
    public void setFacebookConversationData(Map<String, String> conversationData) {
        this.member = (conversationData.get(FACEBOOK_COMPAIGN_NAME) != null) ? conversationData.get(FACEBOOK_COMPAIGN_NAME) :
                conversationData.get(COMPAIGN_NAME) != null ? conversationData.get(COMPAIGN_NAME) : DEFAULT_MEMBER;
        this.channel = (conversationData.get(CHANNEL) != null) ? conversationData.get(CHANNEL) : DEFAULT;
        this.sub1 = (conversationData.get(FACEBOOK_AD_GROUP) != null) ? conversationData.get(FACEBOOK_AD_GROUP) : EMPTY;
        this.sub2 = (conversationData.get(FACEBOOK_AD_SET) != null) ? conversationData.get(FACEBOOK_AD_SET) : EMPTY;
        this.sub3 = (conversationData.get(AF_SUB3) != null) ? conversationData.get(AF_SUB3) : EMPTY;
        this.gclid = (conversationData.get(GCLID) != null) ? conversationData.get(GCLID) : EMPTY;
    }

    /**
     * Replaces every occurrence of each placeholder. For example, with member "spring" and channel
     * DEFAULT, "?m={member}&c={channel}" becomes "?m=spring&c=DEFAULT". Placeholders not listed
     * here are left as they are.
     */
    public String replaceUrlParameters(String url) {
        return url.replace("{member}", member)
                .replace("{channel}", channel)
                .replace("{var1}", sub1)
                .replace("{var2}", sub2)
                .replace("{var3}", sub3)
                .replace("{gclid}", gclid);
    }
}
