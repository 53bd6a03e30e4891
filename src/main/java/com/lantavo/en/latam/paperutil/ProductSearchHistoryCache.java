/*
 * Reads the product search history for a product type. The key includes the offline dragon code
 * and the current locale. Reading parses a List of ProductEntity through a fastjson2 TypeReference
 * and returns null when the read throws.
 */
package com.lantavo.en.latam.paperutil;

import com.alibaba.fastjson2.TypeReference;
import com.lantavo.en.latam.net.entity.ProductEntity;
import com.lantavo.en.latam.utils.OfflineMembershipUtils;
import com.lantavo.intlapp.manager.CacheManager;

import java.util.List;

import app.api.ApiEndpoints;

/**
 * 商品搜索历史缓存
 */
public class ProductSearchHistoryCache {
    public static List<ProductEntity> getProductHistory(String orderProductType) {
        List<ProductEntity> productList = null;
        try {
            var type = new TypeReference<List<ProductEntity>>() {
            }.getType();
            // The full key is "search_products_history_" + type + "_" + dragon code + "_" +
            // locale. The locale is added here, not in buildKey, so a writer must add the same
            // suffix.
            productList = CacheManager.getByType(buildKey(orderProductType) + "_" + ApiEndpoints.resolveLocale(), type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return productList;
    }

    private static String buildKey(String orderProductType) {
        return "search_products_history_" + orderProductType + "_" + OfflineMembershipUtils.getDragonCode();
    }
}
