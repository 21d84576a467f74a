package app.remote.tasks;

import android.os.RemoteException;

import com.google.android.gms.common.internal.Preconditions;

/**
 * Asks for the maximum user-property count for the given name (passed as origin). The result comes
 * through the callback.
 */
final class GetMaxUserPropertiesTask extends RemoteTask {
    final RemoteServiceConnection connection;

    final String name;

    final RemoteResultCallback callback;

    GetMaxUserPropertiesTask(RemoteServiceConnection connection, String name, RemoteResultCallback callback) {
        super(connection, true);

        this.connection = connection;
        this.name = name;
        this.callback = callback;
    }

    @Override
    final void execute() throws RemoteException {
        // Throws when the service is not connected yet.
        Preconditions.checkNotNull(connection.service).getMaxUserProperties(name, callback);
    }

    @Override
    protected final void onFailure() {
        callback.onResult(null);
    }
}
