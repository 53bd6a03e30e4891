package com.lantavo.en.latam.activity.voucher;

import android.os.Bundle;

/**
 * The start of VoucherDetailActivity: its onCreate hands over here, and this runs the base onCreate through
 * the package-private superOnCreate.
 */
final class VoucherDetailInit {
    private VoucherDetailInit() {
    }

    static void initialize(VoucherDetailActivity activity, Bundle savedInstanceState) {
        activity.superOnCreate(savedInstanceState);
    }
}
