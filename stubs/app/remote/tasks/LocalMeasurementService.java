/*
 * Answers come synchronously, before the method returns, from state held in memory:
 * setCurrentScreenDetails sets the name getCurrentScreenName gives, setUserPropertyValue fills the
 * map that both property getters filter by name prefix (a null name gives all),
 * setDefaultEventParameters merges into the base that fetchBundle overlays its params on, and
 * getCachedAppInstanceId and requestValue give one random id fixed per instance.
 * getMaxUserProperties answers the constant, asBinder returns null, and every other method only
 * adds to calls.
 */
package app.remote.tasks;

import android.os.Bundle;
import android.os.IBinder;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for Google Play services' measurement service, which is not served here. It runs in
 * this process, keeps every call it is sent (method name, then the arguments, wrapped objects
 * unwrapped) and answers listeners from what it keeps. An answer is a Bundle whose "r" holds the
 * value.
 */
public class LocalMeasurementService implements MeasurementService {
    /**
     * Most user properties the service keeps for one origin.
     */
    static final int MAX_USER_PROPERTIES = 25;

    public final List<List<Object>> calls = new ArrayList<>();

    private final Map<String, Object> userProperties = new LinkedHashMap<>();
    private final Bundle defaultEventParameters = new Bundle();
    private final String appInstanceId = UUID.randomUUID().toString();
    private String screenName;

    private void keep(String method, Object... args) {
        List<Object> call = new ArrayList<>();
        call.add(method);
        for (Object arg : args) {
            call.add(arg instanceof IObjectWrapper ? ObjectWrapper.unwrap((IObjectWrapper) arg) : arg);
        }
        calls.add(call);
    }

    private static void answer(ResultListener listener, Bundle result) {
        listener.onResult(result);
    }

    private static Bundle value(String value) {
        Bundle result = new Bundle();
        result.putString("r", value);
        return result;
    }

    private Bundle userProperties(String prefix) {
        Bundle result = new Bundle();
        for (Map.Entry<String, Object> property : userProperties.entrySet()) {
            if (prefix == null || property.getKey().startsWith(prefix)) {
                result.putString(property.getKey(), String.valueOf(property.getValue()));
            }
        }
        return result;
    }

    @Override
    public void beginAdUnitExposure(String adUnitId, long timestamp) {
        keep("beginAdUnitExposure", adUnitId, timestamp);
    }

    @Override
    public void endAdUnitExposure(String adUnitId, long timestamp) {
        keep("endAdUnitExposure", adUnitId, timestamp);
    }

    @Override
    public void fetchBundle(Bundle params, ResultListener listener, long timestamp) {
        keep("fetchBundle", params, listener, timestamp);
        Bundle result = new Bundle(defaultEventParameters);
        result.putAll(params);
        answer(listener, result);
    }

    @Override
    public void getCachedAppInstanceId(ResultListener listener) {
        keep("getCachedAppInstanceId", listener);
        answer(listener, value(appInstanceId));
    }

    @Override
    public void getConditionalUserProperties(String origin, String name, ResultListener listener) {
        keep("getConditionalUserProperties", origin, name, listener);
        answer(listener, userProperties(name));
    }

    @Override
    public void getCurrentScreenName(ResultListener listener) {
        keep("getCurrentScreenName", listener);
        answer(listener, value(screenName));
    }

    @Override
    public void getMaxUserProperties(String origin, ResultListener listener) {
        keep("getMaxUserProperties", origin, listener);
        Bundle result = new Bundle();
        result.putInt("r", MAX_USER_PROPERTIES);
        answer(listener, result);
    }

    @Override
    public void getUserProperties(String origin, String name, boolean includeInternal, ResultListener listener) {
        keep("getUserProperties", origin, name, includeInternal, listener);
        answer(listener, userProperties(name));
    }

    @Override
    public void logDiagnostics(int level, String message, IObjectWrapper first, IObjectWrapper second,
                               IObjectWrapper third) {
        keep("logDiagnostics", level, message, first, second, third);
    }

    @Override
    public void logEvent(String origin, String name, Bundle params) {
        keep("logEvent", origin, name, params);
    }

    @Override
    public void logEventExtended(String origin, String name, Bundle params, boolean isRealtime,
                                 boolean isInternal, long timestamp) {
        keep("logEventExtended", origin, name, params, isRealtime, isInternal, timestamp);
    }

    @Override
    public void onActivityDestroyed(IObjectWrapper activity, long timestamp) {
        keep("onActivityDestroyed", activity, timestamp);
    }

    @Override
    public void onActivityPaused(IObjectWrapper activity, long timestamp) {
        keep("onActivityPaused", activity, timestamp);
    }

    @Override
    public void onActivityResumed(IObjectWrapper activity, long timestamp) {
        keep("onActivityResumed", activity, timestamp);
    }

    @Override
    public void onActivityStarted(IObjectWrapper activity, long timestamp) {
        keep("onActivityStarted", activity, timestamp);
    }

    @Override
    public void onActivityStopped(IObjectWrapper activity, long timestamp) {
        keep("onActivityStopped", activity, timestamp);
    }

    @Override
    public void registerEventCallback(IObjectWrapper activity, EventCallback callback, long timestamp) {
        keep("registerEventCallback", activity, callback, timestamp);
    }

    @Override
    public void registerObjectCallback(IObjectWrapper activity, ResultListener listener, long timestamp) {
        keep("registerObjectCallback", activity, listener, timestamp);
    }

    @Override
    public void releaseEventCallback(ResultListener listener) {
        keep("releaseEventCallback", listener);
    }

    @Override
    public void requestValue(ResultListener listener) {
        keep("requestValue", listener);
        answer(listener, value(appInstanceId));
    }

    @Override
    public void setConsentDefaults(Bundle consent, long timestamp) {
        keep("setConsentDefaults", consent, timestamp);
    }

    @Override
    public void setCurrentScreen(IObjectWrapper activity, Bundle state, long timestamp) {
        keep("setCurrentScreen", activity, state, timestamp);
    }

    @Override
    public void setCurrentScreenDetails(IObjectWrapper activity, String screenName, String screenClass,
                                        long timestamp) {
        keep("setCurrentScreenDetails", activity, screenName, screenClass, timestamp);
        this.screenName = screenName;
    }

    @Override
    public void setDefaultEventParameters(Bundle params, long timestamp) {
        keep("setDefaultEventParameters", params, timestamp);
        defaultEventParameters.putAll(params);
    }

    @Override
    public void setUserPropertyValue(String origin, String name, IObjectWrapper value, boolean isInternal,
                                     long timestamp) {
        keep("setUserPropertyValue", origin, name, value, isInternal, timestamp);
        userProperties.put(name, ObjectWrapper.unwrap(value));
    }

    @Override
    public void unregisterEventCallback(ResultListener listener) {
        keep("unregisterEventCallback", listener);
    }

    @Override
    public IBinder asBinder() {
        return null;
    }
}
