/*
 * Wraps one remote fetchBundle call as a task: the constructor keeps the connection, parameters
 * and callback, execute sends them with the inherited timestamp, and a failure answers the
 * callback with null.
 */
package app.remote.tasks;

import android.os.Bundle;
import android.os.RemoteException;

import com.google.android.gms.common.internal.Preconditions;

final class FetchBundleTask extends RemoteTask {
    final RemoteServiceConnection connection;

    final Bundle params;

    final RemoteResultCallback callback;

    FetchBundleTask(RemoteServiceConnection connection, Bundle params, RemoteResultCallback callback) {
        super(connection, true);

        this.connection = connection;
        this.params = params;
        this.callback = callback;
    }

    @Override
    final void execute() throws RemoteException {
        Preconditions.checkNotNull(connection.service).fetchBundle(params, callback, timestamp);
    }

    @Override
    protected final void onFailure() {
        // Delivers null in place of a bundle, so the callback still gets an answer when the call
        // fails.
        callback.onResult(null);
    }
}
