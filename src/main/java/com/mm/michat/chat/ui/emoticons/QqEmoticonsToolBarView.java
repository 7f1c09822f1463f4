/*
 * Page-set toolbar for the QQ-style emoticon panel, supplying button views to the base
 * EmoticonsToolBarView. Each button is inflated from item_toolbtn_qq and gets an optional
 * background resource and width btnWidth. It also stores the page set as a view tag, loads the
 * page set's icon from its URI, and gets a click handler. Without a caller-supplied listener, a
 * click hands the page set to toolBarItemClickListener.onPageSetClick.
 */
package com.mm.michat.chat.ui.emoticons;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mm.michat.R;
import com.mm.michat.chat.ui.keyboard.data.PageSetEntity;
import com.mm.michat.chat.ui.keyboard.widget.EmoticonsToolBarView;

import java.io.IOException;

import com.mm.michat.chat.ui.keyboard.utils.EmoticonImageLoader;

public class QqEmoticonsToolBarView extends EmoticonsToolBarView {

    public QqEmoticonsToolBarView(Context context) {
        super(context);
    }

    public QqEmoticonsToolBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected View getCommonItemToolBtn() {
        View itemView = null;
        // Returns null while the inflater is unavailable.
        if(mInflater != null){
            itemView = mInflater.inflate(R.layout.item_toolbtn_qq, null);
        }
        return itemView;
    }
    @Override
    protected void setupToolBtn(final View item , int id,final PageSetEntity pageSetEntity, View.OnClickListener listener) {
        final ImageView iv_icon = (ImageView) item.findViewById(R.id.iv_icon);
        // Resource ids of zero or below are skipped, leaving the icon to the page set's loaded
        // image.
        if(id > 0){
            iv_icon.setBackgroundResource(id);
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(btnWidth,
                LinearLayout.LayoutParams.MATCH_PARENT);
        iv_icon.setLayoutParams(params);
        if(pageSetEntity != null){
            iv_icon.setTag(R.id.id_tag_pageset, pageSetEntity);
            try {
                // A failed load is only logged, and the button keeps whatever background was set
                // above.
                EmoticonImageLoader.getInstance(mContext).load(pageSetEntity.getIconUri(), iv_icon);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if(listener == null) {
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clicks are ignored when no toolbar listener is registered or the button has
                    // no page set.
                    if (toolBarItemClickListener != null && pageSetEntity != null) {
                        toolBarItemClickListener.onPageSetClick(pageSetEntity);
                    }
                }
            });
        }else{
            item.setOnClickListener(listener);
        }
    }
}
