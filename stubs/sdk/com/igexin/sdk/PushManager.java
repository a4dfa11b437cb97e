// Stand-in for the push SDK's PushManager (the SDK and its server are not to be had here): it keeps and logs
// the push service the app registers and the alias it binds, and starts that service; nothing is pushed.
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class PushManager {

    private static final String TAG = "PushManager";
    private static PushManager instance;

    private Class<? extends PushService> serviceClass;
    private String alias;

    public static synchronized PushManager getInstance() {
        if (instance == null) {
            instance = new PushManager();
        }
        return instance;
    }

    /**
     * Registers the app's own push service and starts it.
     */
    public void initialize(Context context, Class<? extends PushService> serviceClass) {
        this.serviceClass = serviceClass;
        Log.i(TAG, "push service registered: " + serviceClass.getName());
        context.startService(new Intent(context, serviceClass));
    }

    public boolean bindAlias(Context context, String alias) {
        this.alias = alias;
        Log.i(TAG, "alias bound: " + alias);
        return true;
    }

    public Class<? extends PushService> getServiceClass() {
        return serviceClass;
    }

    public String getAlias() {
        return alias;
    }
}
