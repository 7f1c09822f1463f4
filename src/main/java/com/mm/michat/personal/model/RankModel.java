/*
 * Plain rank-list row with no behaviour; num is a long, so totals beyond the int range still fit.
 */
package com.mm.michat.personal.model;

/**
 * One entry of a rank list: a user and the value the list is sorted by.
 */
public class RankModel {
    public String userid;
    public String nickname;
    public String headpho;
    /** The value the list is sorted by (charm for "nvshen", spending for "fuhao"). */
    public long num;
    /** The entry's place in the list, from 1. */
    public int sort;
    /** 1 when the user hides from the lists: the entry does not open the profile. */
    public int hide;
}
