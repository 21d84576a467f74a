package app.remote.tasks;

import android.os.Bundle;

/**
 * Receives the answer of a service call.
 */
public interface ResultListener {
    /**
     * result is null when the task failed.
     */
    void onResult(Bundle result);
}
