/*
 * Holds one emoticon set and builds its pages on demand. getPageCount gives the number of pages,
 * and getPageView builds the grid for one page from a slice of the list and sends taps to the
 * listener. Each call makes a fresh grid, so the caller keeps the views it gets. The uuid is made
 * once per instance and tells sets apart.
 */
package com.mm.michat.chat.ui.keyboard.data;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.TextView;

import java.util.List;
import java.util.UUID;

/**
 * One set of emoticons in the keyboard's emoticon panel: its toolbar icon and its emoticons (text,
 * such as emoji), laid out in pages of ROWS x COLUMNS. A tap on an emoticon goes to the listener.
 */
public class PageSetEntity {

    public static final int COLUMNS = 7;
    /**
     * 21 emoticons a page.
     */
    public static final int ROWS = 3;

    /** Hears a tap on an emoticon of the set. */
    public interface OnEmoticonClickListener {
        void onEmoticonClick(String emoticon);
    }

    /**
     * Random per instance, so two sets with the same icon and emoticons still differ.
     */
    private final String uuid = UUID.randomUUID().toString();
    private final String iconUri;
    private final List<String> emoticons;
    private final OnEmoticonClickListener listener;

    /** iconUri is read by the keyboard's image loader (drawable://, assets://, file:// or a web address). */
    public PageSetEntity(String iconUri, List<String> emoticons, OnEmoticonClickListener listener) {
        this.iconUri = iconUri;
        // The list is kept by reference; getPageView's subList slices read it directly.
        this.emoticons = emoticons;
        this.listener = listener;
    }

    public String getUuid() {
        return uuid;
    }

    public String getIconUri() {
        return iconUri;
    }

    /** The pages the emoticons fill, at least one. */
    public int getPageCount() {
        int perPage = COLUMNS * ROWS;
        // Ceiling division with a floor of one: 50 emoticons give 3 pages (21, 21, 8), and an
        // empty set still gives 1.
        return Math.max(1, (emoticons.size() + perPage - 1) / perPage);
    }

    /** The grid of page number page (from 0). */
    public View getPageView(Context context, int page) {
        int perPage = COLUMNS * ROWS;
        // Both bounds are clamped to the size, so a page past the end yields an empty grid instead
        // of throwing, e.g. page 2 of 50 is items 42 to 49.
        final List<String> items = emoticons.subList(Math.min(emoticons.size(), page * perPage),
                Math.min(emoticons.size(), (page + 1) * perPage));
        GridView grid = new GridView(context);
        grid.setNumColumns(COLUMNS);
        grid.setGravity(Gravity.CENTER);
        // Each cell shows the emoticon text centred at 24 sp.
        grid.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView cell = (TextView) super.getView(position, convertView, parent);
                cell.setGravity(Gravity.CENTER);
                cell.setTextSize(24);
                return cell;
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With a null listener, taps do nothing.
                if (listener != null) {
                    // position indexes this page's slice, not the whole set.
                    listener.onEmoticonClick(items.get(position));
                }
            }
        });
        return grid;
    }
}
