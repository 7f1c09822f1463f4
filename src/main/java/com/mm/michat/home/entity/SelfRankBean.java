package com.mm.michat.home.entity;

/**
 * The session user's own place in a rank list.
 */
public class SelfRankBean {
    /** The place, from "1"; "0" when the user is not in the list. */
    public String sort;
}
