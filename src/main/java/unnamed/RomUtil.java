/*
 * Tells the phone's maker by comparing names, ignoring case, with Build.MANUFACTURER and
 * Build.BRAND.
 */
package unnamed;

import android.os.Build;

/**
 * Which maker's system the phone runs, read from the maker the phone reports.
 */
public class RomUtil {

    /** Huawei's EMUI (Huawei and Honor phones). */
    public static boolean isEmui() {
        return is("HUAWEI") || is("HONOR");
    }

    public static boolean isVivo() {
        return is("VIVO");
    }

    /** OPPO's ColorOS. */
    public static boolean isOppo() {
        return is("OPPO");
    }

    private static boolean is(String maker) {
        // A match in either field is enough; a null field fails equalsIgnoreCase and gives false.
        return maker.equalsIgnoreCase(Build.MANUFACTURER) || maker.equalsIgnoreCase(Build.BRAND);
    }
}
