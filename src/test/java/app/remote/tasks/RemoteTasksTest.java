/*
 * Exercises the measurement tasks against a recording service, against no service and against a
 * proxy whose calls throw. It also checks screen tracking through real activity lifecycle
 * callbacks. Each recorded service call is a list: the method name, then its arguments. The
 * indexes in the assertions therefore depend on the order in which tasks run on the shared
 * connection.
 */
package app.remote.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.RemoteException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RemoteTasksTest {
    /**
     * JUnit creates a new instance for each test, so every test starts with an unbound connection
     * and sets the service itself.
     */
    private final RemoteServiceConnection connection = new RemoteServiceConnection();

    @Test
    public void tasksReachTheBoundServiceAndCallbacksGetItsAnswers() {
        LocalMeasurementService service = new LocalMeasurementService();
        connection.service = service;
        Bundle params = new Bundle();
        params.putString("item", "tea");

        // The override time 1000 takes the place of the task's own timestamp in the sent call;
        // both booleans are passed through in order.
        LogAllEventTask withOverride = new LogAllEventTask(connection, 1000L, "app", "buy", params, true, false);
        connection.run(withOverride);
        // With a null override the task sends the timestamp taken when it was constructed, which
        // the assertion reads back from own.timestamp.
        LogAllEventTask own = new LogAllEventTask(connection, null, "app", "view", params, false, true);
        connection.run(own);
        connection.run(new SetUserPropertyObjectTask(connection, "app", "plan", "gold", true));
        RemoteResultCallback properties = new RemoteResultCallback();
        connection.run(new SetUserPropertyTask(connection, "app", "plan", false, properties));
        RemoteResultCallback max = new RemoteResultCallback();
        connection.run(new GetMaxUserPropertiesTask(connection, "app", max));
        RemoteResultCallback fetched = new RemoteResultCallback();
        FetchBundleTask fetch = new FetchBundleTask(connection, params, fetched);
        connection.run(fetch);

        // Index 0 of each recorded list is the service method name, and the rest are the arguments
        // in the order the task passed them.
        assertEquals(Arrays.asList("logEventExtended", "app", "buy", params, true, false, 1000L), service.calls.get(0));
        assertEquals(Arrays.asList("logEventExtended", "app", "view", params, false, true, own.timestamp),
                service.calls.get(1));
        // The last element is compared with itself, taken from the recorded call, so only the
        // first five elements are really checked.
        assertEquals(Arrays.asList("setUserPropertyValue", "app", "plan", "gold", true, service.calls.get(2).get(5)),
                service.calls.get(2));
        assertEquals(Arrays.asList("getUserProperties", "app", "plan", false, properties), service.calls.get(3));
        assertEquals("gold", properties.result.getString("plan"));
        assertEquals(Arrays.asList("getMaxUserProperties", "app", max), service.calls.get(4));
        // The callback gets the service's answer bundle as it is; the test only requires that it
        // arrives.
        assertEquals(25, max.result.getInt("r"));
        assertEquals(Arrays.asList("fetchBundle", params, fetched, fetch.timestamp), service.calls.get(5));
        // fetchBundle answers with the bundle it was sent, so the item entry set above comes back
        // in the result.
        assertEquals("tea", fetched.result.getString("item"));
    }

    @Test
    public void failedTasksAnswerNullAndReportOnceAsDiagnostics() {
        // Each result starts as a non-null bundle, so the later null check proves that the failing
        // task overwrote it.
        RemoteResultCallback[] callbacks = new RemoteResultCallback[5];
        for (int i = 0; i < callbacks.length; i++) {
            callbacks[i] = new RemoteResultCallback();
            callbacks[i].result = new Bundle();
        }
        // No service is set yet, so each of these five tasks fails and must still mark its
        // callback answered, with a null result.
        connection.run(new FetchBundleTask(connection, new Bundle(), callbacks[0]));
        connection.run(new GetMaxUserPropertiesTask(connection, "app", callbacks[1]));
        connection.run(new SetUserPropertyTask(connection, "app", "plan", false, callbacks[2]));
        connection.run(new ReleaseCallbackTask(connection, callbacks[3]));
        connection.run(new UnregisterCallbackTask(connection, callbacks[4]));
        for (RemoteResultCallback callback : callbacks) {
            assertTrue(callback.answered);
            assertNull(callback.result);
        }

        RemoteException failure = new RemoteException("gone");
        List<Object> diagnostics = new ArrayList<>();
        // A dynamic proxy implements the interface. Every method except logDiagnostics throws the
        // same RemoteException. logDiagnostics records its arguments, unwrapping IObjectWrapper
        // values so that the exception object can be compared directly.
        connection.service = (MeasurementService) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{MeasurementService.class}, (proxy, method, args) -> {
                    if (!method.getName().equals("logDiagnostics")) {
                        throw failure;
                    }
                    for (Object arg : args) {
                        diagnostics.add(arg instanceof IObjectWrapper ? ObjectWrapper.unwrap((IObjectWrapper) arg) : arg);
                    }
                    return null;
                });
        RemoteResultCallback max = new RemoteResultCallback();
        // The task fails, answers null and, because it was made to report failures, sends one
        // diagnostics entry. The report task is built with reporting off, so a failing report
        // cannot report itself again.
        connection.run(new GetMaxUserPropertiesTask(connection, "app", max));
        assertTrue(max.answered);
        assertNull(max.result);
        // Exactly five recorded arguments mean logDiagnostics ran once, carrying the failing
        // class's simple name and the very exception thrown.
        assertEquals(Arrays.asList(5, "GetMaxUserPropertiesTask", failure, null, null), diagnostics);
    }

    @Test
    public void screenTrackingHandsActivityCreationAndDestructionToTheService() {
        LocalMeasurementService service = new LocalMeasurementService();
        connection.service = service;
        Application application = RuntimeEnvironment.getApplication();
        // Registering on the application lets the Robolectric activity controller deliver real
        // lifecycle callbacks to the tracker.
        application.registerActivityLifecycleCallbacks(new ScreenTrackingContext(connection));
        Bundle screen = new Bundle();
        screen.putString("name", "main");
        Bundle saved = new Bundle();
        // Only the entry under this key is expected to reach the service; the extra string entry
        // is there to show it gets dropped.
        saved.putBundle("com.google.app_measurement.screen_service", screen);
        saved.putString("other", "dropped");

        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).create(saved);
        Activity activity = controller.get();
        controller.destroy();

        List<Object> created = service.calls.get(0);
        assertEquals("setCurrentScreen", created.get(0));
        assertSame(activity, created.get(1));
        Bundle sent = (Bundle) created.get(2);
        assertEquals("main", sent.getBundle("com.google.app_measurement.screen_service").getString("name"));
        // A size of 1 proves the other entry was removed from what the service received.
        assertEquals(1, sent.size());
        // The final recorded call is taken as destruction, which comes after creation through the
        // controller.
        List<Object> destroyed = service.calls.get(service.calls.size() - 1);
        assertEquals("onActivityDestroyed", destroyed.get(0));
        assertSame(activity, destroyed.get(1));
    }
}
