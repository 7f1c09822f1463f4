/*
 * Holds one banner page's values in private fields with getters only; the video flag and the
 * picture are fixed by the constructor.
 */
package com.mm.michat.home.entity;

/**
 * One page of the profile's cover banner: a picture, or a video shown through its cover picture.
 */
public class UserHeadphoBean {

    private boolean isvideo;
    /** The picture, or the video's cover. */
    private String headpho;
    /** The video's address; no page is built with one yet. */
    private String videourl;

    /**
     * Only isvideo and headpho are set here; the class has no setters.
     */
    public UserHeadphoBean(boolean isvideo, String headpho) {
        this.isvideo = isvideo;
        this.headpho = headpho;
    }

    public boolean isIsvideo() {
        return isvideo;
    }

    public String getHeadpho() {
        return headpho;
    }

    public String getVideourl() {
        return videourl;
    }
}
