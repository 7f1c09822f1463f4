/*
 * Plain holder for one trend and its list of replies; it has getters only and no setters or
 * constructor, so every field stays null until something fills it from outside.
 */
package com.mm.michat.zego.model;

import com.mm.michat.personal.model.TrendsModel;

import java.util.List;

/**
 * A trend's detail: the trend and its replies (data); DataBean is one of its replies.
 */
public class TrendDetailEntity {

    private TrendsModel trend;
    private List<DataBean> data;

    public TrendsModel getTrend() {
        return trend;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One reply: its writer (replyto_userid, the user its reply button answers), what and when
     * (seconds).
     */
    public static class DataBean {
        /**
         * All reply fields are strings, including the age and the time in seconds, so callers
         * parse them where they need numbers.
         */
        private String user_name;
        private String user_head;
        private String user_sex;
        private String user_age;
        /**
         * The id the reply button answers, which is not always the writer of this reply.
         */
        private String replyto_userid;
        private String content;
        private String discuss_time;

        public String getUser_name() {
            return user_name;
        }

        public String getUser_head() {
            return user_head;
        }

        public String getUser_sex() {
            return user_sex;
        }

        public String getUser_age() {
            return user_age;
        }

        public String getReplyto_userid() {
            return replyto_userid;
        }

        public String getContent() {
            return content;
        }

        public String getDiscuss_time() {
            return discuss_time;
        }
    }
}
