package com.pribelix.android.sdk.tracking.tag;

/**
 * Used to specify the type of a tag's value.
 */
public enum TagType {
  /**
   * The lowercase strings are what toString returns and what goes into the set-tag payload.
   */
  STRING("string"),
  NUMERIC("numeric"),
  TIMESTAMP("timestamp");

  private String type;

  TagType(String type) {
    this.type = type;
  }

  @Override
  public String toString() {
    return type;
  }

  /**
   * Maps the provided string to a TagType enum value.
   */
  public static TagType fromString(String type) {
    if (type != null) {
      for (TagType tagType : TagType.values()) {
        if (type.equalsIgnoreCase(tagType.type)) {
          return tagType;
        }
      }
    }
    return null;
  }
}
