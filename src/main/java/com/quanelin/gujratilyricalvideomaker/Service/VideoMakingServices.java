/*
 * Renders a slideshow video from the images in the app's images folder on the IntentService worker
 * thread. onHandleIntent writes numbered JPEG frames into the temp images folder: zoom frames for
 * each image, then, between images, up to nine transition frames masked by effect bitmaps read
 * from a database cursor, each stamped with the app icon by addOverlay. It then runs an ffmpeg
 * command that overlays those frames on a template video with its audio, and blocks on the
 * encodingDone latch until runFFmpegCommand's onFinish or its already-running path counts it down.
 * Progress goes both to VideoMakingActivity and to a notification through updateProgress, and
 * every loop checks VideoMakingActivity.isDestroyed to stop early. onCreate prepares ffmpeg before
 * any intent is handled, and setListener must be called before encoding ends because onFinish
 * reports the output path through the static listener.
 */
package com.quanelin.gujratilyricalvideomaker.Service;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.IntentService;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.quanelin.gujratilyricalvideomaker.Activitys.VideoMakingActivity;
import com.quanelin.gujratilyricalvideomaker.R;
import com.quanelin.gujratilyricalvideomaker.Utiles.AppController;
import com.quanelin.gujratilyricalvideomaker.Utiles.StringListener;
import com.quanelin.gujratilyricalvideomaker.Utiles.BitmapUtils;
import app.database.TestDataHelper;
import com.github.hiteshsondhi88.libffmpeg.FFmpeg;
import com.github.hiteshsondhi88.libffmpeg.FFmpegExecuteResponseHandler;
import com.github.hiteshsondhi88.libffmpeg.LoadBinaryResponseHandler;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegCommandAlreadyRunningException;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegNotSupportedException;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Random;
import java.util.concurrent.CountDownLatch;

public class VideoMakingServices extends IntentService {

    /**
     * The intent being handled, kept so onFinish can pass it to stopService.
     */
    Intent intent;
    /**
     * Absolute paths of the source images, read by index through currentIndex and nextIndex in
     * onHandleIntent.
     */
    ArrayList<String> imagePaths;
    /**
     * Both are set on the first updateProgress call; builder stays null until a notification has
     * been posted, and cancelNotification uses the manager.
     */
    NotificationManager notificationManager;
    NotificationCompat.Builder builder;
    /**
     * Receives the output video path from onFinish, which calls it without a null check, so it
     * must be set through setListener first.
     */
    public static StringListener listener;
    /**
     * Table names passed to TestDataHelper.queryTable; one is picked at random for each image's
     * transition.
     */
    ArrayList<String> effectNames = new ArrayList<>();
    FFmpeg ffmpeg;
    String outputPath;
    /**
     * The app icon, decoded in onHandleIntent and drawn on every frame by addOverlay.
     */
    Bitmap overlayBitmap;
    /**
     * overlayX places the icon 15 px from the right edge: videoWidth minus 15 minus the icon
     * width; imageCount comes from the intent.
     */
    int progressValue = 0, imageCount, overlayX;
    /** Counted down when encoding ends, so that onHandleIntent can wait for it. */
    CountDownLatch encodingDone = new CountDownLatch(1);

    public VideoMakingServices() {
        // The IntentService name is passed up to the superclass, which uses it for its worker
        // thread.
        this(VideoMakingServices.class.getName());
    }

    public VideoMakingServices(String name) {
        super(name);
    }

    /**
     * Writes the asset as a PNG at quality 100 to appFolderPath/app_icon1.png, a fixed name
     * whatever assetName is, and only when that file is missing. Errors are printed and leave the
     * file absent; onHandleIntent decodes this file as the overlay icon right after calling this.
     */
    public static void copyIconFromAssets( Context context, String assetName) {
        File iconFile = new File(AppController.appFolderPath, "app_icon1.png");
        if (!iconFile.exists()) {
            try {
                InputStream is = context.getAssets().open(assetName);
                Bitmap bmp = BitmapFactory.decodeStream(is);
                is.close();

                FileOutputStream fos;
                try {
                    fos = new FileOutputStream(iconFile);
                    bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
                    fos.close();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }catch (IOException e){
                    e.printStackTrace();
                }

            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Replaces the single static listener, so the last caller wins for every service instance.
     */
    public static void setListener(StringListener listener1) {
        listener = listener1;
    }

    /**
     * Returns rootFolderPath/tempImages and makes sure it exists. File.delete removes a directory
     * only when it is empty, so a folder that still holds frames survives the delete, and callers
     * clear its files themselves.
     */
    public static File getTempImagesDir() {
        File tempDir = new File(AppController.rootFolderPath, "tempImages");
        if (tempDir.exists()) {
            tempDir.delete();
        }
        if (!tempDir.exists()) {
            tempDir.mkdirs();
        }
        return tempDir;
    }

    /**
     * Failure to load or an unsupported device both end in the same dialog; success only defers to
     * the default handler.
     */
    private void loadFFmpegBinary() {
        try {
            ffmpeg.loadBinary(new LoadBinaryResponseHandler() {
                @Override
                public void onFailure() {
                    showNotSupportedDialog();
                }

                @Override
                public void onSuccess() {
                    super.onSuccess();
                }
            });
        } catch (FFmpegNotSupportedException e) {
            showNotSupportedDialog();
        }
    }

    private void showNotSupportedDialog() {
        // Shown on AppController.currentActivity rather than on the service context; the single
        // button only dismisses it.
        new AlertDialog.Builder(AppController.currentActivity).setTitle("Not supported...!").setMessage("Device not supported").setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
            }
        }).create().show();
    }

