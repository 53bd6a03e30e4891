/*
 * Shows a list of limousine provider actions that arrive as a serializable list in the
 * "limo_providers" intent extra, rendered by LimoProvidersAdapter in a vertical RecyclerView with
 * spaced rows. A tap on a whole row and a tap on its btn_action child both go through
 * handleAction, which passes that row's action to UIHelper.handleActionInfo. The screen subscribes
 * to the event bus and closes itself when an event of type "msg_gete_booking_success" arrives.
 */
package com.lantavo.en.latam.activity.limousine;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lantavo.en.latam.R;
import com.lantavo.en.latam.activity.BaseLatamActivity;
import com.lantavo.en.latam.adapter.LimoProvidersAdapter;
import com.lantavo.en.latam.net.entity.LimoProvidersEntity;
import com.lantavo.en.latam.utils.UIHelper;
import com.lantavo.intlapp.dpviews.utils.EditTextUtils;
import event.EventMessage;
import com.lantavo.intlapp.utils.language.LanguageUtils;

import java.util.List;

/**
 * 接送机 - 服务商列表
 */
public class LimoProvidersActivity extends BaseLatamActivity implements BaseQuickAdapter.OnItemClickListener,
        BaseQuickAdapter.OnItemChildClickListener {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_limo_providers;
    }

    @Override
    protected boolean isToolbarVisible() {
        return true;
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // onCreate does not call super itself; onCreate$___twin___ below is the method in this
        // class that reaches BaseLatamActivity.onCreate.
        LimoProvidersActivityHook.dispatchOnCreate(this, savedInstanceState);
    }

    final void onCreate$___twin___(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void handleAction(BaseQuickAdapter adapter, int position) {
        // Only a LimoProvidersAdapter holds LimoAction rows, so any other adapter is ignored;
        // position indexes that adapter's data list directly.
        if (adapter instanceof LimoProvidersAdapter) {
            LimoProvidersEntity.LimoAction action = ((LimoProvidersAdapter) adapter).getData().get(position);
            UIHelper.handleActionInfo(this, action.getAction());
        }
    }

    @Override
    protected void initViews() {
        titleView.setText(LanguageUtils.getString("Trans_title"));

        RecyclerView recyclerView = findViewById(R.id.rv_providers);

        // The 15dp side margin and 20dp vertical margin are converted to pixels once and captured
        // by the decoration below.
        int hMargin = EditTextUtils.dpToPx(this, 15);
        int tBMargin = EditTextUtils.dpToPx(this, 20);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {

            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                                       @NonNull RecyclerView.State state) {
                // The position comes from the view's layout params, so it is the adapter binding
                // position, compared against the state's item count.
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
                // Every row gets both side margins and a top margin, but only the last one gets a
                // bottom margin, so the gap between rows is a single tBMargin; with 3 items, only
                // position 2 gets the extra bottom.
                outRect.left = outRect.right = hMargin;
                outRect.top = tBMargin;
                // 最后一项额外留出底部间距
                if (layoutParams.getBindingAdapterPosition() == state.getItemCount() - 1) {
                    outRect.bottom = tBMargin;
                }
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The extra is cast unchecked to a list of LimoAction and given to the adapter as its
        // data.
        BaseQuickAdapter adapter =
                new LimoProvidersAdapter((List<LimoProvidersEntity.LimoAction>) getIntent().getSerializableExtra(
                        "limo_providers"));
        // Both listeners are this activity, and both callbacks end in handleAction.
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onEventMainThread(EventMessage event) {
        // The base class handles the event first; this screen only adds closing on the
        // booking-success type.
        super.onEventMainThread(event);
        String type = event.getType();
        if ("msg_gete_booking_success".equals(type)) {
            finish();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        handleAction(adapter, position);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Child clicks on any view other than btn_action are ignored.
        if (view.getId() == R.id.btn_action) {
            handleAction(adapter, position);
        }
    }
}
