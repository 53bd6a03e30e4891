/*
 * Supplies the logo image entity to a callback on the main thread, reading the cache first and
 * fetching from the server only on a miss. Fetches need a logged-in user, and a fetched result is
 * saved to DragonLogoCache before it is delivered. reloadLogo clears that cache and then fetches
 * with no callback, so it only refreshes the stored entity.
 */
package com.lantavo.en.latam.utils;

import android.content.Context;

import com.lantavo.en.latam.VACApp;
import com.lantavo.en.latam.net.LacHttpCallback2;
import com.lantavo.en.latam.net.entity.DragonImageEntity;
import com.lantavo.en.latam.paperutil.DragonLogoCache;
import com.lantavo.intlapp.utils.PixelUtils;
import com.lantavo.intlapp.utils.ThreadPoolHelper;
import com.example.dpnetword.entity.BaseResponseEntity;

import app.http.DownloadRequests;
import app.http.RequestParams;
import logging.Logger;

public class LogoUtils {

    public static void reloadLogo() {
        if (!LoginUtils.isLoggedIn()) {
            return;
        }

        DragonLogoCache.clearDragonImage();
        LogoUtils.fetchLogo(VACApp.getApp(), null);
    }

    public static void loadLogo(Context context, LogoCallback cb) {
        // If the app is not ready, this returns without ever calling the callback.
        if (!VACApp.isAppReady()) {
            return;
        }

        ThreadPoolHelper.submitTask(new Runnable() {
            @Override
            public void run() {
                DragonImageEntity data = DragonLogoCache.getDragonImage();
                if (data != null) {
                    Logger.log("缓存logo");

                    deliverLogo(data, cb);
                } else {
                    Logger.log("在线logo");

                    fetchLogo(context, cb);
                }
            }
        });
    }

    static void deliverLogo(DragonImageEntity logo, LogoCallback cb) {
        postLogo(logo, cb);
    }

    private static void postLogo(final DragonImageEntity logo, final LogoCallback cb) {
        // A null logo or a null callback stops here; reloadLogo depends on this when it fetches
        // with a null callback.
        if (null == logo || cb == null) {
            return;
        }

        ThreadPoolHelper.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                cb.onLogo(logo);
            }
        });
    }

    public static void fetchLogo(Context context, LogoCallback cb) {
        if (!LoginUtils.isLoggedIn()) {
            return;
        }

        // The screen width taken from the given context is sent as a string, e.g. 1080 becomes
        // "1080". The request is skipped entirely when the user is logged out.
        RequestParams param = new RequestParams("visa/latam/index/v2/getLogo");
        param.putParam("screenWidth", PixelUtils.getScreenWidth(context) + "");
        DownloadRequests.execute(context, null, "GET", param, new LacHttpCallback2<BaseResponseEntity<DragonImageEntity>>(context, false) {

            @Override
            public void onSuccess(BaseResponseEntity<DragonImageEntity> response) {
                // Caching and delivery move off the thread that ran onSuccess; postLogo then moves
                // delivery back to the main thread.
                ThreadPoolHelper.submitTask(()->cacheAndDeliver(response,cb));
            }

            private static void cacheAndDeliver(BaseResponseEntity<DragonImageEntity> response,LogoCallback cb){
                DragonImageEntity entity = response.getData();
                if (entity == null) {
                    // A response without data still saves and delivers an empty entity rather than
                    // nothing.
                    entity = new DragonImageEntity();
                }
                com.lantavo.en.latam.paperutil.DragonLogoCache.saveDragonImage(entity);
                LogoUtils.deliverLogo(entity,cb);
            }
        });
    }

    public interface LogoCallback {
        void onLogo(DragonImageEntity entity);
    }
}
