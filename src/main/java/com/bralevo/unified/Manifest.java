/*
 * Holds permission name strings as constants inside the nested permission class, for code that
 * needs them by name.
 */
package com.bralevo.unified;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = ".permission.C2D_MESSAGE";
    public static final String RECEIVE_ADM_MESSAGE = "com.bralevo.ngm.nativeclient.luckydragon.happypenguin88.permission.RECEIVE_ADM_MESSAGE";
    public static final String UA_DATA = "com.bralevo.ngm.nativeclient.luckydragon.happypenguin88.permission.UA_DATA";
  }
}
