/*
 * The outer class holds nothing; its nested Refresh carries two values in final fields that its
 * constructor sets once.
 */
package com.mm.michat.home.event;

/**
 * Events that ask the home screen to redraw its unread markers.
 */
public class RefreshUnReadEvent {

    /** Redraw the unread marker of one tab: hide says whether it goes away, tab is its index. */
    public static class Refresh {
        public final boolean hide;
        public final int tab;

        public Refresh(boolean hide, int tab) {
            this.hide = hide;
            this.tab = tab;
        }
    }
}
