/*
 * Declares three operations on an AppInfo: one taking only an id string, and two that also receive
 * container layouts, a progress bar, a title view and image views.
 */
package com.quanelin.gujratilyricalvideomaker.Utiles;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.model.AppInfo;

public interface AdViewBinder {
    void loadAd(AppInfo model, String nid);

    void bindNativeAd(AppInfo model, String nid, RelativeLayout mainContainer, RelativeLayout adBg, ProgressBar fbProgress, TextView fbTitle, ImageView fbIcon);

    void bindImageAd(AppInfo model, ImageView imageView, RelativeLayout adContainer, ProgressBar fbProgress, TextView fbTitle);
}
