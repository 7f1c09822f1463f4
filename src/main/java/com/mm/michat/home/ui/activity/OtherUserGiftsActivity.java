/*
 * Hosts PlatformGiftFragment full screen for the user id the intent carries.
 */
package com.mm.michat.home.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.mm.michat.home.ui.fragment.PlatformGiftFragment;

/**
 * The gifts a user received (PlatformGiftFragment), for the "userid" that
 * unnamed.ActivityLauncher.openOtherUserGifts starts it with.
 */
public class OtherUserGiftsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After a recreation the fragment manager restores the fragment itself, so adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, PlatformGiftFragment.newInstance(getIntent().getStringExtra("userid")))
                    .commit();
        }
    }
}
