/*
 * A plain data holder for one row of the live list. The field names follow the keys of the
 * server's reply, so renaming a field needs a matching key.
 */
package com.mm.michat.liveroom.model;

/**
 * One room of the live list, as the server gives it. type is "0" or "2" for a room that is live
 * and "1" for a replay.
 */
public class LiveListInfo {

    /** The room's id. */
    public String room_id;
    /** "0"/"2" live, "1" replay. */
    public String type;
    /** The anchor's userid and user number. */
    public String anchor;
    /**
     * The anchor's user number.
     */
    public String usernum;
    /**
     * The anchor's nickname.
     */
    public String nick_name;
    /** The anchor's head picture. */
    public String header;
    /** "1" man, "2" woman. */
    public String sex;
    /**
     * The room's title, shown in its row.
     */
    public String title;
    /** The live room's cover. */
    public String cover_img;
    /** The replay's cover. */
    public String video_cover_url;
    /** How many watch it. */
    public String look_num;
    /** The anchor's city. */
    public String location_area;
    /** 1 while the room holds a red packet. */
    public int gethongbao;
    /** 1 while the anchor is in a PK with another room. */
    public int linkStatus;
    /** "Y" when the user follows the anchor. */
    public String isfollow;
}
