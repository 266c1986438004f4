package com.ttkx.live;

import android.app.Application;
import android.content.Context;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class App extends Application {
    public static Context appContext;
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = this;
    }

    // Runs the task on the app's one background thread, never on the caller's.
    public static void execute(Runnable task) {
        executor.execute(task);
    }
}
