/*
 * Drops every waiting caller from the application-wide list MiChatApplication.callUserList in one
 * step, so no other waiting call is offered once one is taken.
 */
package unnamed;

import com.mm.michat.app.MiChatApplication;

/** The calls that came in and wait to be answered (MiChatApplication.callUserList). */
public class callQueue {

    /** A call was answered: the others waiting are dropped. */
    public static void cleanAcceptCallList() {
        MiChatApplication.callUserList.clear();
    }
}
