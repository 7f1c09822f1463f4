/*
 * Lists the buttons of the call screen's bars; CallBottomView and CallVideoTopView hand one of
 * these to the control listener on each click.
 */
package com.mm.michat.call.entity;

/**
 * The controls of the call screen's top and bottom bars, as callControlListener hears them.
 */
public enum OperationType {
    Hangup,
    Accept,
    Reject,
    ChangeCamera,
    LoudSpeaker,
    Muted,
    Beauty,
    SendGift,
    QuickReply,
    /** Minimise the call to the floating window. */
    Packup,
    /** Turn the own camera off or on. */
    CloseCamear
}
