/*
 * Creates threads named after the factory plus a running counter, such as name-0 and name-1. For
 * the factory named "DYJSHandler" on Android versions before Lollipop, each thread gets a
 * 65536-byte stack and a new thread group.
 */
package com.weldevex.dyutils.threads;

import android.os.Build;

import com.weldevex.dylogger.DYLogger;

import java.util.concurrent.ThreadFactory;

public class DYThreadFactry implements ThreadFactory {

    private int mCounter = 0;
    private String mName = "";


    public DYThreadFactry (String name) {
        mName = name;
    }

    @Override
    public Thread newThread(Runnable r) {
        Thread thread;
        if ((mName.equals("DYJSHandler")) && (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP))
        {
            long stackSize = 65536;
            DYLogger.d("Setting stack size to ", stackSize, "bytes");
            ThreadGroup tg = new ThreadGroup("threadGroup");
            thread = new Thread(tg,r,mName +"-"+(mCounter++), stackSize);
        } else {
            thread = new Thread (r,mName+"-"+(mCounter ++));
        }
        return thread;
    }
}
