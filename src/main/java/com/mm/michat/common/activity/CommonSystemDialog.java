package com.mm.michat.common.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

/**
 * A system message as a dialog-styled screen, started by unnamed.ActivityLauncher.showSystemDialog.
 * isShowing stays set while it is open, so that a second message does not open a second one.
 */
public class CommonSystemDialog extends AppCompatActivity {
    public static final String EXTRA_CONTENT = "content";
    public static boolean isShowing = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView content = new TextView(this);
        content.setText(getIntent().getStringExtra(EXTRA_CONTENT));
        setContentView(content);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isShowing = false;
    }
}
