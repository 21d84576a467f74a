/*
 * Reports the current screen for an activity, passing the service a filtered copy of the caller's
 * bundle so that only one nested entry gets through.
 */
package app.remote.tasks;

import android.app.Activity;
import android.os.Bundle;
import android.os.RemoteException;

import com.google.android.gms.common.internal.Preconditions;

import com.google.android.gms.dynamic.ObjectWrapper;

final class SetCurrentScreenTask extends RemoteTask {
    final ScreenTrackingContext trackingContext;

    final Bundle params;

    final Activity activity;

    SetCurrentScreenTask(ScreenTrackingContext trackingContext, Bundle params, Activity activity) {
        super(trackingContext.connection, true);

        this.trackingContext = trackingContext;
        this.params = params;
        this.activity = activity;
    }

    @Override
    final void execute() throws RemoteException {
        // A null params bundle is sent as null, while a non-null one always becomes a fresh
        // bundle, which may be empty.
        Bundle localParams = null;
        if (params != null) {
            localParams = new Bundle();
            if (params.containsKey("com.google.app_measurement.screen_service")) {
                Object data = params.get("com.google.app_measurement.screen_service");
                // Values under the key that are not bundles are dropped, and every other key is
                // left out. For example, params holding that key with a String value yield an
                // empty bundle.
                if (data instanceof Bundle) {
                    localParams.putBundle("com.google.app_measurement.screen_service", (Bundle)data);
                }
            }
        }
        // Uses elapsedRealtime, not timestamp.
        Preconditions.checkNotNull(trackingContext.connection.service)
                .setCurrentScreen(ObjectWrapper.wrap(activity), localParams, elapsedRealtime);
    }
}
