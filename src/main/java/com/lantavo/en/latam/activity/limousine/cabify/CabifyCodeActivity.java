/*
 * Lists codes under a header row; a row without a code can have its code fetched, a row with one
 * opens the redeem screen, and a copy tap puts the code on the clipboard and briefly shows a
 * popup. initViews shows a skeleton and calls loadCodes(-1), which fills the shared dataList with
 * the header and all items. A redeem tap on a row with no code stores its item index in pageIndex
 * and calls loadCodes again, and only that row is swapped for the server's fresh item. onRetry
 * repeats whichever request pageIndex names, and rootView, set in bindTitleBar, anchors the popup
 * and runs its delayed dismiss.
 */
package com.lantavo.en.latam.activity.limousine.cabify;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.lantavo.en.latam.R;
import com.lantavo.en.latam.activity.BaseLatamActivity;
import com.lantavo.en.latam.adapter.CabifyCodeAdapter;
import com.lantavo.en.latam.net.entity.CabifyCodeEntity;
import com.lantavo.en.latam.ui.DividerItemDecoration;
import com.lantavo.en.latam.utils.DensityUtils;
import com.lantavo.en.latam.utils.UIHelper;

import java.util.LinkedList;
import java.util.List;

import callback.JsonCallback;
import com.lantavo.intlapp.utils.CollectionUtils2;
import popup.CommonPopupWindow;
import api.ApiUrls;
import com.example.dpnetword.HttpClient;
import app.http.RequestParams;

public class CabifyCodeActivity extends BaseLatamActivity implements BaseQuickAdapter.OnItemChildClickListener {
    private RecyclerView recyclerView;
    private CabifyCodeAdapter adapter;
    ClipboardManager clipboardManager;
    private CommonPopupWindow copyPopup;
    private ViewGroup rootView;
    /**
     * Created on the first copy tap and reused after that; onDestroy removes it from rootView so
     * no dismiss is left pending once the screen closes.
     */
    private Runnable dismissTask;
    /**
     * Adapter rows in order: the header at position 0, then one row per code item, so item i sits
     * at position i + 1.
     */
    private List<MultiItemEntity> dataList;
    /**
     * -1 asks for the whole list; any other value is the item index of the last single-row
     * refresh, and onRetry reuses it.
     */
    private int pageIndex = -1;
    private final int pageStart = 1;

    @Override
    protected void bindTitleBar(ConstraintLayout contentRootView) {
        super.bindTitleBar(contentRootView);
        // Kept as the anchor for the copy popup and as the view that posts the delayed
        // dismissTask.
        rootView = contentRootView;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cabifycode;
    }

    @Override
    protected boolean isToolbarVisible() {
        return true;
    }

    @Override
    protected void initViews() {
        ViewGroup loadingView = loadMaster.getLoadingView();
        // The loader's default children are cleared so that only the code-list skeleton shows
        // while the first request runs.
        loadingView.removeAllViews();
        LayoutInflater.from(this).inflate(R.layout.item_cabifycode_skeleton, loadingView, true);

        setToolbarTitle("cabfiy_redeemBtn");

        recyclerView = findViewById(R.id.rl_cabifycode_list);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // 5 dp converted to pixels for the current screen density, used as the gap between rows.
        int deviderHeight = DensityUtils.dp2px(this, 5f);
        DividerItemDecoration divider = new DividerItemDecoration(deviderHeight);
        divider.setDividerColor(ContextCompat.getColor(this, R.color.color_ededed));
        recyclerView.addItemDecoration(divider);

        adapter = new CabifyCodeAdapter(this);
        adapter.setOnItemChildClickListener(this);
        adapter.bindToRecyclerView(recyclerView);
        dataList = new LinkedList<>();
        loadMaster.showLoading();

        // pageIndex is still -1 here, so the first request has no index parameter and its response
        // fills the header and the full list.
        loadCodes(pageIndex);

    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return true;
    }


