/*
 * Fetches boot-up data from the server and stores it in a per-agent cache when it differs from
 * what is already stored. requestBootUp cancels any earlier request held in bootUpRequest,
 * captures the agent id and posts. On success, applyBootUpData runs on the thread pool with
 * isBootUpRunning raised, and the callback gets onResult on the main thread. Business errors,
 * failures and exceptions each end in onFailed.
 */
package com.lantavo.en.latam.manager;

import logging.Logger;

import android.content.Context;

import androidx.annotation.Nullable;

import app.api.ApiEndpoints;
import app.http.HttpRequests;
import app.http.HttpTask;
import app.http.RequestParams;

import com.alibaba.fastjson2.JSON;
import com.lantavo.en.latam.net.LacHttpCallback;
import com.lantavo.en.latam.net.entity.BootUpEntity;
import com.lantavo.en.latam.paperutil.BootUpCache;
import com.lantavo.en.latam.utils.OfflineMembershipUtils;
import com.lantavo.intlapp.utils.ThreadPoolHelper;

public class BootUpManager {

    /**
     * Result target for requestBootUp; onFailed has an empty default, so callers override it only
     * when they need to react to errors.
     */
    public abstract static class BootUpCallback {
        public abstract void onResult(boolean isNeedSyncProduct);
        public void onFailed() {
        }
    }

    @Nullable
    private static HttpTask bootUpRequest;

    /**
     * True only while applyBootUpData runs inside the pool task started by requestBootUp; it is
     * public so other code can see whether the cache is being compared or written.
     */
    public static boolean isBootUpRunning;

    /**
     * Returns true only when the response belongs to the current agent and differs from the cached
     * entity, and in that case the cache is replaced before returning. Example: a request sent for
     * agent A whose response is handled after a switch to agent B gives false with no write. A
     * parse failure, or a null parse result that throws at equals, is caught inside the try and
     * also gives false.
     */
    public static boolean applyBootUpData(String data, String requestIdentity) {
        String agentId = OfflineMembershipUtils.getAgentId();
        if (!agentId.equals(requestIdentity)) {
            Logger.d("[ " + requestIdentity + " ] 与当前identity [ " + agentId + " ]不符，忽略本次boot up");
            return false;
        }
        try {
            BootUpEntity newEntity = JSON.parseObject(data, BootUpEntity.class);
            BootUpEntity oldEntity = BootUpCache.getBootUp(agentId);
            if (newEntity.equals(oldEntity)) {
                Logger.info("bootUp权限和产品数据和本地一致...");
            } else {
                String desc = "当前 agent identity: " + agentId
                        + ", 更新权限开关: " + JSON.toJSONString(newEntity);
                BootUpCache.saveBootUp(newEntity, agentId);
                Logger.info(desc);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static HttpTask requestBootUp(Context context, boolean showErrorMessage, BootUpCallback callback) {
        final String agentId = OfflineMembershipUtils.getAgentId();
        // Drops the previous boot-up request, so only the newest response goes on to update the
        // cache.
        app.http.DownloadRequests.cancelRequest(bootUpRequest, "Bootup");
        Logger.info("开始更新BootUp");
        RequestParams params = new RequestParams(ApiEndpoints.bootUp);
        bootUpRequest = HttpRequests.post(params, new LacHttpCallback<String>(context, showErrorMessage) {

            @Override
            public void onSuccess(final String data) {
                ThreadPoolHelper.submitTask(new Runnable() {
                    @Override
                    public void run() {
                        isBootUpRunning = true;
                        final boolean needSyncTerminalProduct = applyBootUpData(data, agentId);
                        isBootUpRunning = false;
                        // The result is posted to the main thread, while the error callbacks below
                        // call onFailed directly on whatever thread the HTTP layer uses.
                        if (callback != null) {
                            ThreadPoolHelper.runOnMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onResult(needSyncTerminalProduct);
                                }
                            });
                        }
                    }
                });
            }

            @Override
            public void onBusinessError(String errorCode, String errorMessage) {
                super.onBusinessError(errorCode, errorMessage);
                Logger.info("onError BootUp失败：" + errorMessage);
                if (callback != null) {
                    callback.onFailed();
                }
            }

            // The empty override replaces the base showToast, so nothing from it runs for this
            // request.
            @Override
            public void showToast(String errorCode, boolean cancelToast) {
            }

            @Override
            public void onFailure(Throwable exception, boolean onCallback) {
                super.onFailure(exception, onCallback);
                Logger.info("onError BootUp失败：" + exception.getMessage());
                if (callback != null) {
                    callback.onFailed();
                }
            }

            @Override
            public void onError(Exception ex) {
                super.onError(ex);
                Logger.info("onError BootUp失败：" + ex.getMessage());
                if (callback != null) {
                    callback.onFailed();
                }
            }

        });

        return bootUpRequest;
    }

}
