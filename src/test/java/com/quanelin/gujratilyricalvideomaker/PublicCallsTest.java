package com.quanelin.gujratilyricalvideomaker;

import static com.quanelin.gujratilyricalvideomaker.StartApp.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.quanelin.gujratilyricalvideomaker.Utiles.AppUtils;
import com.quanelin.gujratilyricalvideomaker.Utiles.BitmapUtils;
import com.quanelin.gujratilyricalvideomaker.Utiles.EndlessScrollListener;
import com.quanelin.gujratilyricalvideomaker.Utiles.JsonFetchTask;
import com.sun.net.httpserver.HttpServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import app.database.TemplateDbHelper;

/** The calls offered to callers. */
@RunWith(RobolectricTestRunner.class)
public class PublicCallsTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private static HttpServer server(List<String> requests) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            requests.add(exchange.getRequestURI().toString());
            byte[] body = "{\"ok\":1}".getBytes();
            exchange.sendResponseHeaders(exchange.getRequestURI().getPath().equals("/data") ? 200 : 404, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        return server;
    }

    @Test
    public void requestsGoThroughTheQueueAndReportTheBody() throws Exception {
        List<String> requests = new ArrayList<>();
        HttpServer server = server(requests);
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        try {
            Activity activity = Robolectric.setupActivity(Activity.class);
            List<String> results = new ArrayList<>();
            new JsonFetchTask(activity, base + "/data", results::add).execute();
            new JsonFetchTask(activity, base + "/missing", results::add).execute();
            idleUntil(() -> results.size() == 2, 20000);
            assertTrue(results.contains("{\"ok\":1}"));
            assertTrue(results.contains(""));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void templateRowIsStoredAndReadBack() {
        TemplateDbHelper helper = new TemplateDbHelper(RuntimeEnvironment.getApplication());
        helper.openDatabase();
        helper.insertTemplate("Song", "black.mp4", "http://link", "thumb.jpg", 5, 2048, 30);
        try (Cursor c = helper.getReadableDatabase().rawQuery("SELECT video_name, imagecount, second FROM templateDB", null)) {
            assertTrue(c.moveToFirst());
            assertEquals("Song", c.getString(0));
            assertEquals(5, c.getInt(1));
            assertEquals(30, c.getInt(2));
        }
        helper.close();
    }

    /** A listener over 20 items of 100 px in two columns, in a 200 x 300 list. */
    private static class Listener extends EndlessScrollListener {
        int loads;
        boolean loading, lastPage;

        Listener(StaggeredGridLayoutManager layoutManager) {
            super(layoutManager);
        }

        @Override public int getVisibleThreshold() { return 10; }
        @Override protected void onLoadMore() { loads++; }
        @Override public boolean isLastPage() { return lastPage; }
        @Override public boolean isLoading() { return loading; }
    }

    @Test
    public void endlessScrollLoadsMoreOnlyNearTheEnd() {
        Context context = RuntimeEnvironment.getApplication();
        RecyclerView list = new RecyclerView(context);
        StaggeredGridLayoutManager layout = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        list.setLayoutManager(layout);
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View view = new View(context);
                view.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
                return new RecyclerView.ViewHolder(view) { };
            }
            @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) { }
            @Override public int getItemCount() { return 20; }
        });
        list.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 200, 300);
        Listener listener = new Listener(layout);
        list.addOnScrollListener(listener);

        list.scrollBy(0, 200);
        assertEquals(0, listener.loads);
        listener.loading = true;
        list.scrollBy(0, 500);
        assertEquals(0, listener.loads);
        listener.loading = false;
        listener.lastPage = true;
        list.scrollBy(0, -10);
        assertEquals(0, listener.loads);
        listener.lastPage = false;
        list.scrollBy(0, 10);
        assertEquals(1, listener.loads);
    }

    @Test
    public void bitmapsAreCroppedOverlaidComposedAndTurnedUpright() throws Exception {
        Bitmap wide = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        wide.eraseColor(Color.BLUE);
        wide.setPixel(0, 50, Color.RED);
        Bitmap cropped = BitmapUtils.centerCrop(wide, 100, 100);
        assertEquals(100, cropped.getWidth());
        assertEquals(Color.BLUE, cropped.getPixel(0, 50));

        Bitmap back = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        back.eraseColor(Color.WHITE);
        Bitmap half = Bitmap.createBitmap(50, 100, Bitmap.Config.ARGB_8888);
        half.eraseColor(Color.BLACK);
        Bitmap over = BitmapUtils.overlayWithAlpha(back, half, 255);
        assertEquals(Color.BLACK, over.getPixel(10, 10));
        assertEquals(Color.WHITE, over.getPixel(90, 10));

        // A tall photo fits the height and stands centred on the softened background.
        Bitmap tall = Bitmap.createBitmap(100, 200, Bitmap.Config.ARGB_8888);
        tall.eraseColor(Color.RED);
        Bitmap composed = BitmapUtils.composeOnBackground(tall, back, 100, 100, RuntimeEnvironment.getApplication());
        assertEquals(Color.WHITE, composed.getPixel(10, 50));
        assertEquals(Color.RED, composed.getPixel(50, 50));

        File photo = Photos.make(temp.getRoot(), "p.jpg", 40, 20, Color.GREEN);
        ExifInterface exif = new ExifInterface(photo.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        Bitmap upright = BitmapUtils.loadOrientedBitmap(photo.getPath());
        assertEquals(20, upright.getWidth());
        assertEquals(40, upright.getHeight());
    }

    @Test
    public void appHelpersReadTheScreenNetworkAndStore() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        assertEquals(width, AppUtils.getScreenWidth(activity));
        assertEquals(width, AppUtils.getDisplayWidth(activity));

        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        assertTrue(AppUtils.hasInternetConnection(activity));
        shadowOf(cm).setActiveNetworkInfo(null);
        shadowOf(cm).clearAllNetworks();
        assertFalse(AppUtils.hasInternetConnection(activity));

        // With no store app the page opens over http.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Intent browser = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("http://play.google.com/store/apps/details?id=" + activity.getPackageName()));
        android.content.pm.ResolveInfo info = new android.content.pm.ResolveInfo();
        info.activityInfo = new android.content.pm.ActivityInfo();
        info.activityInfo.packageName = "browser";
        info.activityInfo.name = "Browser";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(browser, info);
        AppUtils.openStorePage(activity);
        assertEquals(browser.getData(), shadowOf(activity).getNextStartedActivity().getData());
    }
}
