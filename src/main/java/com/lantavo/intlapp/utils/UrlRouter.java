package com.lantavo.intlapp.utils;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import java.net.URISyntaxException;
import java.util.List;

public class UrlRouter {
    public static boolean handleUrl(Activity activity, String url) {
        boolean handled = false;
        if (url.startsWith("intent://")) { // 处理Intent协议
            com.orhanobut.logger.Logger.w("处理Intent协议-->" + url);
            try {
                Intent intent;
                intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                // 只允许可浏览的 Activity 接收，不指定组件和选择器
                intent.addCategory("android.intent.category.BROWSABLE");
                intent.setComponent(null);
                intent.setSelector(null);
                PackageManager packageManager = activity.getPackageManager();
                List<ResolveInfo> resolveActivities = packageManager
                        .queryIntentActivities(intent, 0);
                if (resolveActivities.size() > 0) {
                    activity.startActivityIfNeeded(intent, -1);
                }
                return true;
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
        }

        if (!url.startsWith("http") && !url.startsWith("https")
                && !url.startsWith("yy://")) {
            com.orhanobut.logger.Logger.w("处理自定义scheme-->" + url);
            try {
                if (url.startsWith("mailto:")) {
                    String email = url.split(":")[1];
                    DiningView.sendEmail(activity, email, "");
                    return true;
                }
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return handled;
    }
}
