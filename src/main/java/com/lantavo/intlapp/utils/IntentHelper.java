/*
 * Builds and starts activity intents with shared launch rules. Every start path except the
 * for-result ones goes through addLaunchFlagsAndExtras. That method adds NEW_TASK for non-Activity
 * contexts, can clear the task, and copies the bundle_issue and bundle_receive extras from the
 * caller's own intent. The URL helpers send ACTION_VIEW intents, with the openUrl variants
 * catching failures, and the finish helpers return a result to the caller.
 */
package com.lantavo.intlapp.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

public class IntentHelper {

    public static String getBundleIssue(Intent data) {
        // Null when the intent lacks the extra.
        return data.getStringExtra("bundle_issue");
    }

    /**
     * 判断 Context 是否仍可用（Activity 未结束且未销毁）
     */
    public static boolean isContextAlive(Context context) {
        if (context == null) {
            return false;
        } else if (context instanceof Activity) {
            final Activity activity = (Activity) context;
            return !activity.isFinishing() && !activity.isDestroyed();
        } else {
            // Non-Activity contexts such as the application are treated as always usable.
            return true;
        }
    }

    /**
     * Open the provided URL in the appropriate application that has been
     * registered.
     */
    public static void openUrl(Context context, String url) {
        // A null package lets the system choose any handler.
        openUrlSafely(context, url, null);
    }

    /**
     * Open the provided URL in the appropriate application that has been
     * registered.
     *
     * @param context    the context
     * @param url        the URL to be opened
     * @param andPackage the package in which to open the url
     */
    public static void openUrlSafely(Context context, String url,
                                     String andPackage) {
        // Empty or null URLs are ignored; any failure to start, such as no handler being found, is
        // caught and only printed.
        if (!TextUtils.isEmpty(url)) {
            try {
                viewUrlInPackage(context, url, andPackage);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * View the provided URL in the appropriate application that has been
     * registered.
     */
    public static void viewUrl(Context context, String url) {
        // Unlike openUrl, exceptions from startActivity reach the caller.
        viewUrlInPackage(context, url, null);
    }

    /**
     * View the provided URL in the appropriate application that has been
     * registered in the provided context.
     *
     * @param context    the context
     * @param url        the URL to be viewed
     * @param andPackage the package in which to view the url
     */
    public static void viewUrlInPackage(Context context, String url,
                                        String andPackage) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        // Setting a package limits handling of the view intent to that app.
        if (!TextUtils.isEmpty(andPackage)) {
            intent.setPackage(andPackage);
        }
        // With an empty URL the intent carries no data.
        if (!TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            intent.setData(uri);
        }
        addLaunchFlags(context, intent);
        context.startActivity(intent);
    }

    private static void putNonEmptyExtra(Intent intent, String key, String value) {
        // Skips null or empty values, so an absent extra is not forwarded as an empty string.
        if (!TextUtils.isEmpty(value)) {
            intent.putExtra(key, value);
        }
    }

    public static void finishWithResult(FragmentActivity activity, int resultCode, Bundle bundle) {
        Intent data = new Intent();
        // Echoes the caller's ActivityResultRequestCode back in the result, but only when a bundle
        // is given; with a null bundle the result intent carries no extras.
        if (bundle != null && activity.getIntent().hasExtra("ActivityResultRequestCode")) {
            bundle.putInt("ActivityResultRequestCode", activity.getIntent().getIntExtra("ActivityResultRequestCode", -1));
        }
        if (bundle != null) {
            data.putExtras(bundle);
        }
        // setResult must precede finish for the result to reach the caller.
        activity.setResult(resultCode, data);
        activity.finish();
    }

    public static void finishOk(FragmentActivity activity, Bundle bundle) {
        finishWithResult(activity, Activity.RESULT_OK, bundle);
    }

    public static void startIntent(Context context, Intent intent) {
        startIntentWithOptions(context, intent, false);
    }

    /**
     * With clearTask true, NEW_TASK and CLEAR_TASK are added, so the target replaces the existing
     * activities of its task.
     */
    public static void startIntentWithOptions(Context context, Intent intent, boolean clearTask) {
        addLaunchFlagsAndExtras(context, intent, clearTask);
        context.startActivity(intent);
    }

    public static void openActivity(Context context, Class clsActivity) {
        openActivityWithBundle(context, clsActivity, null);
    }

    public static void openActivityWithBundle(Context context, Class clsActivity, Bundle bundle) {
        openActivityWithFlags(context, clsActivity, bundle, false);
    }

    public static void openActivityWithFlags(Context context, Class clsActivity, Bundle bundle, boolean clearTask) {
        Intent intent = new Intent(context, clsActivity);
        addLaunchFlagsAndExtras(context, intent, clearTask);
        // The caller's bundle is added after the forwarded extras, so a key present in both takes
        // the bundle's value.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    public static void startActivityForResult(FragmentActivity activity, Class clsActivity, int requestCode, PermissionHelper.ActivityResultCallback helperCallback) {
        // For-result starts skip addLaunchFlagsAndExtras, so no flags are added and bundle_issue
        // and bundle_receive are not forwarded; the start and the callback go through
        // AirportSelectUtils.
        Intent intent = new Intent(activity, clsActivity);
        AirportSelectUtils.fromActivity(activity)
                .startActivityForResult(intent, requestCode, helperCallback);
    }

    public static void startActivityForResultWithBundle(FragmentActivity activity, Class clsActivity, Bundle bundle, int requestCode, PermissionHelper.ActivityResultCallback helperCallback) {
        Intent intent = new Intent(activity, clsActivity);
        intent.putExtras(bundle);
        AirportSelectUtils.fromActivity(activity)
                .startActivityForResult(intent, requestCode, helperCallback);
    }

    public static void startFragmentForResult(Fragment fragment, Class clsActivity, int requestCode, PermissionHelper.ActivityResultCallback helperCallback) {
        // Uses the fragment's host activity as the intent's context.
        Intent intent = new Intent(fragment.getActivity(), clsActivity);
        AirportSelectUtils.fromFragment(fragment)
                .startActivityForResult(intent, requestCode, helperCallback);
    }

    public static void startFragmentForResultWithBundle(Fragment fragment, Class clsActivity, Bundle bundle, int requestCode, PermissionHelper.ActivityResultCallback helperCallback) {
        Intent intent = new Intent(fragment.getActivity(), clsActivity);
        intent.putExtras(bundle);
        AirportSelectUtils.fromFragment(fragment)
                .startActivityForResult(intent, requestCode, helperCallback);
    }

    /**
     * Adds flags to the intent based on the the context.
     *
     * @param context that is starting the activity
     * @param intent  which will be used to start the activity
     */
    public static void addLaunchFlags(Context context, Intent intent) {
        addLaunchFlagsAndExtras(context, intent, false);
    }

    public static void addLaunchFlagsAndExtras(Context context, Intent intent, boolean clearTask) {
        //对于没有Activity类型的Context，需要在Flags中添加Intent.FLAG_ACTIVITY_NEW_TASK
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // Clear task also sets the new-task flag, so the target becomes the root of a fresh task.
        if (clearTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }

        // Only AppCompatActivity contexts forward extras; other Activity subclasses and
        // non-Activity contexts pass none.
        if(context instanceof AppCompatActivity){
            final AppCompatActivity activity = (AppCompatActivity) context;
            putNonEmptyExtra(intent, "bundle_issue", activity.getIntent().getStringExtra("bundle_issue"));
            putNonEmptyExtra(intent, "bundle_receive", activity.getIntent().getStringExtra("bundle_receive"));
        }

    }
}
