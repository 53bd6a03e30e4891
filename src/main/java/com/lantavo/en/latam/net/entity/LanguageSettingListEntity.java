/*
 * Wraps the language-pack list from that endpoint. getList returns the stored list itself, which
 * is null until set.
 */
package com.lantavo.en.latam.net.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The language-pack list ({@code visa/latam/langeSetting/list/v2}).
 */
public class LanguageSettingListEntity implements Serializable {
    /**
     * Entries keep the order they were set in.
     */
    private List<LanguageSettingItemEntity> list;

    public List<LanguageSettingItemEntity> getList() {
        return list;
    }

    public void setList(List<LanguageSettingItemEntity> list) {
        this.list = list;
    }
}
