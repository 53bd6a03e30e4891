package com.lantavo.en.latam.activity.voucher;

import com.lantavo.en.latam.R;

/** The icon of a voucher row by its voucher type: dining vouchers get the dining coupon, others the voucher icon. */
final class VoucherIconMapper {
    private VoucherIconMapper() {
    }

    static int getIconResource(String voucherType) {
        if (voucherType != null && voucherType.toLowerCase(java.util.Locale.ROOT).contains("dining")) {
            return R.drawable.icon_dining_coupon;
        }
        return R.drawable.icon_voucher_small;
    }
}
