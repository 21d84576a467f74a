/*
 * Turns a diagnostic report into one logDiagnostics call, wrapping the kept value for the binder
 * and filling the other two object slots with wrapped nulls.
 */
package app.remote.tasks;

import android.os.RemoteException;

import com.google.android.gms.common.internal.Preconditions;

import com.google.android.gms.dynamic.ObjectWrapper;

final class LogEventWithCodeTask extends RemoteTask {
    final RemoteServiceConnection connection;

    final String name;

    final Object value;

    // Only the name and the first value are forwarded; the other arguments are ignored.
    LogEventWithCodeTask(RemoteServiceConnection connection, boolean success, int code,
                         String name, Object value, Object secValue, Object thirdValue) {
        // Passes false as the base constructor's second argument, where FetchBundleTask,
        // LogAllEventTask and the other remote tasks here pass true.
        super(connection, false);

        this.connection = connection;
        this.name = name;
        this.value = value;
    }

    @Override
    final void execute() throws RemoteException {
        // The level is fixed at 5 for every call.
        Preconditions.checkNotNull(connection.service)
                .logDiagnostics(5, name, ObjectWrapper.wrap(value), ObjectWrapper.wrap(null), ObjectWrapper.wrap(null));
    }
}
