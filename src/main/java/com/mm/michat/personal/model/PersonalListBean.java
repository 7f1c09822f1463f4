/*
 * Holds the personal page's data in public fields with no logic. Nearly every value is a String,
 * even counts, prices, levels and switches, so callers parse numbers and compare flags as text
 * such as "1". Both line menus share the Item row type: its id doubles as the red-dot key, and its
 * hint packs either a count or an HTML text behind a prefix.
 */
package com.mm.michat.personal.model;

import com.mm.michat.home.params.OtherUserInfoReqParam;

import java.util.List;

/**
 * The "me" page of the logged-in user as the server sends it: the profile head, the counts, the
 * balances, the level, the call prices and the two line menus.
 */
public class PersonalListBean {

    public String userid;
    public String nickname;
    public String headpho;
    public String usernum;
    /** "1" man, "2" woman. */
    public String sex;
    /** "1" once verified. */
    public String verify;
    /**
     * Reuses the VIP info type nested in OtherUserInfoReqParam, so this page and other users'
     * profiles share one shape.
     */
    public OtherUserInfoReqParam.VipInfo vipInfo;

    /** Coins to spend. */
    public String money;
    /** Coins earned from calls and gifts. */
    public String earnedmoney;
    /** The text on the recharge button; empty hides it. */
    public String chargehint;

    public String follownum;
    public String fansnum;
    public String visitornum;

    public String level;
    /** Points gathered in the current level, of nextexp needed for the next one. */
    public String exp;
    /**
     * With exp "40" and nextexp "100", the user is 40 of 100 points into the current level; both
     * come as text and must be parsed.
     */
    public String nextexp;

    /** Coins a minute for a video and a voice call. */
    public String videoprice;
    public String soundprice;
    public String pricedesc;
    /** Whether video calls, voice calls and paid chat are taken: "1" on, "0" off. */
    public String videoswitch;
    public String soundswitch;
    public String charswitch;

    public List<Item> linemenu;
    public List<Item> linemenu2;

    /** One row of a line menu. */
    public static class Item {
        /** What the row opens; also the key of its red dot. */
        public String id;
        public String name;
        public String img;
        /** "red,N" shows a red dot for count N, "text:<html>" a text on the right. */
        public String hint;
    }
}
