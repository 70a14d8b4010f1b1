/*
 * Drives the app's screens under Robolectric with StartApp's helpers: the home button, photo
 * picking and its limits, arranging by drag and swipe, and making the video. The picking and
 * arranging tests write one-colour photos with Photos into the folders the screens read, then
 * check the files copied on. The making tests run VideoMakingServices as the app starts it. They
 * inspect the output with ffprobe and ffmpeg, which must be on the path, checking stream info and
 * the colour at fixed times.
 */
package com.quanelin.gujratilyricalvideomaker;

import static com.quanelin.gujratilyricalvideomaker.StartApp.clickCell;
import static com.quanelin.gujratilyricalvideomaker.StartApp.idleUntil;
import static com.quanelin.gujratilyricalvideomaker.StartApp.next;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.CursorLoader;
import android.content.Intent;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.quanelin.gujratilyricalvideomaker.Activitys.ArrangeActivity;
import com.quanelin.gujratilyricalvideomaker.Activitys.ImageGalleryActivity;
import com.quanelin.gujratilyricalvideomaker.Activitys.PlayNShareActivity;
import com.quanelin.gujratilyricalvideomaker.Activitys.VideoCreationActivity;
import com.quanelin.gujratilyricalvideomaker.Activitys.VideoMakingActivity;
import com.quanelin.gujratilyricalvideomaker.Service.VideoMakingServices;
import com.quanelin.gujratilyricalvideomaker.Utiles.AppController;
import com.quanelin.gujratilyricalvideomaker.Utiles.StringListener;

import org.apache.commons.io.FileUtils;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.adapter.SwapAdapter;
import app.swap.callback.SwipeItemTouchCallback;

/** Home, pick photos, arrange, make the video. */
@RunWith(RobolectricTestRunner.class)
public class MakeVideoFlowTest {
    /**
     * Fresh for each test; holds the media folders that the gallery is pointed at.
     */
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    @Test
    public void homeButtonOpensPhotoPicking() {
        VideoCreationActivity home = Robolectric.setupActivity(VideoCreationActivity.class);
        home.findViewById(R.id.create_video).performClick();
        next(home, ImageGalleryActivity.class);
    }

    /**
     * Returns the pick count shown on a cell, or an empty string when its selected overlay is
     * hidden.
     */
    private static String badge(GridView grid, int position) {
        View cell = grid.getChildAt(position);
        return cell.findViewById(R.id.lv_selected).getVisibility() == View.VISIBLE
                ? ((TextView) cell.findViewById(R.id.tv_count_lvid)).getText().toString() : "";
    }

