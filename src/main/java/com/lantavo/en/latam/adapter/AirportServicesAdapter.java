package com.lantavo.en.latam.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lantavo.en.latam.R;
import com.lantavo.en.latam.net.entity.AirportServiceEntity;
import com.lantavo.intlapp.utils.GlideUtils;

import java.util.List;

/**
 * The services of the airport services page (fast pass, dining, parking): each row shows the
 * service's name and its image.
 */
public class AirportServicesAdapter extends BaseQuickAdapter<AirportServiceEntity, BaseViewHolder> {

    public AirportServicesAdapter(List<AirportServiceEntity> data) {
        super(R.layout.item_airport_services, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AirportServiceEntity item) {
        helper.setText(R.id.tv_service_name, item.getName());
        GlideUtils.loadImage(helper.itemView.getContext(), item.getImageUrl(), helper.getView(R.id.iv_service));
    }
}
