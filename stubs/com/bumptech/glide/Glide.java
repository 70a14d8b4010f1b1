// Stand-in for Glide (com.github.bumptech.glide:glide), which Maven Central does not serve as a jar:
// only the calls this app makes. It decodes the file itself, sampled down, into the ImageView.
package com.bumptech.glide;

import android.content.Context;

public class Glide {
    public static RequestManager with(Context context) {
        return new RequestManager();
    }
}
