package com.mm.michat.common.share.interfaces;

/**
 * Where a WeChat share goes: WECHAT to a chat, WECHAT_FRIENDS to the Moments timeline.
 */
public enum ShareType {
    WECHAT,
    WECHAT_FRIENDS
}
