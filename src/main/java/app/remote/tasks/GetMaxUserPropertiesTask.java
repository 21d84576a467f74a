/*
 * Runs one getMaxUserProperties request over the service connection as a task, and answers the
 * callback with null when the base class reports failure.
 */
package app.remote.tasks;

import android.os.RemoteException;

import com.google.android.gms.common.internal.Preconditions;

/**
 * Asks for the maximum user-property count for the given origin. The result comes through the
 * callback.
 */
final class GetMaxUserPropertiesTask extends RemoteTask {
    final RemoteServiceConnection connection;

    final String origin;

    final RemoteResultCallback callback;

    GetMaxUserPropertiesTask(RemoteServiceConnection connection, String origin, RemoteResultCallback callback) {
        super(connection, true);

        this.connection = connection;
        this.origin = origin;
        this.callback = callback;
    }

    @Override
    final void execute() throws RemoteException {
        // checkNotNull throws if the connection's service is not set, so the call needs a bound
        // service; the count arrives through the callback, not a return value.
        Preconditions.checkNotNull(connection.service).getMaxUserProperties(origin, callback);
    }

    @Override
    protected final void onFailure() {
        callback.onResult(null);
    }
}
