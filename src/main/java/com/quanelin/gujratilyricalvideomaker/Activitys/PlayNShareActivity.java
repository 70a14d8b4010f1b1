/*
 * Plays the video whose path arrives in the playpath extra and offers buttons that send that file
 * to a specific app or through a share chooser. onCreate wires the four share buttons to onClick,
 * starts playback and loads a native banner ad into its container. Each share first pauses the
 * video, then calls shareVideo with a fixed target package, or builds a chooser for the more
 * button. Playback follows the lifecycle: it is paused in onPause, restarted in onResume and
 * released in onDestroy.
 */
package com.quanelin.gujratilyricalvideomaker.Activitys;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.airbnb.lottie.LottieAnimationView;
import com.quanelin.gujratilyricalvideomaker.R;
import com.quanelin.gujratilyricalvideomaker.Utiles.AppUtils;
import com.devbrackets.android.exomedia.ui.widget.VideoView;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.facebook.ads.NativeBannerAdView;

import com.devbrackets.android.exomedia.listener.OnCompletionListener;

import java.io.File;

public class PlayNShareActivity extends Activity implements View.OnClickListener{


    LottieAnimationView whatsappButton;
    LottieAnimationView facebookButton;
    LottieAnimationView instagramButton;
    LottieAnimationView moreButton;
    private VideoView videoView;
    /**
     * Null when the extra is missing; onClick then does nothing beyond pausing.
     */
    private String videoPath;
    private ImageView homeButton;

    /**
     * The ad is rendered into native_banner_ad_container only after it has loaded. Load errors are
     * ignored, which leaves the container empty.
     */
    private void loadBannerAd() {
        NativeBannerAd nativeBannerAd = new NativeBannerAd(this, AppUtils.facebookAdIdSecond);
        final LinearLayout adContainer = findViewById(R.id.native_banner_ad_container);
        nativeBannerAd.setAdListener(new NativeAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
                View adView = NativeBannerAdView.render(PlayNShareActivity.this, nativeBannerAd, NativeBannerAdView.Type.HEIGHT_100);
                adContainer.addView(adView);
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }

            @Override
            public void onMediaDownloaded(Ad ad) {
            }
        });
        nativeBannerAd.loadAd();
    }


    /**
     * Sends the file with ACTION_SEND, restricted to package_name. Before Android N a plain file
     * Uri is used. From N onward, handing a file Uri to another app throws
     * FileUriExposedException, so the file goes through the FileProvider with authority
     * packageName + ".provider", and the receiver gets a read grant.
     */
    public void shareVideo(File file, String package_name) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            try {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("video/*");
                intent.setPackage(package_name);
                intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // startActivity throws ActivityNotFoundException when nothing in that package
                // handles the intent. The toast is chosen by a substring of the package name, and
                // any other package gets no message.
                if (package_name.contains("whatsapp")) {
                    Toast.makeText(getApplicationContext(), "Whatsapp Not installed...", Toast.LENGTH_SHORT).show();
                } else if (package_name.contains("facebook")) {
                    Toast.makeText(getApplicationContext(), "Facebook Not installed...", Toast.LENGTH_SHORT).show();
                } else if (package_name.contains("instagram")) {
                    Toast.makeText(getApplicationContext(), "Instagram Not installed...", Toast.LENGTH_SHORT).show();
                }
                e.printStackTrace();
            }
        } else {
            try {
                Uri fileUri = FileProvider.getUriForFile(this, this.getPackageName() + ".provider", file);
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("video/*");
                intent.setPackage(package_name);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.putExtra(Intent.EXTRA_STREAM, fileUri);
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                if (package_name.contains("whatsapp")) {
                    Toast.makeText(getApplicationContext(), "Whatsapp Not installed...", Toast.LENGTH_SHORT).show();
                } else if (package_name.contains("facebook")) {
                    Toast.makeText(getApplicationContext(), "Facebook Not installed...", Toast.LENGTH_SHORT).show();
                } else if (package_name.contains("instagram")) {
                    Toast.makeText(getApplicationContext(), "Instagram Not installed...", Toast.LENGTH_SHORT).show();
                }
                e.printStackTrace();
            }
        }
    }


    @Override
    public void onBackPressed()
    {
        // Back always starts VideoCreationActivity and finishes this screen, rather than returning
        // to whatever launched it.
        startActivity(new Intent(this,VideoCreationActivity.class));
        this.finish();
    }
    @Override
    public void onClick(View v) {
        Intent intent;
        // The video is paused before the other app opens, and onResume restarts it on return.
        videoView.pause();
        if (videoPath != null) {
            File file = new File(videoPath);
            switch (v.getId()) {
                case R.id.iv_whatsapp:
                    shareVideo(file, "com.whatsapp");
                    break;
                case R.id.iv_facebook:
                    shareVideo(file, "com.facebook.katana");
                    break;
                case R.id.iv_instagram:
                    shareVideo(file, "com.instagram.android");
                    break;
                case R.id.iv_more:
                    // The more button uses the same pre-N and N-onward Uri split as shareVideo,
                    // but with no target package, so the system chooser lists the apps that accept
                    // video. Each path returns, so execution never falls through to default.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                        try {
                            Intent intent2 = new Intent(Intent.ACTION_SEND);
                            intent2.setType("video/*");
                            intent2.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
                            startActivity(Intent.createChooser(intent2, "Share Video using"));
                            return;
                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                            return;
                        }
                    }
                    try {
                        Uri fileUri = FileProvider.getUriForFile(this, this.getPackageName() + ".provider", file);
                        intent = new Intent(Intent.ACTION_SEND);
                        intent.setType("video/*");
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.putExtra(Intent.EXTRA_STREAM, fileUri);
                        startActivity(Intent.createChooser(intent, "Share Video using"));
                        return;
                    } catch (ActivityNotFoundException e2) {
                        e2.printStackTrace();
                        return;
                    }
                default:
                    return;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_share);
        loadBannerAd();

        whatsappButton = findViewById(R.id.iv_whatsapp);
        facebookButton = findViewById(R.id.iv_facebook);
        instagramButton = findViewById(R.id.iv_instagram);
        moreButton = findViewById(R.id.iv_more);

        // All four share buttons go to the one onClick, which tells them apart by view id.
        whatsappButton.setOnClickListener(this);
        facebookButton.setOnClickListener(this);
        instagramButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);

        videoPath =  getIntent().getStringExtra("playpath");
        videoView = findViewById(R.id.videoView);

        videoView.setVideoPath(videoPath);
        videoView.start();

        // reload the video once playback completes
        videoView.setOnCompletionListener(new OnCompletionListener() {
            @Override
            public void onCompletion() {
                videoView.setVideoPath(videoPath);
            }
        });

        homeButton = findViewById(R.id.home);
        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                onBackPressed();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        videoView.release();

    }

    @Override
    public void onPause() {
        // Playback is paused before super here and started before super in onResume. Since
        // onResume also runs right after onCreate, start is called a second time on first launch.
        videoView.pause();
        super.onPause();
    }

    @Override
    public void onResume() {
        videoView.start();
        super.onResume();
    }
    }
