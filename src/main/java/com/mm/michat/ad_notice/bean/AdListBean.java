/*
 * Holds the ad list for the strip over the live list: the list-wide timings, then a list of ads,
 * each of which may carry the two users it is about. Every field is a string or a nested bean, and
 * every getter returns the field as it is stored, so any value can be null when the source leaves
 * it out. Callers turn the string numbers into numbers themselves. For example, req_interval "60"
 * means 60 seconds and "5000" means 5000 milliseconds, by the rule in the class comment. The type
 * and sub_type strings choose which of the image and title fields an ad uses.
 */
package com.mm.michat.ad_notice.bean;

import java.util.List;

/**
 * The ads over the live list. keep_time is how long each ad shows and req_interval how often the
 * list is fetched again (values under 100 are seconds, others milliseconds).
 */
public class AdListBean {

    /**
     * Stored as a string, so the reader parses it and applies the under-100 rule: "30" is thirty
     * seconds, "30000" is the same span in milliseconds.
     */
    private String req_interval;
    private String keep_time;
    /**
     * The ads in order; null or empty when there are none to show.
     */
    private List<DataBeanX> data;

    public String getReq_interval() {
        return req_interval;
    }

    public String getKeep_time() {
        return keep_time;
    }

    public List<DataBeanX> getData() {
        return data;
    }

    /**
     * One ad. type "1" two heads, "2" two heads with a guard (sub_type "1") or gift ("2") overlay,
     * "3" text (sub_type "1" to "4"), "4" a picture only.
     */
    public static class DataBeanX {
        private String type;
        private String sub_type;
        /**
         * An ad's own keep_time, separate from the list-wide one.
         */
        private String keep_time;
        private String img;
        private String icon_img;
        private String line_img;
        private String gift_img;
        private String button_img;
        /**
         * A count kept as a string, like the other numbers here.
         */
        private String gift_num;
        private String title;
        private String title_1;
        private String title_2;
        /**
         * Where a tap on the ad leads.
         */
        private String jump_url;
        /**
         * Names the two users of a user-to-user ad.
         */
        private DataBean data;

        public String getType() {
            return type;
        }

        public String getSub_type() {
            return sub_type;
        }

        public String getKeep_time() {
            return keep_time;
        }

        public String getImg() {
            return img;
        }

        public String getIcon_img() {
            return icon_img;
        }

        public String getLine_img() {
            return line_img;
        }

        public String getGift_img() {
            return gift_img;
        }

        public String getButton_img() {
            return button_img;
        }

        public String getGift_num() {
            return gift_num;
        }

        public String getTitle() {
            return title;
        }

        public String getTitle_1() {
            return title_1;
        }

        public String getTitle_2() {
            return title_2;
        }

        public String getJump_url() {
            return jump_url;
        }

        public DataBean getData() {
            return data;
        }
    }

    /** The two users an ad is about: the one who gave (from) and the one who got (to). */
    public static class DataBean {
        private UserInfoBean from_user_info;
        private UserInfoBean to_user_info;

        public UserInfoBean getFrom_user_info() {
            return from_user_info;
        }

        public UserInfoBean getTo_user_info() {
            return to_user_info;
        }
    }

    /**
     * One side of an ad's pair: id, name, head picture and sex.
     */
    public static class UserInfoBean {
        private String userid;
        private String nickname;
        private String headpho;
        /** "1" man, "2" woman. */
        private String sex;

        public String getUserid() {
            return userid;
        }

        public String getNickname() {
            return nickname;
        }

        public String getHeadpho() {
            return headpho;
        }

        public String getSex() {
            return sex;
        }
    }
}
