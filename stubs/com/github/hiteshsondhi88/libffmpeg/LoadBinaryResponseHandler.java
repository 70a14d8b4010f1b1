// Stand-in for the FFmpeg wrapper's LoadBinaryResponseHandler: see FFmpeg.java.
package com.github.hiteshsondhi88.libffmpeg;

public class LoadBinaryResponseHandler {
    public void onFailure() {
    }

    public void onSuccess() {
    }
}
