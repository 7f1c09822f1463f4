/*
 * Holds the current price for one kind of call and the list of prices the user may pick from, all
 * as strings.
 */
package com.mm.michat.personal.model;

import java.util.List;

/**
 * The user's price for one kind of call ("video" or "sound") and the prices they may choose.
 */
public class CallPriceBean {
    public String type;
    public String price;
    public String pricedesc;
    public List<String> prices;
}
