/*
 * Null-tolerant emptiness checks for collections, maps, arrays, sparse and JSON arrays, plus
 * linear first-match index lookups; the indexOf and isEmpty overloads only pick a typed helper by
 * argument type and delegate to it.
 */
package com.lantavo.intlapp.utils;

import android.util.SparseArray;

import androidx.annotation.Nullable;

import java.io.Closeable;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class CollectionUtils2 {

    /**
     * Returns the first index whose element equals the target by the element's equals, or -1 for a
     * null or empty list; a null element reached before a match throws NullPointerException.
     */
    public static int indexOfObject(List<?> list, Object object) {
        if (!isEmptyCollection(list)) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).equals(object)) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Returns the first matching position; for {4, 7, 7} and 7 that is 1, and a null array gives
     * -1.
     */
    public static int indexOfInt(int[] list, int object) {
        if (!isEmptyIntArray(list)) {
            for (int i = 0; i < list.length; i++) {
                if (list[i] == object) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Compares with the target's equals, so null array entries are passed over, while a null
     * target returns -1 at once.
     */
    public static int indexOfString(String[] list, String object) {
        if (object != null && !isEmptyStrings(list)) {
            for (int i = 0; i < list.length; i++) {
                if (object.equals(list[i])) {
                    return i;
                }
            }
        }
        return -1;
    }

    public static int indexOf(List<?> list, Object object) {
        return indexOfObject(list, object);
    }

    public static int indexOf(int[] list, int object) {
        return indexOfInt(list, object);
    }

    public static int indexOf(String[] list, String object) {
        return indexOfString(list, object);
    }

    @SuppressWarnings("rawtypes")
    public static boolean isEmpty(Collection collection) {
        return isEmptyCollection(collection);
    }

    @SuppressWarnings("rawtypes")
    public static boolean isEmpty(Map map) {
        return isEmptyMap(map);
    }

    public static boolean isEmpty(Object[] array) {
        return array == null || array.length == 0;
    }

    /**
     * A null list counts as size 0.
     */
    public static int sizeOf(@Nullable List<?> list) {
        return isEmptyCollection(list) ? 0 : list.size();
    }

    public static boolean isEmptySparseArray(SparseArray array) {
        return array == null || array.size() == 0;
    }

    @SuppressWarnings("rawtypes")
    public static boolean isEmptyCollection(Collection collection) {
        return collection == null || collection.isEmpty();
    }

    @SuppressWarnings("rawtypes")
    public static boolean isEmptyMap(Map map) {
        return map == null || map.isEmpty();
    }

    public static boolean isEmptyJsonArray(JSONArray array) {
        return array == null || array.length() == 0;
    }

    public static boolean isEmptyIntArray(int[] array) {
        return array == null || array.length == 0;
    }

    /**
     * Called with no arguments, the varargs array has length 0, so this returns true.
     */
    public static boolean isEmptyCloseables(Closeable... closeables) {
        return closeables == null || closeables.length == 0;
    }

    public static boolean isEmptyStrings(String... strings) {
        return strings == null || strings.length == 0;
    }

    /**
     * Sorts in place in natural String order, so the list must be modifiable and hold no nulls.
     */
    public static void sortStrings(List<String> list) {
        Collections.sort(list, new Comparator<String>() {
            @Override
            public int compare(String o1, String o2) {
                return o1.compareTo(o2);
            }
        });
    }

}
