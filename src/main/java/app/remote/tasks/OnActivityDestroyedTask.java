/*
 * Forwards one activity-destroyed event to the service as a task, reaching the connection through
 * the tracking context rather than holding it directly.
 */
package app.remote.tasks;

import android.app.Activity;
import android.os.RemoteException;

import com.google.android.gms.common.internal.Preconditions;

import com.google.android.gms.dynamic.ObjectWrapper;

/**
 * Tells the service an activity was destroyed, sending the activity wrapped together with
 * elapsedRealtime.
 */
final class OnActivityDestroyedTask extends RemoteTask {
    final ScreenTrackingContext trackingContext;

    final Activity activity;

    OnActivityDestroyedTask(ScreenTrackingContext trackingContext, Activity activity) {
        super(trackingContext.connection, true);

        this.trackingContext = trackingContext;
        this.activity = activity;
    }

    @Override
    final void execute() throws RemoteException {
        // checkNotNull throws if the context's connection has no service yet.
        Preconditions.checkNotNull(trackingContext.connection.service)
                .onActivityDestroyed(ObjectWrapper.wrap(activity), elapsedRealtime);
    }
}
