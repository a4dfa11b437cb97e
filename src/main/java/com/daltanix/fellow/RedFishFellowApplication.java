package com.daltanix.fellow;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;

import com.daltanix.fellow.service.RedfishPushService;
import com.igexin.sdk.PushManager;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshFooterCreator;

/**
 * The app's Application: holds the application context for the static helpers and registers the
 * push service when the app starts.
 */
public class RedFishFellowApplication extends Application {

    private static Context context;

    static {
        // SmartRefreshLayout 2.x has no default footer, and load more needs one (the message centre
        // sets none)
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                return new ClassicsFooter(context);
            }
        });
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        PushManager.getInstance().initialize(this, RedfishPushService.class);
    }

    public static Context getContext() {
        return context;
    }

    /**
     * The manifest's versionName, or an empty string if the package can't be read.
     */
    public static String getAppVersionName() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
