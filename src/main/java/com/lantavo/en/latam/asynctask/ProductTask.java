package com.lantavo.en.latam.asynctask;

import android.os.AsyncTask;

import com.alibaba.fastjson2.JSON;
import com.lantavo.en.latam.net.entity.ProductListEntity;
import com.lantavo.intlapp.manager.CacheManager;

/**
 * Keeps the last product list of each airport and product type on the device.
 * <p>
 * "local_data": execute(airportId, productCode) reads the kept list and hands it to the listener
 * (null when none is kept). "live_data": execute(airportId, productCode, response) keeps the raw
 * response text of a fresh load.
 */
public class ProductTask extends AsyncTask<String, Void, ProductListEntity> {

    private final String mode;
    private final Listener listener;

    public ProductTask(String mode, Listener listener) {
        this.mode = mode;
        this.listener = listener;
    }

    @Override
    protected ProductListEntity doInBackground(String... strings) {
        String key = "ProductListPaper_" + strings[0] + "_" + strings[1];
        if ("live_data".equals(mode)) {
            CacheManager.put(key, strings[2]);
            return null;
        }
        try {
            String cached = CacheManager.getStringOrDefault(key, null);
            return cached == null ? null : JSON.parseObject(cached, ProductListEntity.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(ProductListEntity productListEntity) {
        if (listener != null) {
            listener.onTaskResult(productListEntity, true);
        }
    }

    public interface Listener {
        void onTaskResult(ProductListEntity productListEntity, boolean isFirst);
    }
}
