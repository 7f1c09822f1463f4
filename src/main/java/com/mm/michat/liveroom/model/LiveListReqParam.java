/*
 * Pairs one page request of the live list with its reply. The caller sets pagenum, and the reply
 * fills alldataList and is_empty, and on the first page also the carousel. The carousel is read
 * only through getters.
 */
package com.mm.michat.liveroom.model;

import java.util.List;

/**
 * A page of the live list: the request (pagenum, from 0) and the server's answer (the rooms, and
 * is_empty 1 when no rooms follow; the first page may carry a carousel for the list's head).
 */
public class LiveListReqParam {

    public int pagenum;
    public List<LiveListInfo> alldataList;
    public int is_empty;
    /**
     * Has no setter, so only the parsed reply fills it. It stays null when the reply carries no
     * carousel.
     */
    private CarouselInfo carousel_info;

    public CarouselInfo getCarousel_info() {
        return carousel_info;
    }

    /** The carousel over the list: its pages and its height in dp. */
    public static class CarouselInfo {
        private int height;
        private List<CarouselContent> content;

        public int getHeight() {
            return height;
        }

        public List<CarouselContent> getContent() {
            return content;
        }
    }

    /** One carousel page: its picture and the link a tap opens. */
    public static class CarouselContent {
        private String img_url;
        private String jump_url;

        public String getImg_url() {
            return img_url;
        }

        public String getJump_url() {
            return jump_url;
        }
    }
}