    @Test
    public void pickingSelectsWithinLimitsAndCopiesThePhotos() throws Exception {
        // Two folders: Old holds one red photo and New holds two, and the modified times make
        // New's photos the later ones.
        File older = Photos.make(new File(temp.getRoot(), "Old"), "o.jpg", 40, 30, Color.RED);
        older.setLastModified(1_000_000L);
        File a = Photos.make(new File(temp.getRoot(), "New"), "a.jpg", 40, 30, Color.GREEN);
        File b = Photos.make(new File(temp.getRoot(), "New"), "b.jpg", 30, 40, Color.BLUE);
        a.setLastModified(3_000_000L);
        b.setLastModified(2_000_000L);
        StartApp.photosFrom(temp.getRoot());
        // With ImageCount 4 the gallery accepts four picks; a fifth brings the maximum toast
        // below.
        ImageGalleryActivity gallery = Robolectric.buildActivity(ImageGalleryActivity.class,
                new Intent().putExtra("ImageCount", 4)).setup().get();
        GridView folders = gallery.findViewById(R.id.gridview_lv);
        GridView images = gallery.findViewById(R.id.gridview_sub_lv);
        TextView count = gallery.findViewById(R.id.tv_count_lvid);
        // Waits for the folder grid to fill from the loader; New is expected first, showing its
        // photo count of 2.
        idleUntil(() -> folders.getChildCount() == 2, 10000);
        assertEquals("New", ((TextView) folders.getChildAt(0).findViewById(R.id.tv_folder)).getText().toString());
        assertEquals("2", ((TextView) folders.getChildAt(0).findViewById(R.id.tv_folder2)).getText().toString());

        clickCell(gallery, R.id.gridview_lv, 0);
        // Tapping the same photo twice picks it twice, so the badge counts picks, not photos.
        clickCell(gallery, R.id.gridview_sub_lv, 0);
        clickCell(gallery, R.id.gridview_sub_lv, 0);
        assertEquals("2", badge(images, 0));
        gallery.findViewById(R.id.item_done).performClick();
        // Two picks are below the minimum of three, so done only shows a toast and the screen
        // stays.
        assertEquals("Select Atleats 3 or More Photos.", ShadowToast.getTextOfLatestToast());

        // Picks b up to the limit: a, a, b, b make four, so the third tap on b is refused.
        clickCell(gallery, R.id.gridview_sub_lv, 1);
        clickCell(gallery, R.id.gridview_sub_lv, 1);
        clickCell(gallery, R.id.gridview_sub_lv, 1);
        assertEquals("you have select maximum photos", ShadowToast.getTextOfLatestToast());
        assertEquals("(4) Images", count.getText().toString());

        // Deselecting from the strip lowers the badge of that photo.
        RecyclerView strip = gallery.findViewById(R.id.recyclerView_lvid);
        // The strip shows one cell per pick, duplicates included.
        assertEquals(4, strip.getChildCount());
        // Its first cell is one pick of a; removing it drops the count to three and a's badge to
        // 1.
        strip.getChildAt(0).performClick();
        shadowOf(gallery.getMainLooper()).idle();
        assertEquals("(3) Images", count.getText().toString());
        assertEquals("1", badge(images, 0));

        // Back from a photo grid returns to the folder grid instead of closing the screen.
        gallery.onBackPressed();
        assertEquals(View.VISIBLE, folders.getVisibility());
        assertFalse(gallery.isFinishing());
        // A media store change hands the loader a new cursor; the selected photo keeps its badge.
        gallery.onLoadFinished(null, ((CursorLoader) gallery.onCreateLoader(0, null)).loadInBackground());
        // Reopens New after the cursor swap and waits until its grid has cells again.
        clickCell(gallery, R.id.gridview_lv, 0);
        idleUntil(() -> images.getChildCount() > 0, 10000);
        assertEquals("1", badge(images, 0));

        gallery.findViewById(R.id.item_done).performClick();
        ArrangeActivity arrange = next(gallery, ArrangeActivity.class);
        // The limit given to the gallery, 4, is passed on, not the three picks.
        assertEquals(4, arrange.getIntent().getIntExtra("ImageCount", 0));
        // Copies are numbered in pick order, and b appears twice because it was picked twice.
        File[] copies = {new File(AppController.tempImageFolder, "img00.jpg"), new File(AppController.tempImageFolder, "img01.jpg"), new File(AppController.tempImageFolder, "img02.jpg")};
        assertTrue(FileUtils.contentEquals(a, copies[0]));
        assertTrue(FileUtils.contentEquals(b, copies[1]));
        assertTrue(FileUtils.contentEquals(b, copies[2]));
    }

