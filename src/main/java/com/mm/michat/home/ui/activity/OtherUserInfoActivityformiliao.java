package com.mm.michat.home.ui.activity;

import android.support.v7.app.AppCompatActivity;

/**
 * Another user's profile as another build of the app had it; only its (empty) binding is left.
 */
public class OtherUserInfoActivityformiliao extends AppCompatActivity {
}
