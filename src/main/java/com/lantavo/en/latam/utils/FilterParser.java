/*
 * Reads the filterList array of a JSON response, which must hold exactly three entries. Entry 1
 * becomes filter groups of tags and entry 2 a default ConditionEntity; entry 0 is not read here.
 * Every failure is logged and yields null or an empty list.
 */
package com.lantavo.en.latam.utils;

import com.alibaba.fastjson2.JSON;
import com.lantavo.en.latam.net.entity.ConditionEntity;
import com.lantavo.en.latam.net.entity.FilterEntity;
import com.lantavo.en.latam.net.entity.TagEntity;
import com.lantavo.intlapp.utils.CollectionUtils2;
import logging.Logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FilterParser {


    /**
     * Each string becomes a TagEntity with the flag false; a null or empty input returns null
     * rather than an empty list.
     */
    private static ArrayList<TagEntity> toTagEntities(List<String> innerList) {
        if (!CollectionUtils2.isEmptyCollection(innerList)) {
            ArrayList<TagEntity> tags = new ArrayList<>();
            for (String tag : innerList) {
                tags.add(new TagEntity(tag, false));
            }
            return tags;
        }
        return null;
    }

    private static JSONObject getFilterObject(String result, int index) {
        try {
            JSONObject resultJson = new JSONObject(result);
            JSONArray filterList = resultJson.optJSONArray("filterList");
            // A missing array, any length other than three, or unparsable text returns null.
            if (!CollectionUtils2.isEmptyJsonArray(filterList) && filterList.length() == 3) {
                return filterList.optJSONObject(index);
            }
        } catch (Exception e) {
            Logger.error(e.getMessage());
        }
        return null;
    }

    private static ConditionEntity parseConditionAt(String result, int index) {
        JSONObject filterObject = getFilterObject(result, index);
        if (filterObject != null) {
            try {
                return JSON.parseObject(filterObject.toString(), ConditionEntity.class);
            } catch (Exception e) {
                Logger.error(e.getMessage());
            }
        }
        return null;
    }


    /**
     * Always returns a list, empty when entry 1 is missing or fails to parse. A value whose
     * innerList is empty is dropped, so three values with tag lists of sizes 2, 0 and 1 give two
     * groups. An exception part way through keeps the groups already added.
     */
    public static ArrayList<FilterEntity> parseFilters(String result) {
        ArrayList<FilterEntity> filters = new ArrayList<>();

        JSONObject filterObject = getFilterObject(result, 1);
        if (filterObject != null) {
            try {
                MultipleFilterEntity info = JSON.parseObject(filterObject.toString(), MultipleFilterEntity.class);
                List<MultipleFilterEntity.ValueEntity> valueList = info.getValueList();
                if (!CollectionUtils2.isEmptyCollection(valueList)) {
                    for (MultipleFilterEntity.ValueEntity entity : valueList) {
                        ArrayList<TagEntity> tags = toTagEntities(entity.getInnerList());
                        if (!CollectionUtils2.isEmptyCollection(tags)) {
                            FilterEntity entity1 = new FilterEntity(entity.getInnerTitle(), entity.getContent(), tags);
                            filters.add(entity1);
                        }
                    }
                }
            } catch (Exception e) {
                Logger.error(e.getMessage());
            }
        }
        return filters;
    }

    /**
     * Null when the array does not hold three entries or entry 2 does not map to a
     * ConditionEntity.
     */
    public static ConditionEntity parseDefaultCondition(String result) {
        return parseConditionAt(result, 2);
    }

}
