package com.bralevo.unified;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.bralevo.ngm.nativeclient.luckydragon.happypenguin88";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "netHappypenguin88ProdUiMoorgate";
  public static final int VERSION_CODE = 316;
  public static final String VERSION_NAME = "19.3.0.7";
  // Fields from product flavor: netHappypenguin88Prod
  public static final String FLAVOR_network = "netHappypenguin88Prod";
  // Fields from product flavor: uiMoorgate
  public static final String FLAVOR_ui = "uiMoorgate";
}
