package app.remote.tasks;

/**
 * A callback the service keeps for the events it logs.
 */
public interface EventCallback {
}
