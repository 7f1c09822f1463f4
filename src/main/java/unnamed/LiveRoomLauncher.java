/*
 * Both public entry points funnel into open, which picks between ActivityLauncher's anchor screen
 * and audience screen by asAnchor alone. A live room and a replay therefore reach the same
 * screens.
 */
package unnamed;

import android.app.Activity;

import com.mm.michat.liveroom.model.LiveListInfo;

/**
 * Opens a room of the live list: the user goes in as its audience, or as its anchor when
 * asAnchor is set.
 */
public class LiveRoomLauncher {

    /** A room that is live (type "0" or "2"). */
    public static void openLiveRoom(Activity activity, LiveListInfo info, boolean asAnchor) {
        open(activity, asAnchor);
    }

    /** A room's replay (type "1"); it plays in the same room screens. */
    public static void openLivePlayback(Activity activity, LiveListInfo info, boolean asAnchor) {
        open(activity, asAnchor);
    }

    /**
     * The screen is chosen only by asAnchor: true opens the anchor's room screen, false the
     * audience screen.
     */
    private static void open(Activity activity, boolean asAnchor) {
        if (asAnchor) {
            ActivityLauncher.openLiveRoom(activity);
        } else {
            ActivityLauncher.openAudienceRoom(activity);
        }
    }
}
