/*
 * Asks the service to release a callback that was passed to it earlier, and answers that same
 * callback with null when the base class reports failure.
 */
package app.remote.tasks;

import android.os.RemoteException;

import com.google.android.gms.common.internal.Preconditions;

final class ReleaseCallbackTask extends RemoteTask {
    final RemoteServiceConnection connection;

    final RemoteResultCallback callback;

    ReleaseCallbackTask(RemoteServiceConnection connection, RemoteResultCallback callback) {
        super(connection, true);

        this.connection = connection;
        this.callback = callback;
    }

    @Override
    final void execute() throws RemoteException {
        Preconditions.checkNotNull(connection.service).releaseEventCallback(callback);
    }

    @Override
    protected final void onFailure() {
        // Null is the only failure signal this callback receives.
        callback.onResult(null);
    }
}
