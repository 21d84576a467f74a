package app.remote.tasks;

/**
 * Holds the bound service, null until bound, and runs the tasks handed to it in order.
 */
final class RemoteServiceConnection {
    MeasurementService service;

    /**
     * Runs the task at once on the caller's thread; there is no queue.
     */
    void run(RemoteTask task) {
        task.run();
    }
}
