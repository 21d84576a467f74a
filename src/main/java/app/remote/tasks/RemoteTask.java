package app.remote.tasks;

import android.os.RemoteException;
import android.os.SystemClock;

/**
 * One call to the bound service. Running it calls execute(); when that fails, onFailure() runs and,
 * for a task made with reportFailure, the failure goes out as a diagnostics entry on the same
 * connection.
 */
abstract class RemoteTask implements Runnable {
    /**
     * Wall-clock time when the task was made.
     */
    final long timestamp;

    /**
     * Elapsed realtime when the task was made.
     */
    final long elapsedRealtime;

    private final RemoteServiceConnection connection;

    private final boolean reportFailure;

    RemoteTask(RemoteServiceConnection connection, boolean reportFailure) {
        this.connection = connection;
        this.reportFailure = reportFailure;
        // Both clocks are read once, when the task is made, not when it runs.
        this.timestamp = System.currentTimeMillis();
        this.elapsedRealtime = SystemClock.elapsedRealtime();
    }

    abstract void execute() throws RemoteException;

    protected void onFailure() {
    }

    @Override
    public final void run() {
        try {
            execute();
        } catch (RemoteException | RuntimeException e) {
            onFailure();
            if (reportFailure) {
                // The report is made with reportFailure false, so a failing report is not reported
                // again and cannot loop.
                connection.run(new LogEventWithCodeTask(connection, false, 0,
                        getClass().getSimpleName(), e, null, null));
            }
        }
    }
}
