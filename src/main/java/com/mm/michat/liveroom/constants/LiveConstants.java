/*
 * Holds process-wide, mutable static state for the take-two session. Every screen reads and writes
 * the same fields, so a change made on one screen is seen by all the others. Each field starts
 * from the value shown here each time the process starts.
 */
package com.mm.michat.liveroom.constants;

/**
 * State of the live "take two" (video chat) session shared by the live and call screens.
 */
public class LiveConstants {

    /** Why a take-two session is closed (LiveCloseEvent). */
    public enum ENUM_LIVE_TAKE_TWO_CLOSE_TYPE {
        /**
         * FROCE_OFFLINE keeps its spelling as it stands, because code that refers to a constant,
         * or looks it up by name with valueOf, depends on that exact name.
         */
        NORMAL, LIVE, BACKGROUND, RESET_GUIDE, FORCE, FROCE_OFFLINE
    }

    /** Shares made from the share sheets in this run. */
    public static int shareCount = 0;

    /** Milliseconds in the background before the session is closed. */
    public static int backgroundTimeout = 60000;

    /** The take-two room, -1 when there is none. */
    public static long liveTakeTwoRoomId = -1;

    /** The user keeps the session running on their own (auto take-two). */
    public static boolean isAutoRunLive = false;
    /** The session is paused, e.g. while a call is going on. */
    public static boolean isTakeTwoSuspended = false;
    /** The take-two has started on the server. */
    public static boolean isTakeTwoStarted = false;
    /** The take-two room has been created. */
    public static boolean isRoomCreated = false;
    /** A room is being entered. */
    public static boolean isEnteringRoom = false;
    /** The next camera start keeps the current camera. */
    public static boolean skipCameraReset = false;
    /** A take-two session is going on while a call comes in. */
    public static boolean isLiveTakeTwoing = false;
    /** The take-two session was closed (by a call or a close event). */
    public static boolean liveTakeTwoClosed = false;
}
