package com.mm.michat.common.activity;

import android.support.v7.app.AppCompatActivity;

/** A dialog that unnamed.ActivityLauncher starts; this app's sources hold no content for it. */
public class CommonPermissionDialog extends AppCompatActivity {
}
