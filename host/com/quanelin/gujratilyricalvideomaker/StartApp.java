package com.quanelin.gujratilyricalvideomaker;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;

import org.robolectric.RuntimeEnvironment;

import com.android.providers.media.MediaProvider;
import com.quanelin.gujratilyricalvideomaker.Activitys.ArrangeActivity;
import com.quanelin.gujratilyricalvideomaker.Activitys.ImageGalleryActivity;
import com.quanelin.gujratilyricalvideomaker.Activitys.PlayNShareActivity;
import com.quanelin.gujratilyricalvideomaker.Activitys.VideoCreationActivity;
import com.quanelin.gujratilyricalvideomaker.Activitys.VideoMakingActivity;
import com.quanelin.gujratilyricalvideomaker.Service.VideoMakingServices;

import org.apache.commons.io.FileUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.function.BooleanSupplier;

/**
 * The app's host: runs it under Robolectric as a user would, from the launcher through picking
 * the photos of the folder given as -Dphotos=DIR (through the MediaProvider stand-in), arranging
 * them, making the video and playing it, and prints where the video was copied to.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    /** Lets the main thread run until the condition holds, for at most the given time. */
    public static void idleUntil(BooleanSupplier condition, long timeoutMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("Timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** Opens the activity that from started, as the system would, and shows it. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !intent.getComponent().getClassName().equals(type.getName())) {
            throw new AssertionError("Expected " + type.getSimpleName() + " to start, got " + intent);
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Runs the service that the app started, as the system would. */
    public static void runStartedService() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = shadowOf(app).getNextStartedService();
        Robolectric.buildService(VideoMakingServices.class, intent).create().startCommand(0, 1);
    }

    /** Registers the media provider stand-in over the folder. */
    public static void photosFrom(File folder) {
        Robolectric.setupContentProvider(MediaProvider.class, "media").setRoot(folder);
    }

    /** Clicks a grid cell after letting the grid lay out. */
    public static void clickCell(Activity activity, int gridId, int position) throws InterruptedException {
        GridView grid = activity.findViewById(gridId);
        idleUntil(() -> grid.getChildCount() > position, 10000);
        grid.getChildAt(position).performClick();
    }

    @Test
    public void run() throws Exception {
        File photos = new File(System.getProperty("photos", "."));
        photosFrom(photos);
        VideoCreationActivity home = Robolectric.setupActivity(VideoCreationActivity.class);
        home.findViewById(R.id.create_video).performClick();

        ImageGalleryActivity gallery = next(home, ImageGalleryActivity.class);
        clickCell(gallery, R.id.gridview_lv, 0);
        for (int i = 0; i < 3; i++) {
            GridView images = gallery.findViewById(R.id.gridview_sub_lv);
            clickCell(gallery, R.id.gridview_sub_lv, Math.min(i, images.getAdapter().getCount() - 1));
        }
        gallery.findViewById(R.id.item_done).performClick();

        ArrangeActivity arrange = next(gallery, ArrangeActivity.class);
        arrange.findViewById(R.id.arrange_continue).performClick();

        VideoMakingActivity making = next(arrange, VideoMakingActivity.class);
        runStartedService();
        idleUntil(() -> making.isFinishing(), 300000);

        PlayNShareActivity play = next(making, PlayNShareActivity.class);
        File video = new File(play.getIntent().getStringExtra("playpath"));
        File copy = new File("target/videos", video.getName());
        FileUtils.copyFile(video, copy);
        System.out.println("Video written: " + copy.getAbsolutePath());
    }
}
