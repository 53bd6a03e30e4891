package com.lantavo.en.latam.asynctask;

import android.os.AsyncTask;

import com.alibaba.fastjson2.JSON;
import com.lantavo.en.latam.data.ProductHistoryHelper;
import com.lantavo.en.latam.net.entity.ProductEntity;
import com.lantavo.en.latam.net.entity.ProductListEntity;
import com.lantavo.en.latam.net.entity.SearchEntity;
import com.lantavo.intlapp.manager.CacheManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Searches the products kept on the device for an airport and product type (the list ProductTask
 * keeps). execute(airportId, productCode, keyword): in "init" mode the result is the whole kept
 * list with the recently viewed products as history; otherwise the products whose name holds the
 * keyword (case ignored).
 */
public class ProductSearchTask extends AsyncTask<String, Void, SearchEntity> {

    private final String key;
    private final Callback callback;

    public ProductSearchTask(String key, Callback callback) {
        this.key = key;
        this.callback = callback;
    }

    @Override
    protected SearchEntity doInBackground(String... strings) {
        String productCode = strings[1];
        List<ProductEntity> kept = new ArrayList<>();
        try {
            String cached = CacheManager.getStringOrDefault("ProductListPaper_" + strings[0] + "_" + productCode, null);
            ProductListEntity entity = cached == null ? null : JSON.parseObject(cached, ProductListEntity.class);
            if (entity != null && entity.getList() != null) {
                kept.addAll(entity.getList());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if ("init".equals(key)) {
            return new SearchEntity(kept, ProductHistoryHelper.getHistory(productCode));
        }
        String keyword = strings[2] == null ? "" : strings[2].toLowerCase(Locale.ROOT);
        List<ProductEntity> found = new ArrayList<>();
        for (ProductEntity product : kept) {
            if (product.getName() != null && product.getName().toLowerCase(Locale.ROOT).contains(keyword)) {
                found.add(product);
            }
        }
        return new SearchEntity(found, null);
    }

    @Override
    protected void onPostExecute(SearchEntity searchEntity) {
        if (callback != null && !isCancelled()) {
            callback.onSearchResult(searchEntity, key);
        }
    }

    public interface Callback {
        void onSearchResult(SearchEntity result, String key);
    }
}
