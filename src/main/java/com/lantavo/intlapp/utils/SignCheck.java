/*
 * Reads this app's own signing certificates from the package manager and turns the first one into
 * a SHA-256 fingerprint string. Any lookup failure gives "" rather than an exception.
 */
package com.lantavo.intlapp.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** The hash of the app's signing certificate, which the server checks. */
public class SignCheck {
    private final Context context;

    public SignCheck(Context context) {
        this.context = context;
    }

    /** SHA-256 of the first signing certificate, as upper-case hex pairs joined by ':'; "" when unreadable. */
    @SuppressWarnings("deprecation")
    public String getSignatureHash() {
        try {
            PackageInfo info = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] signatures = info.signatures;
            if (signatures == null || signatures.length == 0) {
                return "";
            }
            // Only signatures[0] is hashed, so with several signers the result depends on their
            // order.
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(signatures[0].toByteArray());
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                if (sb.length() > 0) {
                    sb.append(':');
                }
                // %02X pads each byte to two upper-case digits, so the 32-byte digest gives 32
                // pairs and 31 colons, such as "0A:FF:...".
                sb.append(String.format("%02X", b));
            }
            return sb.toString();
        } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException e) {
            return "";
        }
    }
}
