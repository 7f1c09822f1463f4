/*
 * Holds system tips shown over a call. The static tips list is one list shared by every call
 * screen. Each parsed instance carries its own data list of new tips.
 */
package com.mm.michat.chat.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * System tips shown over a call (posted on the bus as they arrive): lines of type "joke",
 * "error" or "notice".
 */
public class CallSystemTipsBean {

    /** The newest tips shown, shared by every call screen (at most 3 are kept). */
    public static List<TipBean> tips = new ArrayList<>();

    /**
     * Starts as an empty list, so a new instance never returns null from getData.
     */
    private List<TipBean> data = new ArrayList<>();

    public List<TipBean> getData() {
        return data;
    }

    /** One tip line. */
    public static class TipBean {
        public String type;
        public String content;

        public String getType() {
            return type;
        }
    }
}
