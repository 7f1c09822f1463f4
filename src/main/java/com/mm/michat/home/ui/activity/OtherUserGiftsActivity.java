package com.mm.michat.home.ui.activity;

import android.support.v7.app.AppCompatActivity;

/** The screen that unnamed.ActivityLauncher.openOtherUserGifts starts with the "userid". */
public class OtherUserGiftsActivity extends AppCompatActivity {
}
