package com.mm.michat.common.share.interfaces;

/**
 * What a share carries. WEBPAG: a web page link with title, text and thumbnail.
 */
public enum ContentType {
    WEBPAG
}
