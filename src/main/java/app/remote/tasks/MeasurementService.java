/*
 * Defines the binder interface that the task classes in this package call. Each method can throw
 * RemoteException. Methods that produce data return void and deliver their answer through a
 * ResultListener instead. Times travel as long values supplied by the caller, and objects that
 * cannot be parcelled directly, such as activities or arbitrary property values, are wrapped in
 * IObjectWrapper.
 */
package app.remote.tasks;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;

public interface MeasurementService extends IInterface {
    void beginAdUnitExposure(String adUnitId, long timestamp) throws RemoteException;

    void endAdUnitExposure(String adUnitId, long timestamp) throws RemoteException;

    /**
     * FetchBundleTask calls this with its inherited timestamp, and the bundle result comes back on
     * the listener.
     */
    void fetchBundle(Bundle params, ResultListener listener, long timestamp) throws RemoteException;

    void getCachedAppInstanceId(ResultListener listener) throws RemoteException;

    void getConditionalUserProperties(String origin, String name, ResultListener listener) throws RemoteException;

    void getCurrentScreenName(ResultListener listener) throws RemoteException;

    /**
     * GetMaxUserPropertiesTask calls this and receives its count through the listener.
     */
    void getMaxUserProperties(String origin, ResultListener listener) throws RemoteException;

    /**
     * SetUserPropertyTask calls this read method, passing its includeInternal flag through.
     */
    void getUserProperties(String origin, String name, boolean includeInternal, ResultListener listener)
            throws RemoteException;

    /**
     * LogEventWithCodeTask fills only the message and the first wrapper, always passing level 5
     * and two wrapped nulls.
     */
    void logDiagnostics(int level, String message, IObjectWrapper first, IObjectWrapper second,
            IObjectWrapper third) throws RemoteException;

    void logEvent(String origin, String name, Bundle params) throws RemoteException;

    /**
     * Carries the realtime and internal flags plus an explicit time, which LogAllEventTask takes
     * from its override or its inherited timestamp.
     */
    void logEventExtended(String origin, String name, Bundle params, boolean isRealtime,
            boolean isInternal, long timestamp) throws RemoteException;

    /**
     * Activity lifecycle calls pass the activity wrapped in an IObjectWrapper, since an
     * Activity itself cannot cross the binder.
     */
    void onActivityDestroyed(IObjectWrapper activity, long timestamp) throws RemoteException;

    void onActivityPaused(IObjectWrapper activity, long timestamp) throws RemoteException;

    void onActivityResumed(IObjectWrapper activity, long timestamp) throws RemoteException;

    void onActivityStarted(IObjectWrapper activity, long timestamp) throws RemoteException;

    void onActivityStopped(IObjectWrapper activity, long timestamp) throws RemoteException;

    void registerEventCallback(IObjectWrapper activity, EventCallback callback, long timestamp)
            throws RemoteException;

    void registerObjectCallback(IObjectWrapper activity, ResultListener listener, long timestamp)
            throws RemoteException;

    void releaseEventCallback(ResultListener listener) throws RemoteException;

    void requestValue(ResultListener listener) throws RemoteException;

    void setConsentDefaults(Bundle consent, long timestamp) throws RemoteException;

    void setCurrentScreen(IObjectWrapper activity, Bundle state, long timestamp) throws RemoteException;

    void setCurrentScreenDetails(IObjectWrapper activity, String screenName, String screenClass, long timestamp)
            throws RemoteException;

    void setDefaultEventParameters(Bundle params, long timestamp) throws RemoteException;

    /**
     * The value is wrapped so any object type can be sent; SetUserPropertyObjectTask is the caller
     * here.
     */
    void setUserPropertyValue(String origin, String name, IObjectWrapper value,
                              boolean isInternal, long timestamp) throws RemoteException;

    void unregisterEventCallback(ResultListener listener) throws RemoteException;
}
