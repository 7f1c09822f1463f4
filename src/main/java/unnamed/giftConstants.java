package unnamed;

/** Where gifts are sent from: the gift list's type and the scene a sent gift is recorded under. */
public class giftConstants {

    /** The gift list of a call (also part of its cache key). */
    public static final String GIFT_TYPE_CALL = "call";
    /** A gift sent during a call. */
    public static final String GIFT_SCENE_CALL = "call";
}
