package com.lantavo.en.latam.activity.voucher;

import android.os.Bundle;

/**
 * The start of VoucherSelectActivity: its onCreate hands over here, and this runs the base onCreate through
 * the package-private superOnCreate.
 */
final class VoucherSelectInit {
    private VoucherSelectInit() {
    }

    static void initialize(VoucherSelectActivity activity, Bundle savedInstanceState) {
        activity.superOnCreate(savedInstanceState);
    }
}
