/*
 * Holds the invited user's id, name and head picture; being Serializable, it can travel in an
 * Intent or Bundle.
 */
package com.mm.michat.call.model;

import java.io.Serializable;

/**
 * The user an anchor invites to call her (the invite screen's "data"), handed to the simulated
 * outgoing call screen.
 */
public class ReverseUserListInfoModel implements Serializable {

    public String userid;
    public String nickname;
    public String headpho;
}
