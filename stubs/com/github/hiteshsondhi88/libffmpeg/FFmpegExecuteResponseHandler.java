// Stand-in for the FFmpeg wrapper's FFmpegExecuteResponseHandler: see FFmpeg.java.
package com.github.hiteshsondhi88.libffmpeg;

public interface FFmpegExecuteResponseHandler {
    void onSuccess(String message);

    void onProgress(String message);

    void onFailure(String message);

    void onStart();

    void onFinish();
}
