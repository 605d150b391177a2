package com.dalrito.sdk;

/**
 * Codes of the SDK's scheduled conditions. Each trigger owns a primary, a secondary and a retry code;
 * alarms and queued rows carry the numeric code.
 */
public enum StatusCode
{
   /**
    * Codes are kept in alarms and queued rows (mc), so never renumber a constant.
    */
   CODE_10001(10001, "network"),
   CODE_10002(10002, "network-mobile"),
   CODE_10005(10005, "wifi"),
   CODE_10006(10006, "wifi-ready"),
   CODE_10009(10009, "network-retry"),
   CODE_10011(10011, "wifi-retry");

   private final int code;
   private final String label;

   private StatusCode(int code, String label)
   {
      this.code = code;
      this.label = label;
   }

   public int getCode()
   {
      return code;
   }

   public String getLabel()
   {
      return label;
   }

   /**
    * Returns null for an unknown code.
    */
   public static StatusCode fromCode(int code)
   {
      for (StatusCode status : values())
         if (status.code == code)
            return status;
      return null;
   }
}
