/*
 * Logging helpers: bundleToString renders a Bundle as key = value lines for log output. initLogger
 * installs a Logger adapter with a fixed tag whose output is on only when debug is true.
 */
package com.lantavo.intlapp.utils;

import android.content.Context;
import android.os.Bundle;

import java.util.Set;

public class VisitOrderCache {

    public static CharSequence bundleToString(Bundle bundle) {
        try {
            if (bundle != null) {
                Set<String> keys = bundle.keySet();
                if (keys != null && keys.size() > 0) {
                    StringBuilder sb = new StringBuilder();
                    for (String key : keys) {
                        // One line per key, e.g. a bundle holding id 5 gives id = 5 followed by a
                        // newline; key order is the bundle's own.
                        sb.append(String.format("%s = %s", key, bundle.get(key)));
                        sb.append("\n");
                    }
                    return sb;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A null bundle, an empty bundle or any exception while reading values all give an empty
        // string.
        return "";
    }

    public static void initLogger(Context context, final boolean debug) {

        com.orhanobut.logger.Logger.addLogAdapter(new com.orhanobut.logger.AndroidLogAdapter(
                com.orhanobut.logger.PrettyFormatStrategy.newBuilder().tag("LANTAVO")
                        .build()) {
            @Override
            public boolean isLoggable(int priority, String tag) {
                // The captured flag decides every log call, whatever the priority or tag.
                return debug;
            }
        });
    }
}
