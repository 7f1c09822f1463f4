/*
 * Models the server's system parameters, parses them from JSON with Gson in paseSysPamData, then
 * passes them between components as one Parcelable tree. The root holds two typed lists, rankmenu
 * and nearlist, and two nested Parcelables, config and livemenu. Each nested class writes its own
 * fields, and the root hands off to them through writeTypedList and writeParcelable. Every class
 * pairs a Parcel constructor with a writeToParcel that reads and writes the same fields in the
 * same order. Each class also exposes a CREATOR, which Android uses and which the root's
 * createTypedArrayList calls use as well.
 */
package com.mm.michat.personal.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.List;

/**
 * The server's system parameters: the rank menus, the home page's tabs ("nearlist") and the
 * video-chat config. Kept as JSON in PrefStore(PrefNames.SYS_PARAM_PREF) under
 * AppConstants.Keys.SYS_PARAM and handed to the top-level fragments as an argument.
 */
public class SysParamBean implements Parcelable {

    /** The rank list's top menus. */
    public List<MenuBean> rankmenu;
    /** The home page's tabs. */
    public List<NearlistBean> nearlist;
    /** The video-chat settings. */
    public ConfigBean config;
    /** The "live" tab's list. */
    public LiveMenuBean livemenu;

    /**
     * No-arg constructor; Gson uses it when it builds the object, so fields missing from the JSON
     * keep their Java defaults.
     */
    public SysParamBean() {
    }

    /** Parses the system parameters' JSON; null when it is empty or not readable. */
    public static SysParamBean paseSysPamData(String json) {
        // Each call uses a new Gson. Malformed JSON throws JsonSyntaxException, a
        // JsonParseException subclass, and is caught so the method returns null. A null or empty
        // string makes Gson return null without throwing, so callers must null-check in both
        // cases.
        try {
            return new Gson().fromJson(json, SysParamBean.class);
        } catch (JsonParseException e) {
            return null;
        }
    }

    /** A rank menu: a top tab with its sub tabs and the ad strip above the list. */
    public static class MenuBean implements Parcelable {
        /** The rank kind, e.g. "love" for the couples' rankings. */
        public String type;
        public String titlename;
        public List<SumMenu> summenu;
        /** The ad strip's height in dp as a number string; "0" for no ad. */
        public String adheight;
        public String adurl;

        /** A sub tab, e.g. the day, week or month list. */
        public static class SumMenu implements Parcelable {
            public String name;
            public String type;

            public SumMenu() {
            }

            /**
             * Reads name, then type, as writeToParcel writes them.
             */
            protected SumMenu(Parcel in) {
                name = in.readString();
                type = in.readString();
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(name);
                dest.writeString(type);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            public static final Creator<SumMenu> CREATOR = new Creator<SumMenu>() {
                @Override
                public SumMenu createFromParcel(Parcel in) {
                    return new SumMenu(in);
                }

                @Override
                public SumMenu[] newArray(int size) {
                    return new SumMenu[size];
                }
            };
        }

        public MenuBean() {
        }

        /**
         * Must mirror writeToParcel: type, titlename, summenu, adheight, adurl. The typed list
         * sits in the middle, so a mismatch would misread both strings after it.
         */
        protected MenuBean(Parcel in) {
            type = in.readString();
            titlename = in.readString();
            // createTypedArrayList reads the count that writeTypedList wrote, then builds each
            // SumMenu through its CREATOR; a list written as null comes back null.
            summenu = in.createTypedArrayList(SumMenu.CREATOR);
            adheight = in.readString();
            adurl = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(type);
            dest.writeString(titlename);
            // writeTypedList writes the size, then each SumMenu's fields with no class name, so
            // the reader must already know the element type, as the constructor does.
            dest.writeTypedList(summenu);
            dest.writeString(adheight);
            dest.writeString(adurl);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<MenuBean> CREATOR = new Creator<MenuBean>() {
            @Override
            public MenuBean createFromParcel(Parcel in) {
                return new MenuBean(in);
            }

            @Override
            public MenuBean[] newArray(int size) {
                return new MenuBean[size];
            }
        };
    }

    /** A home page tab: a user list (key names the list) or, for key "web", a web page. */
    public static class NearlistBean implements Parcelable {
        public String key;
        public String title;
        /** The page a "web" tab shows. */
        public String url;
        /** The ad strip's height in dp as a number string; "0" for no ad. */
        public String adheight;
        public String mainadurl;

        public NearlistBean() {
        }

