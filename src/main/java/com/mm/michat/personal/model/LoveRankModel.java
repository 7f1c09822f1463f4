/*
 * Plain data holder with public fields and no behaviour; it is only filled and read elsewhere.
 */
package com.mm.michat.personal.model;

/**
 * One pair of the couples' ("love") rank list: a user (userid, the lady) and the user who guards
 * her (from_userid), with the pair's guard value.
 */
public class LoveRankModel {
    /**
     * The lady's side of the pair; the three from_ fields below hold the same facts for the user
     * who guards her.
     */
    public String userid;
    public String nickname;
    public String headpho;
    public String from_userid;
    public String from_nickname;
    public String from_headpho;
    /** The guard value the list is sorted by. */
    public long num;
    /** The same value as the server writes it for display. */
    public String num_str;
    /** The pair's relation title. */
    public String friendtitle;
    /** 1 when the pair hides from the lists: tapping it opens nothing. */
    public int hide;
}
