/*
 * Barcode capture screen that finishes itself after the default back handling runs.
 */
package com.ralrilor.avenues.holder;

import com.journeyapps.barcodescanner.CaptureActivity;

public class CaptureActivityAnyOrientation extends CaptureActivity {
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
