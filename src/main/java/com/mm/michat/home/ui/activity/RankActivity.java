package com.mm.michat.home.ui.activity;

import android.support.v7.app.AppCompatActivity;

/**
 * The first form of the rankings screen, which RankActivityK2 replaces; only its (empty) binding
 * is left.
 */
public class RankActivity extends AppCompatActivity {
}
