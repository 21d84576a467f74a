/*
 * Sets one user property on the service, wrapping the value in an ObjectWrapper so any object type
 * can cross the binder, and stamps it with the inherited timestamp.
 */
package app.remote.tasks;

import android.os.RemoteException;

import com.google.android.gms.common.internal.Preconditions;

import com.google.android.gms.dynamic.ObjectWrapper;

final class SetUserPropertyObjectTask extends RemoteTask {
    final RemoteServiceConnection connection;

    final boolean isInternal;

    final Object value;

    final String name;

    final String origin;

    SetUserPropertyObjectTask(RemoteServiceConnection connection, String origin, String name, Object value, boolean isInternal) {
        super(connection, true);

        this.connection = connection;
        this.origin = origin;
        this.name = name;
        this.value = value;
        this.isInternal = isInternal;
    }

    @Override
    final void execute() throws RemoteException {
        // The task holds no callback, so nothing reports the outcome back to whoever created it.
        Preconditions.checkNotNull(connection.service)
                .setUserPropertyValue(origin, name, ObjectWrapper.wrap(value), isInternal, timestamp);
    }
}
