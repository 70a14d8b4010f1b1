package com.quanelin.gujratilyricalvideomaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.widget.LinearLayout;

import com.quanelin.gujratilyricalvideomaker.Activitys.PlayNShareActivity;
import com.quanelin.gujratilyricalvideomaker.Activitys.VideoCreationActivity;
import com.quanelin.gujratilyricalvideomaker.Utiles.AppController;

import org.apache.commons.io.IOUtils;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

/** Play and share the made video. */
@RunWith(RobolectricTestRunner.class)
public class PlayNShareTest {
    private File video;
    private PlayNShareActivity play;

    @Before
    public void open() throws Exception {
        video = Photos.make(new File(AppController.outputFolderPath), "made.mp4", 4, 4, Color.RED);
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).checkActivities(true);
        play = Robolectric.buildActivity(PlayNShareActivity.class, new Intent().putExtra("playpath", video.getPath())).setup().get();
        shadowOf(play.getMainLooper()).idle();
    }

    @Test
    public void sharesTheVideoThroughTheFileProvider() throws Exception {
        Intent send = new Intent(Intent.ACTION_SEND).setType("video/*").setPackage("com.whatsapp");
        ResolveInfo whatsapp = new ResolveInfo();
        whatsapp.activityInfo = new android.content.pm.ActivityInfo();
        whatsapp.activityInfo.packageName = "com.whatsapp";
        whatsapp.activityInfo.name = "Share";
        shadowOf(play.getPackageManager()).addResolveInfoForIntent(send, whatsapp);
        play.findViewById(R.id.iv_whatsapp).performClick();

        Intent shared = shadowOf(play).getNextStartedActivity();
        assertEquals("com.whatsapp", shared.getPackage());
        assertEquals("video/*", shared.getType());
        Uri uri = shared.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertEquals(play.getPackageName() + ".provider", uri.getAuthority());
        try (InputStream in = play.getContentResolver().openInputStream(uri)) {
            assertTrue(java.util.Arrays.equals(Files.readAllBytes(video.toPath()), IOUtils.toByteArray(in)));
        }
        // The ad never fills and leaves its container empty.
        assertEquals(0, ((LinearLayout) play.findViewById(R.id.native_banner_ad_container)).getChildCount());
    }

    @Test
    public void missingAppGivesItsToastAndMoreOpensTheChooser() {
        play.findViewById(R.id.iv_facebook).performClick();
        assertEquals("Facebook Not installed...", ShadowToast.getTextOfLatestToast());
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).checkActivities(false);
        play.findViewById(R.id.iv_more).performClick();
        Intent chooser = shadowOf(play).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share Video using", chooser.getStringExtra(Intent.EXTRA_TITLE));
    }

    @Test
    public void homeReturnsToTheHomeScreen() {
        play.findViewById(R.id.home).performClick();
        assertEquals(VideoCreationActivity.class.getName(), shadowOf(play).getNextStartedActivity().getComponent().getClassName());
        assertTrue(play.isFinishing());
    }

    @Test
    public void playsAgainOnCompletion() {
        android.widget.VideoView inner = (android.widget.VideoView) ((android.view.ViewGroup) play.findViewById(R.id.videoView)).getChildAt(0);
        assertTrue(inner.isPlaying());
        shadowOf(inner).getOnCompletionListener().onCompletion(null);
        assertEquals(video.getPath(), shadowOf(inner).getVideoPath());
        assertTrue(inner.isPlaying());
    }
}
