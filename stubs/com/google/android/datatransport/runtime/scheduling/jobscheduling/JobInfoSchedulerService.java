// Stand-in for the Android transport runtime's JobScheduler service.
package com.google.android.datatransport.runtime.scheduling.jobscheduling;

import android.app.job.JobParameters;
import android.app.job.JobService;

public class JobInfoSchedulerService extends JobService {
    /** The stand-in has no uploads, so every job is finished at once. */
    @Override public boolean onStartJob(JobParameters params) { return false; }

    @Override public boolean onStopJob(JobParameters params) { return false; }
}
