/*
 * Answers whether a collection, map or SparseArray has no entries, and a list's size, treating
 * null as empty so callers need no separate null check.
 */
package com.lantavo.intlapp.utils;

import android.util.SparseArray;

import java.util.Collection;
import java.util.List;
import java.util.Map;

/** Null-safe emptiness and size checks. */
public final class CollectionUtils {

    private CollectionUtils() {
    }

    @SuppressWarnings("rawtypes")
    public static boolean isEmptyCollection(Collection collection) {
        return collection == null || collection.isEmpty();
    }

    @SuppressWarnings("rawtypes")
    public static boolean isEmptyMap(Map map) {
        return map == null || map.isEmpty();
    }

    @SuppressWarnings("rawtypes")
    public static boolean isEmptySparseArray(SparseArray array) {
        // SparseArray is not a Collection, so its emptiness is read from size() instead.
        return array == null || array.size() == 0;
    }

    /** A null list counts as size 0. */
    public static int sizeOf(List<?> list) {
        return list == null ? 0 : list.size();
    }
}
