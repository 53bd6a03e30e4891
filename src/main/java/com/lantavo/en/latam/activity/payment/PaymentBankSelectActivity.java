/*
 * Lets the user pick one card brand from the list passed in the "brands" extra and hands it back
 * to the caller. init reads the brands and the preselected "position" from the intent, and
 * initViews sets up the RecyclerView. initData then attaches the adapter, so it needs both to have
 * run first. A tap returns the index under "position" and the Brand under "brand" with RESULT_OK,
 * then finishes.
 */
package com.lantavo.en.latam.activity.payment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lantavo.en.latam.R;
import com.lantavo.en.latam.activity.BaseLatamActivity;
import com.lantavo.en.latam.net.entity.BrandEntity;
import com.lantavo.en.latam.ui.SpaceItemDecoration;
import com.lantavo.intlapp.dpviews.MyTextView;
import com.lantavo.intlapp.utils.language.LanguageUtils;

import java.util.ArrayList;
import java.util.List;

public class PaymentBankSelectActivity extends BaseLatamActivity implements BaseQuickAdapter.OnItemClickListener {

    private RecyclerView recyclerView;
    private BankAdapter adapter;
    /**
     * Row that shows the tick; -1 matches no row.
     */
    private int selectedPosition;
    private ArrayList<BrandEntity.Brand> brands;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_select_payment_method;
    }

    @Override
    protected boolean isTitleBarVisible() {
        return true;
    }

    @Override
    protected void initData() {
        // Uses brands read in init and recyclerView found in initViews, so both must run before
        // this.
        adapter = new BankAdapter(brands);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initViews() {
        setPageTitle("Add_A_Payment_Methods_Payment_title");
        backButton.setImageResource(R.drawable.icon_btn_close);
        recyclerView = findViewById(R.id.rv_available_bank);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(1,
                ContextCompat.getColor(this, R.color.txt_passenger_gray));
        MyTextView mTextView = findViewById(R.id.tv_new_card_title);
        mTextView.setText(LanguageUtils.getString("Add_A_Payment_Methods_Payment_type"));
        recyclerView.addItemDecoration(spaceItemDecoration);
    }

    @Override
    protected void init() {
        super.init();
        brands = (ArrayList<BrandEntity.Brand>) getIntent().getSerializableExtra("brands");
        // Defaults to -1 when the caller passes no position, so no row is ticked at first.
        selectedPosition = getIntent().getIntExtra("position", -1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Updated and redrawn so the tick moves before the activity closes.
        selectedPosition = position;
        this.adapter.notifyDataSetChanged();
        Intent data = new Intent();
        data.putExtra("position", position);
        // Returns the Brand object as well as its index, so the caller does not have to look it up
        // in its own list.
        data.putExtra("brand", brands.get(position));
        setResult(RESULT_OK, data);
        finish();
    }

    private class BankAdapter extends BaseQuickAdapter<BrandEntity.Brand, BaseViewHolder> {

        public BankAdapter(List<BrandEntity.Brand> data) {
            super(R.layout.item_card_bank, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, BrandEntity.Brand brand) {
            helper.setText(R.id.tv_card_add, brand.getTitle());
            // Only the row whose layout position equals selectedPosition shows the tick.
            helper.setVisible(R.id.icon_tick, selectedPosition == helper.getLayoutPosition());
            ImageView imageView = helper.itemView.findViewById(R.id.iv_icon);
            // Loads the logo without animation and shows the Visa logo if loading fails.
            Glide.with(PaymentBankSelectActivity.this)
                    .load(brand.getLogo())
                    .error(R.drawable.logo_visa)
                    .dontAnimate()
                    .into(imageView);
        }
    }
}
