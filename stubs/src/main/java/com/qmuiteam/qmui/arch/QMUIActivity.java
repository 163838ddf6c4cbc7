/*
 * Stand-in for QMUI's arch QMUIActivity (the arch module is not served): an AppCompatActivity
 * whose back press goes through doOnBackPressed, which subclasses override.
 */
package com.qmuiteam.qmui.arch;

import androidx.appcompat.app.AppCompatActivity;

public class QMUIActivity extends AppCompatActivity {
    @SuppressWarnings("deprecation")
    @Override
    public void onBackPressed() {
        doOnBackPressed();
    }

    @SuppressWarnings("deprecation")
    protected void doOnBackPressed() {
        super.onBackPressed();
    }
}
