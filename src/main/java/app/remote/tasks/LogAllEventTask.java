/*
 * Sends one event, with its origin, name, parameters and two flags, to the service's
 * logEventExtended call, using either a caller-given time or the task's inherited timestamp.
 */
package app.remote.tasks;

import android.os.Bundle;
import android.os.RemoteException;

import com.google.android.gms.common.internal.Preconditions;

final class LogAllEventTask extends RemoteTask {
    final RemoteServiceConnection connection;

    /**
     * Boxed so that null can mean no override.
     */
    final Long timestampOverride;

    final String origin;

    final String name;

    final Bundle params;

    final boolean isRealtime;

    final boolean isInternal;

    LogAllEventTask(RemoteServiceConnection connection, Long timestampOverride, String origin, String name,
                    Bundle params, boolean isRealtime, boolean isInternal) {
        super(connection, true);

        this.connection = connection;
        this.timestampOverride = timestampOverride;
        this.origin = origin;
        this.name = name;
        this.params = params;
        this.isRealtime = isRealtime;
        this.isInternal = isInternal;
    }

    @Override
    final void execute() throws RemoteException {
        // A null override falls back to the inherited timestamp; an override of 1000, for example,
        // is sent as 1000 whatever the task's own timestamp is.
        long timestamp = this.timestampOverride == null ? this.timestamp : this.timestampOverride;
        Preconditions.checkNotNull(connection.service)
                .logEventExtended(origin, name, params, isRealtime, isInternal, timestamp);
    }
}
