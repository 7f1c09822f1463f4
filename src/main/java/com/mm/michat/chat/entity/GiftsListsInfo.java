/*
 * Holds a gift list parsed by Gson into public fields. parseJsonData turns any JsonParseException
 * into null, so callers check for null instead of catching exceptions.
 */
package com.mm.michat.chat.entity;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.List;

/**
 * A list of gifts one can send, as the server gives it and as it is cached (JSON) per gift type.
 */
public class GiftsListsInfo {

    public List<GiftBean> gifts;

    /** A gift: its id, name, picture and price in coins (a number string; "0" when withdrawn). */
    public static class GiftBean {
        public String id;
        public String name;
        public String url;
        /**
         * A number kept as a string; callers parse it before doing any arithmetic.
         */
        public String price;
    }

    /** Parses a gift list's JSON; null when it is empty or not readable. */
    public static GiftsListsInfo parseJsonData(String json) {
        try {
            // Syntax errors are a kind of JsonParseException, so malformed JSON also returns null.
            return new Gson().fromJson(json, GiftsListsInfo.class);
        } catch (JsonParseException e) {
            return null;
        }
    }
}
