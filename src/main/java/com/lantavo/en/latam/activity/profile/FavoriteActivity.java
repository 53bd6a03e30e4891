/*
 * Lists the member's favourites in a RecyclerView. initView builds the FavoriteAdapter and its
 * row-click handler, and each onResume posts the list request. A successful reply replaces the
 * adapter's rows and, the first time, attaches the empty view. Row taps go through openDetails,
 * which turns the favourite into a ProductEntity, and each row's delete icon asks
 * BenefitFavoriteUtils to cancel it, removing the row once that reports back.
 */
package com.lantavo.en.latam.activity.profile;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.http.DownloadRequests;
import app.http.RequestParams;
import app.locale.LanguageManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.dpnetword.entity.BaseResponseEntity;
import com.lantavo.en.latam.R;
import com.lantavo.en.latam.activity.BaseLatamActivity;
import com.lantavo.en.latam.net.entity.ProductEntity;
import com.lantavo.en.latam.ktx.util.AppKTXKt;
import com.lantavo.en.latam.net.LacHttpCallback;
import com.lantavo.en.latam.net.entity.FavoriteEntity;
import com.lantavo.en.latam.ui.EmptyStoreView;
import com.lantavo.en.latam.utils.BenefitFavoriteUtils;
import com.lantavo.intlapp.utils.GlideUtils;

import java.util.List;

/**
 * The member's favourites, as the backend keeps them (web/benefit/favorite/list), loaded on every
 * resume so favourites added or removed on a detail screen show. A row opens the product's
 * details; its delete icon cancels the favourite and drops the row.
 */
public class FavoriteActivity extends BaseLatamActivity {
    private static final String FAVORITE_LIST = "visa/latam/web/benefit/favorite/list";

    private FavoriteAdapter adapter;

    /**
     * An inner class so that convert can pass the activity as the image-loading context and as the
     * host of the cancel call.
     */
    private class FavoriteAdapter extends BaseQuickAdapter<FavoriteEntity, BaseViewHolder> {

        FavoriteAdapter() {
            super(R.layout.item_favour);
        }

        @Override
        protected void convert(BaseViewHolder helper, FavoriteEntity item) {
            ImageView image = helper.getView(R.id.iv_image);
            GlideUtils.loadImageWithPlaceholder(FavoriteActivity.this, item.getCoverImg(), image, R.drawable.default_lounge);
            // setGone here shows the view when its flag is true, so the hours line appears only
            // when the favourite has business hours; its text is set below either way.
            helper.setText(R.id.tv_name, item.getName())
                    .setText(R.id.tv_des2, item.getAirportIATA())
                    .setGone(R.id.tv_des1, !TextUtils.isEmpty(item.getBusinessHours()));
            helper.setText(R.id.tv_des1, item.getBusinessHours());
            helper.getView(R.id.iv_del).setOnClickListener(v ->
                    BenefitFavoriteUtils.cancelFavorite(FavoriteActivity.this, item.getCode(), item.getType(), () -> {
                        // The row is looked up again when the cancel reports back, not taken from
                        // the bind position, since the list may have changed in the meantime. A
                        // row that is no longer present gives -1 and nothing is removed.
                        int index = getData().indexOf(item);
                        if (index >= 0) {
                            remove(index);
                        }
                    }));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_favour;
    }

    protected boolean isLoginRequired() {
        return true;
    }

    @Override
    protected void initView() {
        setTitleText(LanguageManager.getString("favourites"));
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        adapter = new FavoriteAdapter();
        // getItem gives null for a position outside the data, and openDetails ignores null.
        adapter.setOnItemClickListener((a, view, position) -> openDetails(adapter.getItem(position)));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadFavorites();
    }

    private void loadFavorites() {
        DownloadRequests.post(new RequestParams(FAVORITE_LIST), new LacHttpCallback<BaseResponseEntity<List<FavoriteEntity>>>(this) {
            @Override
            public void onSuccess(BaseResponseEntity<List<FavoriteEntity>> response) {
                // setNewData replaces all rows; a null data list becomes an empty one.
                adapter.setNewData(response.getData());
                // The empty view is built once, on the first successful load, and later loads
                // reuse it.
                if (adapter.getEmptyView() == null) {
                    adapter.setEmptyView(new EmptyStoreView(FavoriteActivity.this)
                            .setImageRes(R.drawable.empty_lounge)
                            .setTipText(LanguageManager.getString("no_favourite")));
                }
            }
        });
    }

    /** As Home opens a favourite: the favourite's type is the backend's, mapped to the product type. */
    private void openDetails(FavoriteEntity favorite) {
        if (favorite == null) {
            return;
        }
        ProductEntity product = new ProductEntity();
        product.setCode(favorite.getCode());
        // The favourite's code serves as both the product code and its retail codes.
        product.setRetailCodes(favorite.getCode());
        try {
            // A numeric id such as "42" becomes 42, while a null or non-numeric id such as "abc"
            // throws NumberFormatException and leaves the id at 0.
            product.setId(Long.parseLong(favorite.getId()));
        } catch (NumberFormatException e) {
            product.setId(0L);
        }
        product.setProductType(AppKTXKt.toServiceProductType(favorite.getType()));
        AppKTXKt.openProductDetails(this, product);
    }
}
