/*
 * Reads user properties for an origin and name through the service's getUserProperties call,
 * optionally including internal ones, and delivers them through the callback, or null on failure.
 */
package app.remote.tasks;

import android.os.RemoteException;

import com.google.android.gms.common.internal.Preconditions;

final class SetUserPropertyTask extends RemoteTask {
    final RemoteServiceConnection connection;

    final String origin;

    final String name;

    final boolean includeInternal;

    final RemoteResultCallback callback;

    SetUserPropertyTask(RemoteServiceConnection connection, String origin, String name, boolean includeInternal,
                        RemoteResultCallback callback) {
        super(connection, true);

        this.connection = connection;
        this.origin = origin;
        this.name = name;
        this.includeInternal = includeInternal;
        this.callback = callback;
    }

    @Override
    final void execute() throws RemoteException {
        // Nothing is returned here; the properties reach the caller only through the callback.
        Preconditions.checkNotNull(connection.service).getUserProperties(origin, name, includeInternal, callback);
    }

    @Override
    protected final void onFailure() {
        callback.onResult(null);
    }
}
