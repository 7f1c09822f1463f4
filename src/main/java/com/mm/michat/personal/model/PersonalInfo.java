/*
 * Plain data holder with no behaviour; memoSoundDuration is an int count of seconds, left at 0
 * when unset.
 */
package com.mm.michat.personal.model;

/**
 * The user's own profile as the server keeps it, with the voice signature (memoSound, and its
 * length in seconds).
 */
public class PersonalInfo {
    public String userid;
    public String nickname;
    public String headpho;
    public String sex;
    public String memoSound;
    public int memoSoundDuration;
}
