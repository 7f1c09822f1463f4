/*
 * Holds only the extra keys under which a caller puts the bean and the scene.
 */
package com.mm.michat.home.ui.activity;

import android.support.v7.app.AppCompatActivity;

/** A screen that unnamed.ActivityLauncher starts with a RandSendUserBean; this app's sources hold no content for it. */
public class RandSendUserActivityK2 extends AppCompatActivity {
    public static final String EXTRA_BEAN = "bean";
    public static final String EXTRA_SCENE = "scene";
}
