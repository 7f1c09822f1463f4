package com.mm.michat.animal.giftanimal;

/**
 * The kind of gift a gift animation shows, carried by unnamed.GiftItem. This build's animations
 * name no kind yet.
 */
public enum TIMGiftType {
}
