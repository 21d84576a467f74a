/*
 * Walks a RemoteServiceConnection from unbound to bound. With no service set, a
 * max-user-properties task still answers its callback, with null, and that is printed. After a
 * LocalMeasurementService is put in the connection's field, an event, a user property and a
 * property query run in that order, so the query reads back the value just set. Last, every call
 * the service recorded is printed in arrival order.
 */
package app.remote.tasks;

import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * README example: runs measurement tasks on a connection, first unbound, then bound to the
 * stand-in service, and prints what the callbacks got and what the service was sent.
 */
@RunWith(RobolectricTestRunner.class)
public class MeasurementExample {
    @Test
    public void run() {
        RemoteServiceConnection connection = new RemoteServiceConnection();
        RemoteResultCallback unbound = new RemoteResultCallback();
        // The service field is still null, so the task fails inside run, which catches the failure
        // and answers the callback with null instead of throwing.
        connection.run(new GetMaxUserPropertiesTask(connection, "app", unbound));
        System.out.println("\nunbound: answered=" + unbound.answered + " result=" + unbound.result);

        LocalMeasurementService service = new LocalMeasurementService();
        connection.service = service;
        Bundle params = new Bundle();
        params.putString("item", "tea");
        connection.run(new LogAllEventTask(connection, null, "app", "purchase", params, false, false));
        connection.run(new SetUserPropertyObjectTask(connection, "app", "plan", "gold", false));
        RemoteResultCallback properties = new RemoteResultCallback();
        // This runs after the property task above, so the bundle handed to the callback holds
        // plan=gold.
        connection.run(new SetUserPropertyTask(connection, "app", "plan", false, properties));
        System.out.println("user properties: " + properties.result.getString("plan"));
        for (Object call : service.calls) {
            System.out.println("service got: " + call);
        }
        System.out.println();
    }
}