    // Builds the cropped and scaled copy, then frees it again; the input bitmap is returned.
    public Bitmap scaleAndCrop(int optionPosition, int f, Bitmap crop) {
        // Option 0 crops f*0.003/2 of each side. With f = 53 (four images) that is 0.0795, so a
        // 1000 px height gives topCrop 79 and keeps 1000 - 3*79 = 763 px; the region starts one
        // margin in and ends two margins short of the far edge.
        if (optionPosition == 0) {
            double cropPercentage = (1.0 - ((1.0 - f * 0.003))) / 2.000;
            try {
                int topCrop = (int) (crop.getHeight() * cropPercentage);
                int leftCrop = (int) (crop.getWidth() * cropPercentage);
                Bitmap cropped = Bitmap.createBitmap(crop, leftCrop, topCrop, crop.getWidth() - leftCrop * 3, crop.getHeight() - topCrop * 3, null, true);
                Bitmap.createScaledBitmap(cropped, AppController.videoWidth, AppController.videoHeight, false);
                cropped.recycle();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (optionPosition == 1) {
            // Option 1 crops (1 - (0.79 + f*0.003))/2. With f = 53 that is 0.0255, so 1000 px
            // keeps 1000 - 3*25 = 925. For f above 70, as with three images (f = 74), the
            // percentage turns negative, createBitmap gets negative offsets and throws, and the
            // catch only prints it.
            double cropPercentage = (1.0 - ((f * 0.003) + 0.79000)) / 2.000;
            try {
                int topCrop = (int) (crop.getHeight() * cropPercentage);
                int leftCrop = (int) (crop.getWidth() * cropPercentage);
                Bitmap cropped = Bitmap.createBitmap(crop, leftCrop, topCrop, crop.getWidth() - leftCrop * 3, crop.getHeight() - topCrop * 3, null, true);
                Bitmap.createScaledBitmap(cropped, AppController.videoWidth, AppController.videoHeight, false);
                cropped.recycle();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        System.gc();
        System.gc();
        return crop;
    }

    /**
     * Crops a fixed margin and scales to the video size. Option 0 uses 0.0015, so a 1080 px width
     * crops 1 px and keeps 1077; option 1 uses (1 - 0.793)/2 = 0.1035, cropping 111 px and keeping
     * 1080 - 333 = 747 before scaling. Any other option, or an exception, returns null, which
     * callers replace with the uncropped bitmap.
     */
    public Bitmap cropEdges(int optionPosition, Bitmap crop) {
        Bitmap cropped = null;
        if (optionPosition == 0) {
            double cropPercentage = (1.0 - (1.0 - 0.003)) / 2.000;
            try {
                int topCrop = (int) (crop.getHeight() * cropPercentage);
                int leftCrop = (int) (crop.getWidth() * cropPercentage);
                Bitmap bitmap = Bitmap.createBitmap(crop, leftCrop, topCrop, crop.getWidth() - leftCrop * 3, crop.getHeight() - topCrop * 3, null, true);
                cropped = Bitmap.createScaledBitmap(bitmap, AppController.videoWidth, AppController.videoHeight, false);
                bitmap.recycle();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (optionPosition == 1) {
            double cropPercentage = (1.0 - (0.003 + 0.79000)) / 2.000;
            try {
                int topCrop = (int) (crop.getHeight() * cropPercentage);
                int leftCrop = (int) (crop.getWidth() * cropPercentage);
                Bitmap bitmap = Bitmap.createBitmap(crop, leftCrop, topCrop, crop.getWidth() - leftCrop * 3, crop.getHeight() - topCrop * 3, null, true);
                cropped = Bitmap.createScaledBitmap(bitmap, AppController.videoWidth, AppController.videoHeight, false);
                bitmap.recycle();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        System.gc();
        return cropped;
    }

    /**
     * Draws the input at the origin and the icon at (overlayX, 15) onto a new video-sized bitmap
     * with the input's config. The input is left alone, so callers recycle both the input and the
     * result.
     */
    public Bitmap addOverlay(Bitmap cropped) {
        Bitmap bmOverlay = Bitmap.createBitmap(AppController.videoWidth, AppController.videoHeight, cropped.getConfig());
        Canvas canvas = new Canvas(bmOverlay);
        canvas.drawBitmap(cropped, new Matrix(), new Paint());
        canvas.drawBitmap(overlayBitmap, overlayX, 15.0f, new Paint());
        return bmOverlay;
    }

    public Boolean isOreoOrLater() {
        // True from API 26, where notification channels and startForeground are required.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    /**
     * The first call builds the notification and, on Android 8.0 and later, creates the channel
     * and calls startForeground. Later calls only change the title and progress. imageStage true
     * marks the image stage and false the encoding stage.
     */
    @SuppressLint("NewApi")
    public void updateProgress(int progress, Boolean imageStage) {
        // Once the activity is gone the notification is removed and nothing is posted again.
        if (VideoMakingActivity.isDestroyed) {
            cancelNotification();
            return;
        }
        if (builder == null) {
            // The app name string serves as the channel id both for the builder and for the
            // channel created below.
            String id = getString(R.string.app_name);
            NotificationCompat.Builder newbuilder;
            if (isOreoOrLater()) {
                newbuilder = new NotificationCompat.Builder(this, id);
                newbuilder.setSmallIcon(R.drawable.logo);
                newbuilder.setOngoing(false);
                newbuilder.setProgress(100, progress, false);
                newbuilder.setColor(ContextCompat.getColor(getApplicationContext(), R.color.startcolor));
            } else {
                // The pre-Oreo builder gets the same settings except the colour.
                newbuilder = new NotificationCompat.Builder(this,id);
                newbuilder.setSmallIcon(R.drawable.logo);
                newbuilder.setOngoing(false);
                newbuilder.setProgress(100, progress, false);
            }
            // Alerting only once keeps the frequent progress updates from sounding or vibrating
            // each time.
            newbuilder.setOnlyAlertOnce(true);
            newbuilder.setPriority(NotificationCompat.PRIORITY_MAX);
            builder = newbuilder;
            if (imageStage) {
                builder.setContentTitle("Image Processing (1/2)");
            } else {
                builder.setContentTitle("Rendering Video (2/2)");
            }

            notificationManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);

            if (isOreoOrLater()) {
                // IMPORTANCE_LOW keeps the channel silent; creating a channel that already exists
                // has no effect.
                NotificationChannel notificationChannel = new NotificationChannel(id, "name", NotificationManager.IMPORTANCE_LOW);
                notificationManager.createNotificationChannel(notificationChannel);
            }
            if (isOreoOrLater()) {
                try {
                    // Id 500 is the one notify and cancel use everywhere in this class, so every
                    // later update replaces this notification.
                    startForeground(500, builder.build());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    notificationManager.notify(500, builder.getNotification());
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        } else {
            if (imageStage) {
                builder.setContentTitle("Image Processing (1/2)");
            } else {
                builder.setContentTitle("Rendering Video (2/2)");
            }
            builder.setProgress(100, progress, false);
            // Later calls only repost the same builder under id 500 with the new title and
            // progress.
            notificationManager.notify(500, builder.getNotification());
        }
    }

    /**
     * Starts ffmpeg with the given arguments. videoLength is the number of input frames and serves
     * as the denominator for progress, and outputFile is reported to the listener when the command
     * ends.
     */
    public void runFFmpegCommand(String[] command, int videoLength, String outputFile) {
        try {
            ffmpeg.execute(command, new FFmpegExecuteResponseHandler() {

                @Override
                public void onFailure(String message) {
                    ffmpeg.killRunningProcesses();
                    cancelNotification();
                    Log.e("execFFmpegBinary", "onFailure");
                }

                @Override
                public void onProgress(String message) {
                    // A destroyed activity stops the encoding and the notification from inside the
                    // progress callback.
                    if (VideoMakingActivity.isDestroyed) {
                        ffmpeg.killRunningProcesses();
                        cancelNotification();
                        return;
                    }
                    try {
                        // Parses ffmpeg's status line: "frame=  120 fps=30 ..." gives substring(6,
                        // 12) = "  120 ", which is 120 once spaces are removed. Lines without
                        // "fps" are ignored.
                        int index = message.indexOf("fps");
                        try {
                            if (index != -1) {
                                String frameText = message.substring(6, index);
                                float s = Float.parseFloat(frameText.replace(" ", ""));
                                Log.e("s", String.valueOf(s));
                                if (s != 0.0f) {
                                    // With 240 frames, frame 120 gives (120/240)*100 = 50; a frame
                                    // number above the count is clamped to 100 below.
                                    int persentage = (int) ((s / videoLength) * 100.0f);
                                    Log.e("pervalue", String.valueOf(s / 600.0f * 100.0f));
                                    if (persentage > 100) {
                                        VideoMakingActivity.updateProgress(false,100);
                                        VideoMakingServices.this.updateProgress(100,false);
                                    } else {
                                        VideoMakingActivity.updateProgress(false,persentage);
                                        VideoMakingServices.this.updateProgress(persentage ,false);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            Log.e("error", e.getMessage());
                        }
                    }catch (Exception e) {
                        e.printStackTrace();
                        // An exception outside the parsing try resets the notification's progress
                        // to 0.
                        updateProgress(0 ,false);
                    }
                }

                @Override
                public void onFinish() {
                    // Clears the frames, reports outputFile to the listener, removes the
                    // notification, stops the service and releases the latch that onHandleIntent
                    // is blocked on; without the countDown the worker thread would wait forever.
                    Log.e("execFFmpegBinary", "onFinish");
                    File dircheck = new File(AppController.outputFolderPath);
                    if (!dircheck.exists()) {
                        dircheck.mkdirs();
                        dircheck.mkdir();
                    }
                    // getTempImagesDir recreates the folder if needed, so listFiles returns the
                    // frames written by onHandleIntent.
                    for (File file : getTempImagesDir().listFiles()) {
                        try {
                            file.delete();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // The separate tempFolderPath folder is reset the same way: the delete only
                    // succeeds when it is empty, and mkdirs recreates it.
                    File tempDir = new File(AppController.tempFolderPath);
                    if (tempDir.exists()) {
                        tempDir.delete();
                    }
                    if (!tempDir.exists()) {
                        tempDir.mkdirs();
                    }
                    // Undoes the isExiting = true set at the start of onHandleIntent.
                    VideoMakingActivity.isExiting = false;
                    outputPath = outputFile;
                    listener.onResult(outputPath);
                    if (builder != null) {
                        notificationManager.cancel(500);
                    }
                    if (intent != null) {
                        try {
                            stopService(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    try {
                        cancelNotification();
                        stopSelf();
                    }catch(Exception exception){
                        exception.printStackTrace();
                    }
                    encodingDone.countDown();
                }

                @Override
                public void onSuccess(String message) {
                    // Only kills the process and removes the notification; onFinish does the
                    // reporting and cleanup.
                    ffmpeg.killRunningProcesses();
                    cancelNotification();
                }

                @Override
                public void onStart() {
                }
            });
        } catch (FFmpegCommandAlreadyRunningException e) {
            // Nothing is encoded and the listener is not called, but the latch is released so
            // onHandleIntent can return.
            Log.e("execFFmpegBinary", "Cresh ");
            e.printStackTrace();
            cancelNotification();
            encodingDone.countDown();
        }
    }

    /**
     * On Oreo and later the service also leaves the foreground state and removes its notification.
     * Exceptions are printed, for example when notificationManager is still null because no
     * progress was ever posted.
     */
    public void cancelNotification() {
        if (isOreoOrLater()) {
            try {
                notificationManager.cancel(500);
                stopForeground(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                notificationManager.cancel(500);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // ffmpeg and its binary are set up here, before onHandleIntent can call runFFmpegCommand.
        ffmpeg = FFmpeg.getInstance(this);
        loadFFmpegBinary();
    }

    @Override
    public void onDestroy() {
        // The notification is removed before the superclass tears the service down.
        cancelNotification();
        super.onDestroy();
    }

    /**
     * Runs on the IntentService worker thread. It writes all frames first and starts encoding only
     * if the activity is still alive, then waits for the encoding to end.
     */
    @Override
    public void onHandleIntent(Intent intent) {

        // Stored so onFinish can stop the service with the same intent.
        this.intent = intent;
        Boolean imageStage = true;
        // Stays true until onFinish resets it.
        VideoMakingActivity.isExiting = true;
        // Both appFolderPath and its images subfolder are created if missing; the source images
        // are listed from the subfolder.
        File appImageDirectory = new File(AppController.appFolderPath);
        if (!appImageDirectory.exists()) {
            appImageDirectory.mkdirs();
        }
        appImageDirectory = new File(appImageDirectory, "/images/");
        if (!appImageDirectory.exists()) {
            appImageDirectory.mkdirs();
        }

        // imageCount must be positive, because progressStep and the per-image frame count both
        // divide by it. The default is 3.
        imageCount = intent.getIntExtra("ImageCount", 3);
        // Only the number of entries is used from this listing.
        File[] files = appImageDirectory.listFiles();
        imagePaths = new ArrayList<>();

        // Paths are built from the file count, not from the names listed. With 4 files the list is
        // img00.jpg to img03.jpg, so the images must be saved under those names. With no file the
        // list stays empty, and the first get() inside the loop throws.
        if (files != null && files.length > 0) {
            for (int i = 0; i < files.length; i++) {
                imagePaths.add(new File(appImageDirectory, String.format("img%02d.jpg", i)).getAbsolutePath());
            }
        }

        // Makes sure the icon file exists before it is decoded as the overlay below.
        copyIconFromAssets(getApplicationContext(), "app_icon1.png");
        effectNames = new ArrayList<>();

        // Fifteen table names; effect11 is not among them.
        effectNames.add("effect1");
        effectNames.add("effect2");
        effectNames.add("effect3");
        effectNames.add("effect4");
        effectNames.add("effect5");
        effectNames.add("effect6");
        effectNames.add("effect7");
        effectNames.add("effect8");
        effectNames.add("effect9");
        effectNames.add("effect10");
        effectNames.add("effect12");
        effectNames.add("effect13");
        effectNames.add("effect14");
        effectNames.add("effect15");
        effectNames.add("effect16");

        // Closed after the image loop, once every per-image cursor has been read.
        TestDataHelper dbHelper = new TestDataHelper(getApplicationContext());
        // progressStep is the share of progress, out of 100, that one image's zoom frames add on
        // top of progressBase. For example, with 4 images progressStep is 18 and progressBase is 0,
        // 25, 50 or 75. The last zoom frame of the last image reports 52*18/53 + 75 = 92.
        int progressStep = 75 / imageCount;
        File imgFile = new File(AppController.appFolderPath, "app_icon1.png");
        overlayBitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath(), new BitmapFactory.Options());
        // For a 720 px wide video and a 100 px icon, overlayX is 720 - 115 = 605.
        overlayX = AppController.videoWidth - (15 + overlayBitmap.getWidth());
        // offScreenBitmap1 holds the current image at video size and offScreenBitmap2 the next
        // one.
        Bitmap offScreenBitmap1 = null;
        Bitmap offScreenBitmap2 = null;
        // 0 or 1 picks the crop style for the first image; later images take the nextAnim chosen
        // while processing the previous one.
        int selectedAnim = new Random().nextInt(2);

        // frameIndex numbers the frames written to the temp folder across all images
        int currentIndex = 0, nextIndex = 1, frameIndex = 0;

        // Frames are written here and read back by ffmpeg through the img%02d.jpg pattern.
        File tempImageDir = getTempImagesDir();
        // Frames left by an earlier render would continue the numbered sequence, so they go first.
        for (File oldFrame : tempImageDir.listFiles()) {
            oldFrame.delete();
        }
        // currentIndex indexes the current image and nextIndex the next one, and both wrap to 0
        // at imageCount. For example, 3 images give the pairs (0,1), (1,2) and (2,0).
        for (int counter = 0; counter < imageCount; counter++) {
            // A destroyed activity ends the render here, before any encoding starts.
            if (VideoMakingActivity.isDestroyed) {
                return;
            }
            // These wraps apply only when an index equals imageCount before it is used. With a
            // single image nextIndex starts at 1, which equals imageCount, so it becomes 0 and the
            // image is paired with itself.
            if (currentIndex == imageCount && imagePaths.size() <= currentIndex) {
                currentIndex = 0;
            }
            if (nextIndex == imageCount && imagePaths.size() <= nextIndex) {
                nextIndex = 0;
            }
            try {
                // The current image goes through BitmapUtils and is scaled to the video size as
                // offScreenBitmap1; the loaded bitmap and its crop are recycled afterwards.
                Bitmap currentBitmap = BitmapUtils.loadOrientedBitmap(imagePaths.get(currentIndex));
                Bitmap currentCrop = BitmapUtils.centerCrop(currentBitmap, AppController.videoWidth, AppController.videoHeight);
                Bitmap composed = BitmapUtils.composeOnBackground(currentBitmap, currentCrop, AppController.videoWidth, AppController.videoHeight, this);
                offScreenBitmap1 = Bitmap.createScaledBitmap(composed, AppController.videoWidth, AppController.videoHeight, false);
                currentCrop.recycle();
                currentBitmap.recycle();
                System.gc();

                try {
                    // The next image is prepared the same way as offScreenBitmap2 and serves as
                    // the transition target.
                    Bitmap nextBitmap = BitmapUtils.loadOrientedBitmap(imagePaths.get(nextIndex));
                    Bitmap nextCrop = BitmapUtils.centerCrop(nextBitmap, AppController.videoWidth, AppController.videoHeight);
                    Bitmap nextComposed = BitmapUtils.composeOnBackground(nextBitmap, nextCrop, AppController.videoWidth, AppController.videoHeight, this);
                    offScreenBitmap2 = Bitmap.createScaledBitmap(nextComposed, AppController.videoWidth, AppController.videoHeight, false);
                    nextCrop.recycle();
                    nextBitmap.recycle();
                } catch (Exception e2) {
                    // The retry reads the same path again. nextIndex is then reset to 0, so
                    // after the increment below the next image index is 1.
                    e2.printStackTrace();
                    Bitmap nextBitmap = BitmapUtils.loadOrientedBitmap(imagePaths.get(nextIndex));
                    Bitmap nextCrop = BitmapUtils.centerCrop(nextBitmap, AppController.videoWidth, AppController.videoHeight);
                    offScreenBitmap2 = Bitmap.createScaledBitmap(BitmapUtils.composeOnBackground(nextBitmap, nextCrop, AppController.videoWidth, AppController.videoHeight, this), AppController.videoWidth, AppController.videoHeight, false);
                    nextCrop.recycle();
                    nextBitmap.recycle();
                    nextIndex = 0;
                }

                // Both indexes move one image forward and wrap at imageCount, ready for the next
                // pass.
                currentIndex = currentIndex + 1;
                nextIndex = nextIndex + 1;
                if (currentIndex == imageCount) {
                    currentIndex = 0;
                }
                if (nextIndex == imageCount) {
                    nextIndex = 0;
                }

                try {
                    System.gc();
                    // A random effect table is opened for this image; its rows supply one mask
                    // bitmap per transition frame.
                    Cursor cursor0 = dbHelper.queryTable(effectNames.get(new Random().nextInt(effectNames.size())));
                    cursor0.moveToFirst();
                    int nextAnim = new Random().nextInt(2);
                    // Integer division: with 3 images the bases are 0, 33 and 66.
                    int progressBase = (counter * 100) / imageCount;
                    int zoomFrames;
                    if (imageCount < 9) {
                        // Both branches give the same value: 250/imageCount minus 9. With 4 images
                        // that is 62 - 9 = 53 zoom frames, and adding the nine transition frames
                        // each image except the last yields 62 frames; the last yields only its
                        // 53.
                        zoomFrames = (250 / imageCount);
                    } else {
                        zoomFrames = (250 / imageCount);
                    }
                    zoomFrames -= 9;
                    // The next image's starting crop, used as the source that the transition masks
                    // reveal.
                    Bitmap nextCropped = cropEdges(nextAnim, offScreenBitmap2);
                    // With f = zoomFrames; per its note the call hands back offScreenBitmap1
                    // itself, so currentScaled is that bitmap.
                    Bitmap currentScaled = scaleAndCrop(selectedAnim, zoomFrames, offScreenBitmap1);
                    if (selectedAnim == 0) {
                        double o = 1;
                        for (int g = 0; g < zoomFrames; g++) {
                            if (VideoMakingActivity.isDestroyed) {
                                return;
                            }
                            try {
                                // frameIndex keeps counting across images, so the frame files form
                                // one unbroken sequence.
                                String fileName = String.format("img%02d.jpg", frameIndex++);
                                File imageFile = new File(tempImageDir, fileName);
                                o -= 0.003;
                                // (int) (1.0 - o) is 0 here, so the frame keeps the whole image
                                double margin = (int) (1.0 - o) / 46116860;
                                int left = (int) (offScreenBitmap1.getWidth() * margin);
                                int top = (int) (offScreenBitmap1.getHeight() * margin);
                                // With left and top at 0 the whole bitmap is copied and then
                                // scaled to the video size.
                                Bitmap videoBitmap = Bitmap.createScaledBitmap(Bitmap.createBitmap(offScreenBitmap1, left, top, offScreenBitmap1.getWidth() - left * 3, offScreenBitmap1.getHeight() - top * 3, null, true), AppController.videoWidth, AppController.videoHeight, false);
                                Bitmap framedBitmap = addOverlay(videoBitmap);
                                try {
                                    // A stale file of the same name is removed before writing.
                                    if (imageFile.exists()) {
                                        imageFile.delete();
                                    }
                                    FileOutputStream out = new FileOutputStream(imageFile);
                                    framedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                                    out.close();
                                } catch (FileNotFoundException e7) {
                                    e7.printStackTrace();
                                } catch (IOException e8) {
                                    e8.printStackTrace();
                                }
                                videoBitmap.recycle();
                                framedBitmap.recycle();
                            } catch (Exception e62) {
                                e62.printStackTrace();
                                // On a failed frame progress is reported here, and g advances once
                                // more, so this pass also covers the following step.
                                progressValue = (g * progressStep) / zoomFrames;
                                VideoMakingActivity.updateProgress(imageStage, progressValue + progressBase);
                                updateProgress(progressValue + progressBase, imageStage);
                                g++;
                            }
                            try {
                                // With progressStep 18 and 53 zoom frames, g = 26 gives 468/53 =
                                // 8, so the second image (base 25) reports 33.
                                progressValue = (g * progressStep) / zoomFrames;
                                VideoMakingActivity.updateProgress(imageStage, progressValue + progressBase);
                                updateProgress(progressValue + progressBase, imageStage);
                            } catch (Exception e6) {
                                e6.printStackTrace();
                                // An exception while reporting progress advances counter, so the
                                // outer loop runs one image fewer.
                                counter++;
                            }
                        }
                        System.gc();
                    } else if (selectedAnim == 1) {
                        // o2 grows by 0.003 per frame, so the crop margin shrinks and each frame
                        // shows more of the image. The first frame has margin = (1 - 0.793)/2 =
                        // 0.1035, so a 1000 px side keeps 1000 - 3*103 = 691 px. After 41 frames
                        // margin = (1 - 0.913)/2 = 0.0435, which keeps 1000 - 3*43 = 871 px. From
                        // about frame 70 on o2 passes 1.0, and the margin stays at 0: the whole image.
                        double o2 = 0.79000;
                        for (int m = 0; m < zoomFrames; m++) {
                            if (VideoMakingActivity.isDestroyed) {
                                return;
                            }
                            try {
                                String fileName = String.format("img%02d.jpg", frameIndex++);
                                File imageFile2 = new File(tempImageDir, fileName);
                                o2 += 0.003;
                                // Math.max keeps the margin at 0 once o2 passes 1.0, so the crop
                                // never gets negative offsets.
                                double margin = Math.max(0, (1.000 - o2) / 2.000);
                                int left = (int) (offScreenBitmap1.getWidth() * margin);
                                int top = (int) (offScreenBitmap1.getHeight() * margin);
                                Bitmap videoBitmap2 = Bitmap.createScaledBitmap(Bitmap.createBitmap(offScreenBitmap1, left, top, offScreenBitmap1.getWidth() - left * 3, offScreenBitmap1.getHeight() - top * 3, null, true), AppController.videoWidth, AppController.videoHeight, false);
                                Bitmap framedBitmap2 = addOverlay(videoBitmap2);
                                try {
                                    if (imageFile2.exists()) {
                                        imageFile2.delete();
                                    }
                                    FileOutputStream out = new FileOutputStream(imageFile2);
                                    framedBitmap2.compress(Bitmap.CompressFormat.JPEG, 100, out);
                                    out.close();
                                } catch (FileNotFoundException e12) {
                                    e12.printStackTrace();
                                } catch (IOException e13) {
                                    e13.printStackTrace();
                                }
                                videoBitmap2.recycle();
                                framedBitmap2.recycle();
                            } catch (Exception e11) {
                                e11.printStackTrace();
                                progressValue = (m * progressStep) / zoomFrames;
                                VideoMakingActivity.updateProgress(imageStage, progressValue + progressBase);
                                updateProgress(progressValue + progressBase, imageStage);
                                m++;
                            }
                            try {
                                progressValue = (m * progressStep) / zoomFrames;
                                VideoMakingActivity.updateProgress(imageStage, progressValue + progressBase);
                                updateProgress(progressValue + progressBase, imageStage);
                            } catch (Exception e10) {
                                e10.printStackTrace();
                                counter++;
                            }
                        }
                        System.gc();
                    }
                    // Transitions are written only between images, so the last image ends on its
                    // zoom frames.
                    if (counter != imageCount - 1) {
                        // transition frames: the next image masked by the effect frames stored in the database
                        Bitmap maskSource = nextCropped == null ? offScreenBitmap2 : nextCropped;
                        int iteration = 0;

                        // Up to nine transition frames per image, one cursor row each.
                        while (iteration < 9) {
                            if (VideoMakingActivity.isDestroyed) {
                                return;
                            }
                            try {
                                // Each row's "images" column holds an encoded bitmap, decoded here
                                // as the mask for this step.
                                Bitmap blobBitmap = BitmapFactory.decodeByteArray(cursor0.getBlob(cursor0.getColumnIndex("images")), 0, cursor0.getBlob(cursor0.getColumnIndex("images")).length);
                                Bitmap customBitmap = Bitmap.createBitmap(AppController.videoWidth, AppController.videoHeight, Bitmap.Config.ARGB_8888);
                                Canvas canvasCursor = new Canvas(customBitmap);
                                Paint paintCursor = new Paint(Paint.ANTI_ALIAS_FLAG);

                                // DST_IN keeps the already drawn next image only where the mask
                                // bitmap is opaque, scaled by the mask's alpha, so customBitmap
                                // holds the next image cut to the mask's shape.
                                paintCursor.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
                                canvasCursor.drawBitmap(maskSource, 0f, 0f, null);
                                canvasCursor.drawBitmap(blobBitmap, 0f, 0f, paintCursor);
                                paintCursor.setXfermode(null);

                                Bitmap resultAfterLoop;
                                if (currentScaled == null) {
                                    // The masked next image is combined with the current image
                                    // through BitmapUtils.overlayWithAlpha, and then the icon is
                                    // added.
                                    resultAfterLoop = BitmapUtils.overlayWithAlpha(offScreenBitmap1, customBitmap, 255);
                                } else {
                                    resultAfterLoop = BitmapUtils.overlayWithAlpha(currentScaled, customBitmap, 255);
                                }

                                Bitmap framedResult = addOverlay(resultAfterLoop);

                                File f1 = new File(tempImageDir, String.format("img%02d.jpg", frameIndex++));

                                if (f1.exists()) {
                                    try {
                                        f1.delete();
                                    } catch (Exception e19) {

                                    }
                                }

                                // A failed write advances the cursor and the count inside the
                                // catch as well as after it, so such a step uses two mask rows and
                                // counts twice.
                                try {
                                    FileOutputStream out = new FileOutputStream(f1);
                                    framedResult.compress(Bitmap.CompressFormat.JPEG, 100, out);
                                    out.close();
                                } catch (FileNotFoundException e20) {
                                    e20.printStackTrace();

                                    cursor0.moveToNext();

                                    blobBitmap.recycle();
                                    customBitmap.recycle();
                                    resultAfterLoop.recycle();
                                    framedResult.recycle();
                                    iteration++;
                                } catch (IOException e20) {
                                    e20.printStackTrace();

                                    cursor0.moveToNext();

                                    blobBitmap.recycle();
                                    customBitmap.recycle();
                                    resultAfterLoop.recycle();
                                    framedResult.recycle();
                                    iteration++;
                                }
                                cursor0.moveToNext();

                                blobBitmap.recycle();
                                customBitmap.recycle();
                                resultAfterLoop.recycle();
                                framedResult.recycle();
                            } catch (Exception ecursor) {
                                // A failure anywhere in the step also counts twice: here and after
                                // the try.
                                ecursor.printStackTrace();
                                iteration++;
                            }
                            iteration++;
                        }
                    }
                    // Each image opens its own cursor, so it is closed before the next pass.
                    cursor0.close();
                    System.gc();
                    // the next image starts from the crop it was prepared with
                    selectedAnim = nextAnim;
                } catch (Exception e) {
                    // A failure in the frame writing skips the following image as well, through
                    // counter++.
                    e.printStackTrace();
                    counter++;
                }
            } catch (Exception e) {
                // A failure loading either image skips this image and the next through counter++;
                // an empty imagePaths ends up here on the first get.
                e.printStackTrace();
                counter++;
            }
        }
        dbHelper.close();

        // Encoding starts only while the activity exists; otherwise the frames are left in the
        // temp folder.
        if (!VideoMakingActivity.isDestroyed) {
            try {
                System.gc();
            } catch (Exception e) {

            }
            // Matches the names used for the frames, so ffmpeg reads img00.jpg, img01.jpg and on
            // in order.
            String framePattern = tempImageDir.getAbsolutePath() + "/img%02d.jpg";
            File outputDir = new File(AppController.outputFolderPath);
            if (!outputDir.exists()) {
                outputDir.mkdirs();
                outputDir.mkdir();
            }
            // A timestamp in the name keeps each render from overwriting earlier ones.
            File videoFile = new File(outputDir, "Mypic.status" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".mp4");

            // The frame rate spreads every written frame over the video duration. With 4 images
            // there are 3*62 + 53 = 239 frames; over a duration of 30 that is 7.966..., formatted
            // as 7.97.
            int frameCount = tempImageDir.listFiles().length;
            double frameRate = (double) frameCount / AppController.videoDuration;
            // Locale.US forces a dot as the decimal separator, so ffmpeg can parse the rate on any
            // device locale.
            DecimalFormat frameRateFormat = new DecimalFormat("##.##", DecimalFormatSymbols.getInstance(Locale.US));
            frameRate = (float) frameRate;

            // Input 0 is the frame sequence and input 1 the template video. colorkey makes black
            // in the template transparent, the keyed template is overlaid on the frames, the
            // result is mapped with the template's audio, cut to videoDuration and encoded with
            // libx264 at CRF 24; -y overwrites an existing file.
            String[] cmd = new String[]{"-y", "-framerate", frameRateFormat.format(frameRate), "-i", framePattern, "-i", AppController.templateVideoPath,
                    "-filter_complex", "[1:v]colorkey=0x000000:0.5:0.5[colorOverlay];[0:v][colorOverlay]overlay[output]",
                    "-map", "[output]", "-map", "1:a", "-t", String.valueOf(AppController.videoDuration), "-c:v", "libx264", "-crf", "24",
                    "-preset", "superfast", videoFile.getAbsolutePath()};

            // A fresh latch for this run, counted down by onFinish or by the already-running path
            // in runFFmpegCommand.
            encodingDone = new CountDownLatch(1);
            // frameCount is passed as videoLength, so ffmpeg's frame number divided by it gives
            // the progress share.
            runFFmpegCommand(cmd, frameCount, videoFile.getAbsolutePath());
            // The IntentService stops itself once this returns, so it waits for the encoding.
            try {
                // Blocks the worker thread until encoding ends; an interrupt ends the wait early
                // and onHandleIntent returns.
                encodingDone.await();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        // Shows a toast and removes the notification when the app's task is removed.
        Toast.makeText(getApplicationContext(), "onTaskRemoved", Toast.LENGTH_SHORT).show();
        cancelNotification();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Shows a toast, then keeps the default unbind behaviour.
        Toast.makeText(getApplicationContext(), "OnBind", Toast.LENGTH_SHORT).show();
        return super.onUnbind(intent);
    }
}
