/*
 * Turns application activity lifecycle callbacks into service work. Creation and destruction each
 * build a task that carries this object and the activity, and run it at once on the connection
 * fixed at construction. The other five callbacks do nothing. In the tests, creation passes on
 * only the screen entry from the saved state.
 */
package app.remote.tasks;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Registered as the application's activity lifecycle callbacks, it hands an activity's creation
 * and destruction to the service as screen tasks.
 */
final class ScreenTrackingContext implements Application.ActivityLifecycleCallbacks {
    final RemoteServiceConnection connection;

    ScreenTrackingContext(RemoteServiceConnection connection) {
        this.connection = connection;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // The saved state is null on a first creation and is passed on as given; the task decides
        // what to keep from it.
        connection.run(new SetCurrentScreenTask(this, savedInstanceState, activity));
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        connection.run(new OnActivityDestroyedTask(this, activity));
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
