package com.lantavo.en.latam.activity.voucher;

import android.os.Bundle;

/**
 * The start of VouchersActivity: its onCreate hands over here, and this runs the base onCreate through
 * the package-private superOnCreate.
 */
final class VouchersInit {
    private VouchersInit() {
    }

    static void initialize(VouchersActivity activity, Bundle savedInstanceState) {
        activity.superOnCreate(savedInstanceState);
    }
}
