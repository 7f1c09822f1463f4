/*
 * Wraps one profile object for the event bus; every listener gets, through getReqParam, the same
 * instance the poster held.
 */
package unnamed;

import com.mm.michat.home.params.OtherUserInfoReqParam;

/**
 * Posted by the other-user profile each time it binds a user's header, so its tabs show the same
 * data.
 */
public class UserInfoEvent {

    private final OtherUserInfoReqParam reqParam;

    public UserInfoEvent(OtherUserInfoReqParam reqParam) {
        this.reqParam = reqParam;
    }

    public OtherUserInfoReqParam getReqParam() {
        return reqParam;
    }
}
