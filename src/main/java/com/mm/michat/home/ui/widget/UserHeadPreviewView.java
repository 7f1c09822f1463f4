/*
 * Compound view that inflates the user head preview layout: a cover image with a play icon above
 * it. Each constructor runs init, so both image views exist before setdata or setPlayimageListener
 * is called. setdata loads the cover and shows or hides the icon; the click listener is attached
 * to the icon only.
 */
package com.mm.michat.home.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.michat.R;

import unnamed.StringUtil;

public class UserHeadPreviewView extends RelativeLayout {

    private ImageView recordPreview;
    private ImageView coverImage;
    private String headUrl;
    private boolean isVideo;

    public UserHeadPreviewView(Context context) {
        super(context);
        init();
    }

    public UserHeadPreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public UserHeadPreviewView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_userheadpreview,this);
        recordPreview = (ImageView) findViewById(R.id.record_preview);
        coverImage = (ImageView) findViewById(R.id.cover);
    }

    public void setdata(String headUrl, boolean isVideo){

        // A null or empty url leaves the last loaded cover in place. Glide bypasses the memory
        // cache, keeps the source in the disk cache, and loads with no fade at high priority.
        if(!StringUtil.isEmpty(headUrl)){
            Glide.with(getContext())
                    .load(headUrl)
                    .asBitmap()
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .dontAnimate()
                    .priority(Priority.HIGH)
                    .into(coverImage);
        }

        // The icon is GONE rather than hidden for non-video heads, so it takes no space and cannot
        // receive clicks.
        if(isVideo){
            recordPreview.setVisibility(VISIBLE);
        }else{
            recordPreview.setVisibility(GONE);
        }

    }

    /**
     * Only the play icon gets the listener; while setdata keeps it GONE, the listener cannot fire.
     */
    public void setPlayimageListener(View.OnClickListener listener){
        recordPreview.setOnClickListener(listener);
    }

}
