package app.remote.tasks;

import android.os.Bundle;

/**
 * Keeps the service's answer, or null when the task failed, for the caller to read.
 */
final class RemoteResultCallback implements ResultListener {
    /**
     * Set after result, so a null result still reads as answered.
     */
    boolean answered;

    Bundle result;

    @Override
    public void onResult(Bundle result) {
        this.result = result;
        this.answered = true;
    }
}