    private void loadCodes(int index) {
        RequestParams params = new RequestParams(ApiUrls.CABIFY_CODES);
        if (index != -1) {
            params.addParameter("index", index + "");
        }
        HttpClient.request(params, new JsonCallback<String>(this, false) {
            @Override
            public void onFailure(String errcode, String errmsg) {
                super.onFailure(errcode, errmsg);
                loadMaster.showError();
            }

            @Override
            public void onSuccess(String s) {
                CabifyCodeEntity entity = JSON.parseObject(s, CabifyCodeEntity.class);
                List<CabifyCodeEntity.DataBean.ListBean> list = entity.getData().getList();
                // A null or empty list shows the empty state, whether the whole list or a single
                // row was asked for.
                if (!CollectionUtils2.isEmpty(list)) {
                    loadMaster.showContent();
                    // -1 loads the whole list with its header; otherwise only the item at index is replaced,
                    // shifted by one for the header
                    if (index == -1) {
                        CabifyCodeEntity.DataBean.HeaderBean header = entity.getData().getHeader();
                        dataList.add(header);
                        dataList.addAll(list);
                        adapter.setNewData(dataList);
                    } else {
                        int newIndex = index + 1;
                        // Example: a tap at position 3 gave index 2, so the row at position 3 is
                        // removed and list item 2 from the response is put back in its place,
                        // leaving every other row as it was.
                        MultiItemEntity listBean = adapter.getData().remove(newIndex);
                        if (listBean != null) {
                            adapter.getData().add(newIndex, list.get(index));
                            adapter.notifyItemChanged(newIndex);
                        }
                    }
                } else {
                    loadMaster.showEmpty();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                loadMaster.showError();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The popup is closed before the activity is torn down, and the pending dismiss callback
        // is then dropped so it cannot run afterwards.
        if (copyPopup != null) {
            copyPopup.dismiss();
        }
        super.onDestroy();
        if (rootView != null && dismissTask != null) {
            rootView.removeCallbacks(dismissTask);
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.tv_item_cabifycode_redeemorjump: {
                MultiItemEntity multiItemEntity = this.adapter.getData().get(position);
                // Only code rows react; the header row is not a ListBean and is ignored.
                if (multiItemEntity instanceof CabifyCodeEntity.DataBean.ListBean) {
                    CabifyCodeEntity.DataBean.ListBean bean = (CabifyCodeEntity.DataBean.ListBean) multiItemEntity;
                    if (TextUtils.isEmpty(bean.getCode())) {
                        // Passes payload 1 so the adapter can rebind only part of this row before
                        // the fresh code arrives.
                        this.adapter.notifyItemChanged(position, 1);
                        // Subtracting one removes the header offset: position 3 becomes item index
                        // 2.
                        pageIndex = position - 1;
                        loadCodes(pageIndex);
                    } else {
                        openRedeemPage(bean);
                    }
                }
                break;
            }
            case R.id.tv_item_cabifycode_copy: {
                // The clipboard service and the popup are each fetched once, on first use, and
                // kept for later copies.
                if (clipboardManager == null) {
                    clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                }
                if (copyPopup == null) {
                    copyPopup = new CommonPopupWindow.Builder().setContext(this)
                            .setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                            .setLayout(R.layout.view_copy_popup)
                            .build();
                }
                copyPopup.showAsDropDown(rootView, 0, 0, 0);
                if (dismissTask == null) {
                    dismissTask = new Runnable() {
                        @Override
                        public void run() {
                            copyPopup.dismiss();
                        }
                    };
                }
                MultiItemEntity multiItemEntity = this.adapter.getData().get(position);
                if (multiItemEntity instanceof CabifyCodeEntity.DataBean.ListBean) {
                    String code = ((CabifyCodeEntity.DataBean.ListBean) multiItemEntity).getCode();
                    // "text" is only the clip label; the copied content is the row's code.
                    ClipData clip = ClipData.newPlainText("text", code);
                    clipboardManager.setPrimaryClip(clip);
                }
                // Every copy tap posts another dismiss on rootView, so the popup closes 2000 ms
                // after the tap.
                rootView.postDelayed(dismissTask, 2000);
                break;
            }
        }
    }

    private void openRedeemPage(CabifyCodeEntity.DataBean.ListBean data) {
        UIHelper.openCabifyRedeem(this, data);
    }

    @Override
    public void onRetry(View view) {
        super.onRetry(view);
        // Shows the loading view again and repeats the last request, either the full list or the
        // single row stored in pageIndex.
        loadMaster.showLoading();
        loadCodes(pageIndex);
    }
}
