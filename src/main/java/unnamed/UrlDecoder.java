/*
 * Decodes percent-escaped server text as UTF-8, from a String or from raw bytes that are first
 * read as UTF-8.
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

/**
 * URL-decodes (UTF-8) the texts the server sends encoded: order strings, order numbers, links.
 */
public class UrlDecoder {

    public static String decode(String text) {
        try {
            // URLDecoder also turns each '+' into a space, and a malformed % escape throws
            // IllegalArgumentException.
            return URLDecoder.decode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Java always supports UTF-8, so this branch is not reached.
            throw new IllegalStateException(e);
        }
    }

    public static String decode(byte[] text) {
        return decode(new String(text, StandardCharsets.UTF_8));
    }
}
