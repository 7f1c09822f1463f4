package com.mm.michat.liveroom.ui;

import android.support.v7.app.AppCompatActivity;

/** A screen that unnamed.ActivityLauncher starts; this app's sources hold no content for it. */
public class AudienceTakeTwoActivity extends AppCompatActivity {
}
