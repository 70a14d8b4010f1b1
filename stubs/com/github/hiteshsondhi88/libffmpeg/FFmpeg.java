// Stand-in for the FFmpeg wrapper (com.github.hiteshsondhi88.libffmpeg, not served): instead of a
// bundled binary it runs the machine's ffmpeg (Debian's package) with the same arguments. Each line
// that ffmpeg prints goes to onProgress, its exit code picks onSuccess or onFailure, then onFinish;
// all on the main thread, like the library's AsyncTask.
package com.github.hiteshsondhi88.libffmpeg;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegCommandAlreadyRunningException;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegNotSupportedException;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FFmpeg {
    private static FFmpeg instance;
    private Process process;

    public static synchronized FFmpeg getInstance(Context context) {
        if (instance == null) {
            instance = new FFmpeg();
        }
        return instance;
    }

    /** Succeeds when an ffmpeg program is on the PATH. */
    public void loadBinary(LoadBinaryResponseHandler handler) throws FFmpegNotSupportedException {
        // Never throws FFmpegNotSupportedException, unlike the library, which throws it when the
        // device's CPU is not supported. Here a missing ffmpeg only calls onFailure, synchronously
        // on the calling thread.
        for (String dir : System.getenv().getOrDefault("PATH", "").split(File.pathSeparator)) {
            if (new File(dir, "ffmpeg").canExecute()) {
                handler.onSuccess();
                return;
            }
        }
        handler.onFailure();
    }

    public synchronized void execute(String[] cmd, final FFmpegExecuteResponseHandler handler) throws FFmpegCommandAlreadyRunningException {
        if (process != null && process.isAlive()) {
            throw new FFmpegCommandAlreadyRunningException("FFmpeg command is already running, you are only allowed to run single command at a time");
        }
        List<String> command = new ArrayList<>();
        command.add("ffmpeg");
        command.addAll(Arrays.asList(cmd));
        handler.onStart();
        final Process started;
        try {
            started = new ProcessBuilder(command).redirectErrorStream(true).start();
        } catch (IOException e) {
            post(handler, false, e.toString());
            return;
        }
        process = started;
        new Thread(new Runnable() {
            @Override
            public void run() {
                StringBuilder output = new StringBuilder();
                boolean success = false;
                try (Reader reader = new InputStreamReader(started.getInputStream())) {
                    // Progress lines end in \r, the others in \n.
                    StringBuilder line = new StringBuilder();
                    int c;
                    while ((c = reader.read()) != -1) {
                        if (c == '\r' || c == '\n') {
                            if (line.length() > 0) {
                                final String message = line.toString();
                                output.append(message).append('\n');
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    @Override
                                    public void run() {
                                        handler.onProgress(message);
                                    }
                                });
                                line.setLength(0);
                            }
                        } else {
                            line.append((char) c);
                        }
                    }
                    success = started.waitFor() == 0;
                } catch (IOException | InterruptedException e) {
                    output.append(e);
                }
                post(handler, success, output.toString());
            }
        }).start();
    }

    private void post(final FFmpegExecuteResponseHandler handler, final boolean success, final String output) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (success) {
                    handler.onSuccess(output);
                } else {
                    handler.onFailure(output);
                }
                handler.onFinish();
            }
        });
    }

    public synchronized boolean killRunningProcesses() {
        if (process != null && process.isAlive()) {
            process.destroy();
            return true;
        }
        return false;
    }
}
