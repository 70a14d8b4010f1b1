/*
 * Sets up the app-wide static folder paths when the Application is created and keeps one lazily
 * made Volley queue. Activities read the paths statically and record themselves in currentActivity
 * and currentContext.
 */
package com.quanelin.gujratilyricalvideomaker.Utiles;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import java.io.File;

/**
 * The Application: holds the app's folders, the template video and its size and length, and the
 * Volley queue that the request tasks use.
 */
public class AppController extends Application {
    public static final String TAG = AppController.class.getSimpleName();

    /**
     * Every path hangs off the external files dir. E.g. with root R, temp images go to
     * R/Temp/Images and the template goes to R/App/template.mp4. They stay null until onCreate
     * runs.
     */
    public static String rootFolderPath;
    public static String appFolderPath;
    public static String tempFolderPath;
    public static String tempImageFolder;
    public static String outputFolderPath;
    public static String templateVideoPath;
    // The template video in the assets has this size and length.
    public static int videoWidth = 360;
    public static int videoHeight = 640;
    public static int videoDuration = 10;

    public static Activity currentActivity;
    public static Context currentContext;

    private static AppController mInstance;
    private RequestQueue mRequestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set here, so getInstance returns null before the Application has been created.
        mInstance = this;
        rootFolderPath = getExternalFilesDir(null).getAbsolutePath();
        appFolderPath = rootFolderPath + File.separator + "App";
        tempFolderPath = rootFolderPath + File.separator + "Temp";
        tempImageFolder = tempFolderPath + File.separator + "Images";
        outputFolderPath = rootFolderPath + File.separator + "Videos";
        templateVideoPath = appFolderPath + File.separator + "template.mp4";
    }

    public static synchronized AppController getInstance() {
        return mInstance;
    }

    public RequestQueue getRequestQueue() {
        // Made on first use with the application context, then reused for every later request.
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return mRequestQueue;
    }

    public <T> void addToRequestQueue(Request<T> req, String tag) {
        // A null or empty tag falls back to TAG, the simple class name.
        req.setTag(TextUtils.isEmpty(tag) ? TAG : tag);
        getRequestQueue().add(req);
    }
}
