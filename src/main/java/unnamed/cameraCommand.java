/*
 * Read-only view of one camera command: the private fields have getters but no setters, so this
 * class only hands out what was put into it, and an int left unset reads 0, which matches none of
 * the actions 1 to 3.
 */
package unnamed;

/**
 * The server's order about a user's camera in a call: action 1 shows the video again, 2 and 3
 * black it out for countdown seconds with text as the reason.
 */
public class cameraCommand {
    private int callid;
    private String userid;
    private int action;
    private int countdown;
    private String text;

    public int getCallid() {
        return callid;
    }

    public String getUserid() {
        return userid;
    }

    public int getAction() {
        return action;
    }

    public int getCountdown() {
        return countdown;
    }

    public String getText() {
        return text;
    }
}
