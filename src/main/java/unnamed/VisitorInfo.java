/*
 * Serializable, so a whole entry can be put into a Bundle or Intent. Every field is a String,
 * including age, sex and goldcoin, and readers have to parse them.
 */
package unnamed;

/**
 * Another user as the relation lists show them (blocked users, friends): who they are and, for a
 * friend, the relation and the coins it costs to end it.
 */
public class VisitorInfo implements java.io.Serializable {

    public String userid;
    public String nickname;
    public String smallheadpho;
    /** "1" man, "2" woman. */
    public String sex;
    public String age;
    public String memotext;
    /** The relation's name. */
    public String friendtitle;
    /** Coins it costs to end the relation. */
    public String goldcoin;
}
