package unnamed;

/**
 * The live and take-two settings of this run: the prices and texts the server's live config
 * gives, and the state of the take-two room.
 */
public class LiveConfigManager {

    private static final LiveConfigManager INSTANCE = new LiveConfigManager();

    /** The income line of a paid call, as the live config gives it. */
    private String income = "";

    public static LiveConfigManager getInstance() {
        return INSTANCE;
    }

    public String getIncome() {
        return income;
    }
}
