/*
 * Runs the making screen. onCreate copies the template video out of the assets if it is missing,
 * registers the service's result listener and starts VideoMakingServices with the image count.
 * While the service works, it calls updateProgress from any thread, which posts onto this screen
 * through the static instance. When the listener gets the video path, it opens PlayNShareActivity
 * and finishes; onDestroy then marks the screen as gone.
 */
package com.quanelin.gujratilyricalvideomaker.Activitys;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quanelin.gujratilyricalvideomaker.R;
import com.quanelin.gujratilyricalvideomaker.Service.VideoMakingServices;
import com.quanelin.gujratilyricalvideomaker.Utiles.AppController;
import com.quanelin.gujratilyricalvideomaker.Utiles.StringListener;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Starts VideoMakingServices, shows its progress and opens PlayNShareActivity with the video it
 * wrote.
 */
public class VideoMakingActivity extends Activity {
    /** True once this screen is gone; the service then stops its work. */
    public static boolean isDestroyed = false;
    /** True while the service renders and encodes. */
    public static boolean isExiting = false;
    /**
     * The screen that updateProgress draws on; when none is alive it is null and progress reports
     * are dropped.
     */
    private static VideoMakingActivity instance;

    private ProgressBar progressBar;
    private TextView progressText;

    /**
     * Called by the service from any thread; shows the stage and the percentage.
     */
    public static void updateProgress(final Boolean imageStage, final int progress) {
        final VideoMakingActivity activity = instance;
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.progressBar.setProgress(progress);
                // E.g. imageStage false and 50 show "Rendering Video (2/2) 50%".
                activity.progressText.setText((imageStage ? "Image Processing (1/2) " : "Rendering Video (2/2) ") + progress + "%");
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_making);
        AppController.currentActivity = this;
        AppController.currentContext = this;
        progressBar = findViewById(R.id.making_progress);
        progressText = findViewById(R.id.making_text);
        // The flag is static and outlives an earlier screen's onDestroy, so each new screen resets
        // it.
        isDestroyed = false;
        instance = this;

        File template = new File(AppController.templateVideoPath);
        if (!template.exists()) {
            // Copied only when missing; if the copy fails, the trace is printed and the service is
            // still started.
            try (InputStream in = getAssets().open("template.mp4")) {
                FileUtils.copyInputStreamToFile(in, template);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // Set before startService so that the listener is in place when the service delivers the
        // path.
        VideoMakingServices.setListener(new StringListener() {
            @Override
            public void onResult(String value) {
                Intent intent = new Intent(VideoMakingActivity.this, PlayNShareActivity.class);
                intent.putExtra("playpath", value);
                startActivity(intent);
                finish();
            }
        });
        Intent service = new Intent(this, VideoMakingServices.class);
        // Falls back to 3 images when the starting intent carries no count.
        service.putExtra("ImageCount", getIntent().getIntExtra("ImageCount", 3));
        startService(service);
    }

    @Override
    protected void onDestroy() {
        isDestroyed = true;
        // Cleared only if it still points here, so a newer screen that has already taken over
        // keeps getting progress.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }
}