        /**
         * Five strings, read in the order writeToParcel writes them; url and mainadurl may be null
         * for tabs that lack them.
         */
        protected NearlistBean(Parcel in) {
            key = in.readString();
            title = in.readString();
            url = in.readString();
            adheight = in.readString();
            mainadurl = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(key);
            dest.writeString(title);
            dest.writeString(url);
            dest.writeString(adheight);
            dest.writeString(mainadurl);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<NearlistBean> CREATOR = new Creator<NearlistBean>() {
            @Override
            public NearlistBean createFromParcel(Parcel in) {
                return new NearlistBean(in);
            }

            @Override
            public NearlistBean[] newArray(int size) {
                return new NearlistBean[size];
            }
        };
    }

    /**
     * The "live" tab's list: its key, its style (type "box" for a two-column grid, otherwise rows)
     * and new_ad (0: a carousel that the list's reply carries takes the ad pager's place).
     */
    public static class LiveMenuBean implements Parcelable {
        public String key;
        public String type;
        public int new_ad;

        public LiveMenuBean() {
        }

        protected LiveMenuBean(Parcel in) {
            key = in.readString();
            type = in.readString();
            // readInt pairs with writeInt in writeToParcel. When the JSON has no new_ad, Gson
            // leaves it at 0, which picks the carousel case.
            new_ad = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(key);
            dest.writeString(type);
            dest.writeInt(new_ad);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<LiveMenuBean> CREATOR = new Creator<LiveMenuBean>() {
            @Override
            public LiveMenuBean createFromParcel(Parcel in) {
                return new LiveMenuBean(in);
            }

            @Override
            public LiveMenuBean[] newArray(int size) {
                return new LiveMenuBean[size];
            }
        };
    }

    /** The video-chat page's texts. */
    public static class ConfigBean implements Parcelable {
        public String video_chat_introduce;
        public List<VideoTipsBean> videoTipsBeanList;

        /** One tip line: its text, colour ("#rrggbb"), weight ("bold" or not) and size in sp. */
        public static class VideoTipsBean implements Parcelable {
            public String text;
            public String color;
            public String bold;
            public float size;

            public VideoTipsBean() {
            }

            protected VideoTipsBean(Parcel in) {
                text = in.readString();
                color = in.readString();
                bold = in.readString();
                // The float follows the three strings, matching where writeFloat sits in
                // writeToParcel.
                size = in.readFloat();
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(text);
                dest.writeString(color);
                dest.writeString(bold);
                dest.writeFloat(size);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            public static final Creator<VideoTipsBean> CREATOR = new Creator<VideoTipsBean>() {
                @Override
                public VideoTipsBean createFromParcel(Parcel in) {
                    return new VideoTipsBean(in);
                }

                @Override
                public VideoTipsBean[] newArray(int size) {
                    return new VideoTipsBean[size];
                }
            };
        }

        public ConfigBean() {
        }

        protected ConfigBean(Parcel in) {
            video_chat_introduce = in.readString();
            // The tip list is read after the intro text, as writeToParcel writes it; a null list
            // stays null.
            videoTipsBeanList = in.createTypedArrayList(VideoTipsBean.CREATOR);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(video_chat_introduce);
            dest.writeTypedList(videoTipsBeanList);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<ConfigBean> CREATOR = new Creator<ConfigBean>() {
            @Override
            public ConfigBean createFromParcel(Parcel in) {
                return new ConfigBean(in);
            }

            @Override
            public ConfigBean[] newArray(int size) {
                return new ConfigBean[size];
            }
        };
    }

    /**
     * Reads the tree in the order writeToParcel writes it: the two typed lists first, then config
     * and livemenu. Each of the last two is preceded by its class name, so readParcelable needs a
     * class loader that can find the nested class.
     */
    protected SysParamBean(Parcel in) {
        rankmenu = in.createTypedArrayList(MenuBean.CREATOR);
        nearlist = in.createTypedArrayList(NearlistBean.CREATOR);
        // A config written as null, for example when the JSON had none, is read back as null.
        config = in.readParcelable(ConfigBean.class.getClassLoader());
        livemenu = in.readParcelable(LiveMenuBean.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(rankmenu);
        dest.writeTypedList(nearlist);
        // writeParcelable records the class name before the fields and accepts null, so a missing
        // config or livemenu comes back as null.
        dest.writeParcelable(config, flags);
        dest.writeParcelable(livemenu, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android rebuilds the whole parameter set through this CREATOR, for example from a fragment's
     * arguments; the nested CREATORs handle the branches.
     */
    public static final Creator<SysParamBean> CREATOR = new Creator<SysParamBean>() {
        @Override
        public SysParamBean createFromParcel(Parcel in) {
            return new SysParamBean(in);
        }

        @Override
        public SysParamBean[] newArray(int size) {
            return new SysParamBean[size];
        }
    };
}
