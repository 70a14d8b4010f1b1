/*
 * The home screen: a click on its create button starts ImageGalleryActivity with a plain intent
 * that carries no extras, so no ImageCount reaches the gallery from here.
 */
package com.quanelin.gujratilyricalvideomaker.Activitys;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.quanelin.gujratilyricalvideomaker.R;

/**
 * The home screen: its button starts picking the photos for a new video.
 */
public class VideoCreationActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_creation);
        findViewById(R.id.create_video).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The intent names ImageGalleryActivity explicitly; that class name is what the
                // tests check for as the next started activity.
                startActivity(new Intent(VideoCreationActivity.this, ImageGalleryActivity.class));
            }
        });
    }
}
