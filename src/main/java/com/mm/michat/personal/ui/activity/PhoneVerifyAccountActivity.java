package com.mm.michat.personal.ui.activity;

import android.support.v7.app.AppCompatActivity;

/** A screen that unnamed.ActivityLauncher starts; this app's sources hold no content for it. */
public class PhoneVerifyAccountActivity extends AppCompatActivity {
}
