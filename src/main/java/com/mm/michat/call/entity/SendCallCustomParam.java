/*
 * Holds one call party's card with public string fields; CallAudioCenterView and CallVideoTopView
 * read the nickname and head picture from it.
 */
package com.mm.michat.call.entity;

/**
 * The caller's or callee's card carried with a call as JSON: who it is and the values the call
 * screen shows.
 */
public class SendCallCustomParam {

    public String userid;
    public String nickname;
    public String headpho;
    /** "1" man, "2" woman. */
    public String sex;
    public String charmvalue;
    public String plutevalue;
}
