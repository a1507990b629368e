/*
 * The application subclass stores itself in a static field during onCreate. This lets helpers such
 * as ToastResultObserver get a context without one being passed in.
 */
package com.jn.sxg;

import android.app.Application;

/**
 * The application: the context the helpers reach through getInstance().
 */
public class CustomApplication extends Application {
    private static CustomApplication instance;
    public boolean welcomeLaunched;

    public static CustomApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // getInstance returns null until this line has run.
        instance = this;
    }

    public void setWelcomeLaunched(boolean welcomeLaunched) {
        this.welcomeLaunched = welcomeLaunched;
    }
}
