package com.mm.michat.home.ui.activity;

import android.support.v7.app.AppCompatActivity;

/**
 * The second form of another user's profile, which OtherUserInfoActivityK2 replaces; only its
 * (empty) binding is left.
 */
public class OtherUserInfoActivityK1 extends AppCompatActivity {
}
