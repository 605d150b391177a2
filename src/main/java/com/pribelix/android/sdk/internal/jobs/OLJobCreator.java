/*
 * Maps a job tag to a new job instance for the job library. Each of the three job classes' TAG
 * constants selects that class, and any other tag yields null.
 */
package com.pribelix.android.sdk.internal.jobs;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.evernote.android.job.Job;
import com.evernote.android.job.JobCreator;

/**
 * Creates job instance based on its tag.
 */

public class OLJobCreator implements JobCreator {
    @Nullable
    @Override
    public Job create(@NonNull String tag) {
        Job job;
        // A switch on a String compares with equals, so the tags must match exactly.
        switch (tag) {
            case SessionEndJob.TAG:
                job = new SessionEndJob();
                break;
            case LocalNotificationJob.TAG:
                job = new LocalNotificationJob();
                break;
            case GeofenceTransitionJob.TAG:
                job = new GeofenceTransitionJob();
                break;
            default:
                // Null here tells the library that this creator does not handle the tag.
                job = null;
        }
        return job;
    }
}
