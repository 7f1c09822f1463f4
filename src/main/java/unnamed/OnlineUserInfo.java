/*
 * Plain data holder with public fields kept as text, even the numeric ones such as age and
 * plutevalue. Only isLady derives anything.
 */
package unnamed;

/**
 * A user as the home page's lists show them (recommended and online users): picture, name, age,
 * sex, verification, wealth value, signature and online state.
 */
public class OnlineUserInfo {
    public String userid;
    public String nickname;
    /** "1" for a man, "2" for a woman. */
    public String sex;
    public String age;
    public String headpho;
    public String midleheadpho;
    /** The anchor verification: "1" verified, "4" official, anything else not verified. */
    public String verify;
    /** The wealth value shown for men, e.g. "8800". */
    public String plutevalue;
    public String memotext;
    /** "1" while the user is online. */
    public String onlineStatus;

    /** True for a woman. */
    public boolean isLady() {
        // The constant comes first, so a null sex gives false instead of throwing; "1" or any
        // other value also gives false.
        return "2".equals(sex);
    }
}