    private static void touch(RecyclerView list, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now, with no meta keys.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    /** Swipes the item in the first column at height y one cell to the right. */
    private static void swipe(RecyclerView list, int cell, float y) {
        touch(list, MotionEvent.ACTION_DOWN, cell / 2f, y);
        // Moves 20 pixels first, then the rest of the way, then lifts; e.g. with 100-pixel cells
        // the finger goes to x 50, 70 and 150.
        touch(list, MotionEvent.ACTION_MOVE, cell / 2f + 20, y);
        touch(list, MotionEvent.ACTION_MOVE, cell * 1.5f, y);
        touch(list, MotionEvent.ACTION_UP, cell * 1.5f, y);
    }

    @Test
    public void arrangingReordersRemovesAndSavesInShownOrder() throws Exception {
        File[] photos = new File[3];
        for (int i = 0; i < 3; i++) {
            // Named as the gallery names its copies, so ArrangeActivity lists them in this order;
            // widths of 20, 21 and 22 make the files differ.
            photos[i] = Photos.make(new File(AppController.tempImageFolder), String.format("img%02d.jpg", i), 20 + i, 20, Color.rgb(80 * i, 0, 0));
        }
        // Left over from an earlier video; continuing must clear it out.
        File stale = Photos.make(new File(AppController.appFolderPath, "images"), "img07.jpg", 10, 10, Color.BLACK);
        ArrangeActivity arrange = Robolectric.buildActivity(ArrangeActivity.class).setup().get();
        RecyclerView list = arrange.findViewById(R.id.arrange_list);
        // The column width; the touches below aim at cell centres in units of it, e.g. cell/2 is
        // the middle of the first cell.
        int cell = list.getChildAt(0).getWidth();

        // Long press on the first photo, then drag it onto the second.
        touch(list, MotionEvent.ACTION_DOWN, cell / 2f, cell / 2f);
        // The long press on the thumbnail begins the drag from the down touch just sent; moving to
        // the second cell's centre then swaps the first two photos.
        list.getChildAt(0).findViewById(R.id.thumbnail_lvid).performLongClick();
        touch(list, MotionEvent.ACTION_MOVE, cell * 1.5f, cell / 2f);
        touch(list, MotionEvent.ACTION_UP, cell * 1.5f, cell / 2f);
        List<String> order = ((app.adapter.SwapAdapter) list.getAdapter()).getItems();
        assertEquals(List.of(photos[1].getPath(), photos[0].getPath(), photos[2].getPath()), order);
        // The first photo's view now stands second and is numbered so.
        assertEquals("2", ((TextView) list.getChildAt(0).findViewById(R.id.number_lvid)).getText().toString());

        // Swipe the third one away.
        swipe(list, cell, cell * 1.5f);
        // The swipe 1.5 cells down hits the third photo, which leaves two cells.
        assertEquals(2, list.getChildCount());

        // Continue writes the shown order into App/images and starts the making screen with the
        // number of photos left.
        arrange.findViewById(R.id.arrange_continue).performClick();
        VideoMakingActivity making = next(arrange, VideoMakingActivity.class);
        assertEquals(2, making.getIntent().getIntExtra("ImageCount", 0));
        File images = new File(AppController.appFolderPath, "images");
        assertArrayEquals(new String[]{"img00.jpg", "img01.jpg"}, images.list((d, n) -> true));
        // The stale img07.jpg went when the folder was cleaned before copying.
        assertFalse(stale.exists());
        assertTrue(FileUtils.contentEquals(photos[1], new File(images, "img00.jpg")));
        assertTrue(FileUtils.contentEquals(photos[0], new File(images, "img01.jpg")));
    }

    /**
     * Builds the list by hand, as ArrangeActivity does, to check that a tap after a removal
     * reports the position the holder now has.
     */
    @Test
    public void tapAfterASwipeReportsTheShownPosition() throws Exception {
        Activity activity = Robolectric.setupActivity(Activity.class);
        ArrayList<String> items = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            items.add(Photos.make(temp.getRoot(), i + ".jpg", 20, 20, Color.GRAY).getPath());
        }
        List<Integer> taps = new ArrayList<>();
        // The drag listener does nothing, and each tap's position is appended to taps.
        SwapAdapter adapter = new SwapAdapter(activity, holder -> { }, items, taps::add);
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        list.setAdapter(adapter);
        new ItemTouchHelper(new SwipeItemTouchCallback(adapter)).attachToRecyclerView(list);
        activity.setContentView(list);
        // Waits until all three cells are laid out with a width, because the swipe is aimed in
        // cell units.
        idleUntil(() -> list.getChildCount() == 3 && list.getChildAt(2).getWidth() > 0, 10000);
        // Kept as a view, not a position, so the tap below lands on the same holder after it moves
        // up.
        View last = list.getChildAt(2);
        int cell = last.getWidth();

        // Swipe the first one away, then tap the one that was third and now stands second.
        swipe(list, cell, cell / 2f);
        // The adapter removed the swiped path from the very list passed in.
        assertEquals(2, items.size());
        last.findViewById(R.id.thumbnail_lvid).performClick();
        assertEquals(List.of(1), taps);
    }

