package unnamed;

/** Where gifts are sent from: the gift list's type and the scene a sent gift is recorded under. */
public class giftConstants {

    /** The gift list of a call (also part of its cache key). */
    public static final String GIFT_TYPE_CALL = "call";
    /** A gift sent during a call. */
    public static final String GIFT_SCENE_CALL = "call";
    /** The gift list of the chat keyboard's gift panel. */
    public static final String GIFT_TYPE_CHAT = "chat";
    /** A gift sent from the chat screen. */
    public static final String GIFT_SCENE_CHAT = "message";
    /** The gift shop opened to choose a gift for one user. */
    public static final String GIFT_ENTRY = "gift";
    /** A gift sent from a user's profile (its gift page). */
    public static final String GIFT_SOURCE = "userinfo";
}
