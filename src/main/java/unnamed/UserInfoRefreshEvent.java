/*
 * Carries the sent gift's bean to every listener through getGiftBean; the reference is passed as
 * it is, not copied.
 */
package unnamed;

import com.mm.michat.home.entity.SendGiftBean;

/**
 * Posted after a gift to a user went through: the profile shows the new relation and intimacy, and
 * the honors screens load again.
 */
public class UserInfoRefreshEvent {

    private final SendGiftBean giftBean;

    public UserInfoRefreshEvent(SendGiftBean giftBean) {
        this.giftBean = giftBean;
    }

    public SendGiftBean getGiftBean() {
        return giftBean;
    }
}
