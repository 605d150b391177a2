/*
 * Provides the JobManager by initializing the library's singleton with the context, registering an
 * OLJobCreator on it, then returning that global instance.
 */
package com.pribelix.android.sdk.dagger;

import android.content.Context;

import com.evernote.android.job.JobManager;
import com.pribelix.android.sdk.internal.jobs.OLJobCreator;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module
public abstract class JobModule {

    @Provides
    @Singleton
    static JobManager provideJobManager(Context context) {
        JobManager.create(context).addJobCreator(new OLJobCreator());
        return JobManager.instance();
    }
}
