/*
 * Keeps the running Application in a static field set in onCreate; getInstance returns null until
 * then.
 */
package com.mivorio.dev684329.app720609;

import android.app.Application;

/**
 * The application object, reachable from code that has no context of its own.
 */
public class MivorioApplication extends Application {
    private static MivorioApplication instance;

    public static MivorioApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
