/*
 * Receives broadcasts from triggers and decides, through onCheck and onAction, whether and how
 * their stored work is carried out.
 */
package com.dalrito.sdk.scheduling;

import android.content.Intent;
import android.os.Bundle;

import com.dalrito.sdk.StatusCode;
import com.dalrito.sdk.SdkException;

public interface TriggerHandler
{
   void onReceive(BroadcastTrigger receiver, Intent intent);
   
   boolean onCheck(StatusCode status, boolean isOpen) throws SdkException;

   void onAction(StatusCode status, Bundle args) throws SdkException;
}
