// Stand-in for Lottie's LottieAnimationView (com.airbnb.android:lottie, not served as a jar): the app
// uses it as a plain image button, so it is an ImageView and plays no animation.
package com.airbnb.lottie;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class LottieAnimationView extends ImageView {
    public LottieAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
