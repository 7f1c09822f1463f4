/*
 * Stacks two image views in a frame: a cover that fills the frame and is cropped, and a fixed-size
 * play icon centred over it. setContentImage loads the cover through Glide, and
 * setPlayimageListener wires up taps on the icon alone.
 */
package com.mm.michat.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.michat.R;

import unnamed.DisplayUtil;

/**
 * A video's cover picture with a play button over its centre; the play button starts the video.
 */
public class VideoImage extends FrameLayout {

    private final ImageView contentImage;
    private final ImageView playImage;

    public VideoImage(Context context) {
        this(context, null);
    }

    public VideoImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        contentImage = new ImageView(context);
        contentImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The background colour shows behind the cover until the picture loads, and stays if the
        // load fails.
        contentImage.setBackgroundResource(R.color.background);
        addView(contentImage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        playImage = new ImageView(context);
        playImage.setImageResource(R.drawable.icon_video_play);
        int size = DisplayUtil.dpToPx(context, 48);
        // The icon is a 48dp square converted to pixels; it is added after the cover, so it lies
        // on top, in the middle.
        addView(playImage, new LayoutParams(size, size, Gravity.CENTER));
    }

    /** Shows the cover picture at url. */
    public void setContentImage(String url) {
        // Placeholder and error image are the same background colour, so a slow or failed load
        // looks like an empty cover; SOURCE keeps the downloaded original on disk.
        Glide.with(getContext()).load(url).diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .placeholder(R.color.background).error(R.color.background).centerCrop().into(contentImage);
    }

    /** What a tap on the play button does. */
    public void setPlayimageListener(View.OnClickListener listener) {
        // Only the icon gets the listener; taps on the rest of the cover are not routed to it.
        playImage.setOnClickListener(listener);
    }
}
