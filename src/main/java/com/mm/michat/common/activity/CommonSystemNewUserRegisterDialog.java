package com.mm.michat.common.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The new-user message as a dialog-styled screen, started by
 * unnamed.ActivityLauncher.showNewUserRegisterDialog, which hands the picture over in bitmap.
 * isShowing stays set while it is open; closing clears it and lets the picture go.
 */
public class CommonSystemNewUserRegisterDialog extends AppCompatActivity {
    public static final String EXTRA_CONTENT = "content";
    public static boolean isShowing = false;
    public static Bitmap bitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        ImageView picture = new ImageView(this);
        picture.setImageBitmap(bitmap);
        root.addView(picture);
        TextView content = new TextView(this);
        content.setText(getIntent().getStringExtra(EXTRA_CONTENT));
        root.addView(content);
        setContentView(root);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isShowing = false;
        bitmap = null;
    }
}
