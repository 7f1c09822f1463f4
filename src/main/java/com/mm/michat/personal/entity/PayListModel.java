/*
 * A data holder for the recharge page. adheight is kept as a string, so a caller must parse it
 * before using it as a size.
 */
package com.mm.michat.personal.entity;

import java.util.List;

/**
 * The recharge center's page: the user's balance, the products, the ad page (mainadurl, adheight
 * in dp) and the recharge notes.
 */
public class PayListModel {
    public String money;
    public String moneydesc;
    public List<PayProductsInfo> products;
    public String mainadurl;
    public String adheight;
}
