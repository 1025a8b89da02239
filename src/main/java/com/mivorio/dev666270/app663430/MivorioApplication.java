/*
 * Application class that installs MultiDex as soon as the base context is attached. In onCreate it
 * stores the resources and the application context in static fields for the static getters, then
 * starts the settings, ad and tracker singletons.
 */
package com.mivorio.dev666270.app663430;

import android.content.Context;
import android.content.res.Resources;
import android.support.multidex.MultiDex;

public class MivorioApplication extends AirBopApplication {
    private com.squareup.leakcanary.RefWatcher refWatcher;

    private static Resources resources;
    private static Context appContext;

    /**
     * Returns null until onCreate has run.
     */
    public static Resources getAppResources() {
        return resources;
    }

    public static Context getAppContext() {
        return appContext;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        refWatcher = com.squareup.leakcanary.RefWatcher.DISABLED;
        MivorioApplication.resources = getResources();
        MivorioApplication.appContext = getApplicationContext();

        // Initialise our settings singleton
        AppSettings settings = AppSettings.Holder.INSTANCE;

        AdManager.initialize();

        AppTracker tracker = AppTracker.Holder.INSTANCE;
    }
}
