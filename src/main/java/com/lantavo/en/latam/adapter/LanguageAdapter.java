/*
 * Lists the available languages and puts a check mark on the one whose parameter equals the
 * current language reported by ApiUrls.
 */
package com.lantavo.en.latam.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lantavo.en.latam.R;
import com.lantavo.en.latam.net.entity.LanguageSettingItemEntity;

import com.lantavo.intlapp.utils.CollectionUtils2;

import java.util.List;
import java.util.Objects;

import api.ApiUrls;

/**
 * 语言适配器
 */
public class LanguageAdapter extends BaseQuickAdapter<LanguageSettingItemEntity, BaseViewHolder> {

    /**
     * Position of the current language, or -1 when none matches; only the constructor sets it, and
     * nothing in this class updates it later.
     */
    private int selectedIndex = -1;

    public LanguageAdapter() {
        this(null);
    }

    public LanguageAdapter(@Nullable List<LanguageSettingItemEntity> data) {
        super(R.layout.item_lanuage, data);
        selectedIndex = findSelectedIndex(data);
    }


    @Override
    protected void convert(@NonNull BaseViewHolder helper, LanguageSettingItemEntity item) {
        // The check is visible only on the row whose layout position equals selectedIndex, and
        // with -1 no row shows it. Layout position counts any header rows, so it equals the data
        // index only when there are no headers.
        helper.setText(R.id.tv_language, item.getName())
                .setGone(R.id.iv_check, helper.getLayoutPosition() == selectedIndex);
    }


    /**
     * Returns the first index whose param equals the current language, or -1 for a null, empty or
     * non-matching list; Objects.equals lets a null language match a null param.
     */
    public int findSelectedIndex(@Nullable List<LanguageSettingItemEntity> data) {
        if (!CollectionUtils2.isEmpty(data)) {
            for (int i = 0; i < data.size(); i++) {
                LanguageSettingItemEntity entity = data.get(i);
                if (Objects.equals(ApiUrls.getLanguage(), entity.getParam())) {
                    return i;
                }
            }
        }
        return -1;
    }
}
