// Stand-in for the vivo push SDK (com.vivo.push), not the real SDK.
package com.vivo.push;

/** Hears the outcome of turning push on or off: 0 is success. */
public interface IPushActionListener {

    void onStateChanged(int state);
}
