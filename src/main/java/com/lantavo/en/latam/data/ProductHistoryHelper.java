package com.lantavo.en.latam.data;

import com.alibaba.fastjson2.TypeReference;
import com.lantavo.en.latam.net.entity.ProductEntity;
import com.lantavo.intlapp.manager.CacheManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The products viewed from the product search, most recent first, per product type.
 */
public class ProductHistoryHelper {
    private static final int MAX = 5;

    private static String key(String productCode) {
        return "ProductSearchHistory_" + productCode;
    }

    public static synchronized List<ProductEntity> getHistory(String productCode) {
        List<ProductEntity> list = CacheManager.getByTypeOrDefault(key(productCode),
                new TypeReference<List<ProductEntity>>() { }.getType(), null);
        return list == null ? new ArrayList<>() : list;
    }

    /** Puts the product first (once), keeps the most recent five, and returns the list. */
    public static synchronized List<ProductEntity> updateHistory(String productCode, ProductEntity product) {
        List<ProductEntity> list = getHistory(productCode);
        for (int i = list.size() - 1; i >= 0; i--) {
            if (list.get(i).getId() == product.getId()) {
                list.remove(i);
            }
        }
        list.add(0, product);
        while (list.size() > MAX) {
            list.remove(list.size() - 1);
        }
        CacheManager.put(key(productCode), list);
        return list;
    }
}
