package com.mm.michat.home.entity;

/**
 * The reply to a sent gift, as far as the profile reads it: the relation to the receiver and the
 * intimacy after the gift.
 */
public class SendGiftBean {

    /** The relation's name, e.g. "好友". */
    public String friendlytitle;
    /** The intimacy, as a number string. */
    public String friendly;
}