    /**
     * Runs ffprobe and returns its output with one key=value per line and no section wrappers,
     * e.g. width=360.
     */
    private static List<String> probe(File video) throws Exception {
        Process p = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "stream=codec_type,width,height,nb_frames:format=duration",
                "-of", "default=nw=1", video.getPath()).start();
        List<String> lines = new ArrayList<>();
        try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream()))) {
            r.lines().forEach(lines::add);
        }
        return lines;
    }

    /** Opens the making screen and runs the service it starts, as the app does, up to the video. */
    private static File makeVideo(int imageCount) throws Exception {
        // Builds the making screen with the given count, then runs the service intent it started,
        // since Robolectric only records started services.
        VideoMakingActivity making = Robolectric.buildActivity(VideoMakingActivity.class,
                new Intent().putExtra("ImageCount", imageCount)).setup().get();
        Intent started = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedService();
        ServiceController<VideoMakingServices> service = Robolectric.buildService(VideoMakingServices.class, started).create().startCommand(0, 1);
        // The service must not have stopped itself before the video is handed on.
        StringListener opensPlayer = VideoMakingServices.listener;
        // Starts as true, so the assertion fails unless the wrapped listener ran and recorded
        // false.
        boolean[] stoppedEarly = {true};
        // Wraps the activity's listener: it notes whether the service had already stopped itself,
        // then still opens the player.
        VideoMakingServices.setListener(path -> {
            stoppedEarly[0] = shadowOf(service.get()).isStoppedBySelf();
            opensPlayer.onResult(path);
        });
        // The screen finishing shows that the listener opened PlayNShareActivity.
        idleUntil(making::isFinishing, 240000);
        assertFalse(stoppedEarly[0]);

        // The service is expected to have gone to the foreground with notification id 500.
        assertEquals(500, shadowOf(service.get()).getLastForegroundNotificationId());
        PlayNShareActivity play = next(making, PlayNShareActivity.class);
        return new File(play.getIntent().getStringExtra("playpath"));
    }

    @Test
    public void makingRendersTheFramesAndEncodesTheVideo() throws Exception {
        for (int i = 0; i < 5; i++) {
            // Five photos 300, 400, 500, 600 and 700 wide, all 400 high, as img00 to img04 in the
            // folder the service reads.
            Photos.make(new File(AppController.appFolderPath, "images"), String.format("img%02d.jpg", i), 300 + 100 * i, 400, Color.rgb(0, 50 * i, 200));
        }
        File video = makeVideo(5);
        assertEquals(new File(AppController.outputFolderPath), video.getParentFile());
        // 5 photos: 41 zoom frames each and 9 effect frames between them, over 10 s.
        List<String> info = probe(video);
        // Checks for both streams, the 360x640 size from AppController, 241 frames (5 × 41 + 4 ×
        // 9) and a 10 s length.
        assertTrue(info.toString(), info.containsAll(List.of("codec_type=video", "width=360", "height=640", "nb_frames=241", "codec_type=audio", "duration=10.000000")));
        // The frames rendered on the way are cleared once the video is done.
        assertEquals(0, VideoMakingServices.getTempImagesDir().list().length);
    }

    /** The colour channel (0 red, 1 green, 2 blue) that fills the middle of the video at the time. */
    private static int channelAt(File video, double seconds) throws Exception {
        // Reads one frame at the given time, cut to 2×2 pixels at x 180, y 400, as raw RGB bytes;
        // the first three bytes are the top-left pixel.
        Process p = new ProcessBuilder("ffmpeg", "-v", "error", "-ss", String.valueOf(seconds), "-i", video.getPath(),
                "-frames:v", "1", "-vf", "crop=2:2:180:400", "-f", "rawvideo", "-pix_fmt", "rgb24", "-").start();
        byte[] rgb = p.getInputStream().readAllBytes();
        for (int c = 0; c < 3; c++) {
            // A channel counts when it is above 150 and both others are below 100; e.g. bytes 230,
            // 20, 10 give 0, red.
            if ((rgb[c] & 255) > 150 && (rgb[(c + 1) % 3] & 255) < 100 && (rgb[(c + 2) % 3] & 255) < 100) {
                return c;
            }
        }
        // Any mixed or dark colour gives -1, which fails the comparisons in the tests.
        return -1;
    }

    @Test
    public void everyOneOfThreePhotosReachesTheVideo() throws Exception {
        int[] colours = {Color.RED, Color.GREEN, Color.BLUE};
        for (int i = 0; i < 3; i++) {
            Photos.make(new File(AppController.appFolderPath, "images"), String.format("img%02d.jpg", i), 300, 400, colours[i]);
        }
        // Each photo draws its zoom at random; over three videos the zoom-in almost surely falls on an early photo.
        for (int run = 0; run < 3; run++) {
            File video = makeVideo(3);
            // At 1.5, 5 and 8.5 s the red, green and blue photos are expected in turn, as channels
            // 0, 1 and 2.
            assertEquals(List.of(0, 1, 2), List.of(channelAt(video, 1.5), channelAt(video, 5), channelAt(video, 8.5)));
        }
    }

    @Test
    public void onePhotoMakesTheVideoPastOldFramesInACommaLocale() throws Exception {
        // Germany's locale writes decimals with a comma, and the video must still come out whole
        // under it.
        Locale.setDefault(Locale.GERMANY);
        Photos.make(new File(AppController.appFolderPath, "images"), "img00.jpg", 300, 400, Color.RED);
        // A blue frame left over in the service's temp folder; the red result at 5 s shows it did
        // not end up in the video.
        Photos.make(VideoMakingServices.getTempImagesDir(), "img241.jpg", 360, 640, Color.BLUE);
        File video = makeVideo(1);
        assertTrue(probe(video).containsAll(List.of("nb_frames=241", "duration=10.000000")));
        assertEquals(0, channelAt(video, 5));
    }

    /**
     * Calls runFFmpegCommand directly on a generated test source, with no photos, and reads the
     * progress it reports to the open making screen.
     */
    @Test
    public void encodingProgressIsTheShareOfFramesDone() throws Exception {
        VideoMakingActivity making = Robolectric.setupActivity(VideoMakingActivity.class);
        VideoMakingServices service = Robolectric.buildService(VideoMakingServices.class).create().get();
        List<String> results = new ArrayList<>();
        VideoMakingServices.setListener(results::add);
        // ffmpeg reports 20 frames, out of the 40 given.
        service.runFFmpegCommand(new String[]{"-f", "lavfi", "-i", "testsrc=size=32x32:rate=10:duration=2", "-f", "null", "-"}, 40, "out.mp4");
        // Waits for the listener to receive the output path passed in, out.mp4, once ffmpeg ends.
        idleUntil(() -> !results.isEmpty(), 30000);
        assertEquals(List.of("out.mp4"), results);
        // The percentage reaches both the bar and the text, under the second stage's label.
        assertEquals(50, ((android.widget.ProgressBar) making.findViewById(R.id.making_progress)).getProgress());
        assertEquals("Rendering Video (2/2) 50%", ((TextView) making.findViewById(R.id.making_text)).getText().toString());
    }
}
