// Stand-in for ExoMedia's VideoView (com.devbrackets.android:exomedia, not served as a jar): it
// wraps the platform VideoView. Like ExoMedia, a new path keeps playing if play was asked for.
package com.devbrackets.android.exomedia.ui.widget;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.devbrackets.android.exomedia.listener.OnCompletionListener;

public class VideoView extends RelativeLayout {
    private final android.widget.VideoView videoView;
    private boolean playWhenReady;

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoView = new android.widget.VideoView(context);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.addRule(CENTER_IN_PARENT);
        addView(videoView, params);
    }

    public void setVideoPath(String path) {
        videoView.setVideoPath(path);
        if (playWhenReady) {
            videoView.start();
        }
    }

    public void start() {
        playWhenReady = true;
        videoView.start();
    }

    public void pause() {
        playWhenReady = false;
        videoView.pause();
    }

    public void release() {
        playWhenReady = false;
        videoView.stopPlayback();
    }

    public void setOnCompletionListener(final OnCompletionListener listener) {
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                listener.onCompletion();
            }
        });
    }
}
