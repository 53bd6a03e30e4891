/*
 * Binds car types to item_gete_car cards through GeteCarView, passing the type given at
 * construction. The card at selectedPosition is drawn with a bordered background.
 */
package com.lantavo.en.latam.adapter;

import android.graphics.Color;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lantavo.en.latam.R;
import com.lantavo.en.latam.net.entity.GeteCarTypeEntity;
import com.lantavo.en.latam.widget.GeteCarView;

import java.util.List;

/**
 * GeTe-接送机 - 车型列表
 */
public class GeteCarAdapter extends BaseQuickAdapter<GeteCarTypeEntity.DataBean.CarTypesBean, BaseViewHolder> {
    private int type;
    /**
     * -1 matches no layout position, so no card is highlighted.
     */
    private int selectedPosition = -1;

    public GeteCarAdapter(int type) {
        this(null, type);
    }

    public GeteCarAdapter(@Nullable List<GeteCarTypeEntity.DataBean.CarTypesBean> data, int type) {
        super(R.layout.item_gete_car, data);
        this.type = type;
    }

    /**
     * The selection is reset together with the data so a later list does not highlight the old
     * index; the backing list is cleared in place and a full refresh redraws.
     */
    public void clearCars() {
        selectedPosition = -1;
        getData().clear();
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, GeteCarTypeEntity.DataBean.CarTypesBean item) {
        boolean isSelected = selectedPosition == helper.getLayoutPosition();
        GeteCarView geteCarView = helper.getView(R.id.car_view);
        geteCarView.bindCarType(item, type);

        // The card's own colour is made transparent so the inner layout's drawable forms the
        // visible background.
        geteCarView.setCardBackgroundColor(Color.TRANSPARENT);
        geteCarView.getClCar().setBackgroundResource(isSelected ? R.drawable.bg_full_grey_003aac_r10_s1 : R.drawable.bg_full_grey_r10);
    }
}
