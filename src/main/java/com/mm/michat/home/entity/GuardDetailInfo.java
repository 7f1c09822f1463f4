/*
 * Plain public fields with no logic, read directly by the code that shows the pair.
 */
package com.mm.michat.home.entity;

/**
 * A pair of the couples' rank list as the guard dialog shows it: the user (userid, the lady), the
 * user who guards her (from_userid), their guard value and place in the list of the time type
 * asked for, and the guard's relation title for her.
 */
public class GuardDetailInfo {
    public String userid;
    public String nickname;
    public String headpho;
    /**
     * The three from_ fields mirror userid, nickname and headpho for the guarding side.
     */
    public String from_userid;
    public String from_nickname;
    public String from_headpho;
    /** The pair's guard value. */
    public long num;
    /** The pair's place in the list, from 1. */
    public int sort;
    public String friendtitle;
}
