/*
 * Asks the service to unregister an event callback, and answers that callback with null when the
 * base class reports failure.
 */
package app.remote.tasks;

import android.os.RemoteException;

import com.google.android.gms.common.internal.Preconditions;

final class UnregisterCallbackTask extends RemoteTask {
    final RemoteServiceConnection connection;

    final RemoteResultCallback callback;

    UnregisterCallbackTask(RemoteServiceConnection connection, RemoteResultCallback callback) {
        super(connection, true);

        this.connection = connection;
        this.callback = callback;
    }

    @Override
    final void execute() throws RemoteException {
        // Needs a bound service; checkNotNull throws otherwise.
        Preconditions.checkNotNull(connection.service).unregisterEventCallback(callback);
    }

    @Override
    protected final void onFailure() {
        callback.onResult(null);
    }
}
