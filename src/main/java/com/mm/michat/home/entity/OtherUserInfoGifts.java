/*
 * A plain holder of public string fields; even the numbers, price and num, stay strings that
 * readers must parse themselves.
 */
package com.mm.michat.home.entity;

/**
 * A gift a user received, as the received-gifts grid shows it: the gift itself and how many of it
 * came in.
 */
public class OtherUserInfoGifts {

    public String id;
    public String name;
    /** The gift's picture. */
    public String url;
    /** Price in coins (a number string); "0" when the gift is withdrawn. */
    public String price;
    /** The tag badge's number ("" or "0" for none). */
    public String mark;
    /** How many of this gift the user received. */
    public String num;
}
