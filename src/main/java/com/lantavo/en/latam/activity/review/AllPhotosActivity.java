/*
 * Shows a paged, three-column grid of shared photos fetched for a share code and code type taken
 * from the launching intent, and opens a detail screen for a tapped photo. Each request asks for
 * currentPage, appends the returned items to one growing list that the adapter displays, stores
 * the page count and header object, then advances the page. Swipe-to-refresh clears the list and
 * starts again from page 1, and scrolling to the end asks for the next page while pages remain.
 * The refresh layout's refreshing flag doubles as the in-flight marker that blocks load-more while
 * a request runs.
 */
package com.lantavo.en.latam.activity.review;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lantavo.en.latam.R;
import com.lantavo.en.latam.activity.BaseLatamActivity;
import com.lantavo.en.latam.callback.ResponseCallback;
import com.lantavo.en.latam.widget.DividerGridItemDecoration;
import com.lantavo.en.latam.ui.LoadMoreRecyclerView;
import com.lantavo.intlapp.dpviews.NoDataFoundView;
import com.lantavo.intlapp.dpviews.NoInternetView;
import com.lantavo.intlapp.utils.ActivityNavigator;
import com.lantavo.intlapp.utils.LogUtils;
import com.example.dpnetword.HttpClient;
import com.example.dpnetword.HttpRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AllPhotosActivity extends BaseLatamActivity {

    private SwipeRefreshLayout refreshLayout;                     //刷新
    private LoadMoreRecyclerView photoList;                        //照片显示器（触发时自动加载更多的 RecyclerView。）
    private LinearLayout errorLayout;                            //错误提示
    private NoInternetView noInternetView;                        //错误提示，没网
    private NoDataFoundView noDataView;                            //错误提示（没有数据）
    private GridLayoutManager gridLayoutManager;                //网格布局管理器
    private PhotoGridAdapter photoAdapter;                        //照片网格布局适配器

    private String shareCode = "";
    private String codeType = "1";                                 //code类型
    /**
     * Next page to request, counted from 1; it is incremented only after a successful parse, so a
     * failed or unparsable response leaves it on the same page.
     */
    private int currentPage = 1;
    /**
     * Page count from the last response; it is 0 until the first response arrives, which blocks
     * load-more until then because 1 <= 0 is false.
     */
    private int totalPage;                                            //所有页数
    private RequestManager glideRequestManager;                        //GLIDE图片加载框架
    /**
     * The adapter uses this list as its data, so it is changed in place and followed by
     * notifyDataSetChanged rather than replaced.
     */
    private List<JSONObject> photos = new ArrayList<>();            //当前所有照片
    /**
     * Overwritten by each page, and null when a response lacks "list".
     */
    private JSONObject picContent;                                    //当前照片头

    /**
     * 点击每张照片事件
     */
    private BaseQuickAdapter.OnItemClickListener itemClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            openPhotoDetail(position);
        }
    };

    final void superOnCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    // Creation is delegated to ReviewHooks
    @Override
    protected void onCreate(Bundle bundle) {
        ReviewHooks.onCreate(this, bundle);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_all_photos;
    }                                //获取布局ID

    @Override
    protected void initView() {

        setTitleText("shareImg_title_photo");
        refreshLayout = findViewById(R.id.swipe_container);
        initRefresh();
        errorLayout = findViewById(R.id.ll_Error);
        noDataView = findViewById(R.id.view_no_data);
        noInternetView = findViewById(R.id.view_no_internet);
        photoList = findViewById(R.id.rv_img);

        gridLayoutManager = new GridLayoutManager(this, 3);
        photoList.setLayoutManager(gridLayoutManager);
        photoList.addItemDecoration(new DividerGridItemDecoration(this));
        photoAdapter = new PhotoGridAdapter(R.layout.item_grid_image, photos);
        photoAdapter.setOnItemClickListener(itemClickListener);
        photoList.setAdapter(photoAdapter);
        photoList.setLoadMoreListener(new LoadMoreRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                LogUtils.debug(TAG,"------>onLoadMore");
                // Example: with totalPage 3, pages 1 to 3 load and currentPage becomes 4, after
                // which this check fails and scrolling loads nothing more.
                if(currentPage <= totalPage && !refreshLayout.isRefreshing())
                    loadPhotos();
            }
        });
        // Reads shareCode and codeType, so init must already have filled them in.
        loadPhotos();
    }

    //初始化刷新列表
    private void initRefresh() {
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_light);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing the list and resetting both counters makes the refresh start from page
                // 1 with an empty grid, and totalPage at 0 keeps load-more off until the new first
                // response.
                if (photos != null) {
                    photos.clear();
                    photoAdapter.notifyDataSetChanged();
                }
                currentPage = 1;
                totalPage = 0;
                loadPhotos();
            }
        });
    }

    @Override
    protected void init() {
        super.init();
        glideRequestManager = Glide.with(this);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // The defaults are overwritten only when extras exist; the code goes out with each
            // request and codeType is also forwarded to the detail screen.
            shareCode = bundle.getString("code");
            codeType = bundle.getString("codeType");
        }
    }

    private void loadPhotos() {
        // Setting refreshing here marks a request as running, which the load-more listener checks.
        refreshLayout.setRefreshing(true);
        LogUtils.debug(TAG,"------->加载第 " + currentPage + "页");
        HttpRequest request = new HttpRequest("https://api.example/visa/latam/share/getAllPic");
        request.addParam("code", shareCode);
        request.addParam("page", "" + currentPage);
        request.addParam("codeType", codeType);
        HttpClient.send(request, new ResponseCallback<String>(this, false) {
            @Override
            public void onSuccess(String response) {
                try {
                    // Stopped before parsing, so a parse exception below still clears the spinner
                    // while leaving currentPage unchanged.
                    refreshLayout.setRefreshing(false);
                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray listImg = jsonObject.has("listImg") ? jsonObject.getJSONArray("listImg") : null;
                    // Header and page count are replaced by each page, not merged.
                    picContent = jsonObject.has("list") ? jsonObject.getJSONObject("list") : null;
                    totalPage = jsonObject.has("totalPage") ? jsonObject.getInt("totalPage") : 0;
                    if (listImg != null) {
                        LogUtils.debug(TAG,"------>listImg = " + listImg.length());
                        if (listImg.length() != 0) {
                            JSONObject mImgDetail;
                            for (int i = 0; i < listImg.length(); i++) {
                                mImgDetail = (JSONObject) listImg.get(i);
                                if (mImgDetail != null) {
                                    photos.add(mImgDetail);
                                }

                            }
                        }
                    }

                    LogUtils.debug(TAG,"------>totalPage = " + totalPage);

                    // The empty state is shown only for the first page, checked before the
                    // increment below; a later page returning nothing keeps the photos already
                    // shown.
                    if (photos.size() == 0 && currentPage == 1) {
                        errorLayout.setVisibility(View.VISIBLE);
                        photoList.setVisibility(View.GONE);
                        noInternetView.setVisibility(View.GONE);
                        noDataView.setVisibility(View.VISIBLE);
                    } else {
                        errorLayout.setVisibility(View.GONE);
                        photoList.setVisibility(View.VISIBLE);
                        noInternetView.setVisibility(View.GONE);
                        noDataView.setVisibility(View.GONE);
                    }
                    photoAdapter.notifyDataSetChanged();
                    currentPage++;
                } catch (Exception e) {
                    LogUtils.error(this, e.getMessage());
                }
            }

            @Override
            public void onError(Throwable error, boolean serverAvailable) {
                // A failed request hides the grid and shows the no-internet view even when earlier
                // pages were loaded, and currentPage is not advanced.
                super.onError(error, serverAvailable);
                refreshLayout.setRefreshing(false);
                errorLayout.setVisibility(View.VISIBLE);
                photoList.setVisibility(View.GONE);
                noDataView.setVisibility(View.GONE);
                noInternetView.setVisibility(View.VISIBLE);
            }
        });
    }

    //动作：进入照片详情

    private void openPhotoDetail(int position) {
        try {
            Bundle bundle = new Bundle();
            // The position goes as a string, and the whole list as one JSON array text, because
            // ArrayList.toString joins each JSONObject's JSON form, so the detail screen gets
            // every loaded photo plus the index.
            bundle.putString("position", position + "");
            bundle.putString("nearbyShareImg", photos.toString());
            // When picContent is null, toString throws here and the catch only logs, so no detail
            // screen opens.
            bundle.putString("picContent", picContent.toString());
            bundle.putString("codeType", codeType);
            ActivityNavigator.startActivity(this, PhotoDetailActivity.class,bundle);
        }catch (Exception e) {
            LogUtils.error(this, e.getMessage());
        }
    }

    /**
     * 照片网格布局适配器
     */
    private class PhotoGridAdapter extends BaseQuickAdapter<JSONObject, BaseViewHolder> {

        public PhotoGridAdapter(int layoutResId, List<JSONObject> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, JSONObject item) {
            // 获取图片view
            ImageView imageView = helper.getView(R.id.imageView);
            // 获取图片地址
            String url = item.optString("thumb");
            // 区分网络图片 本地图片
            Uri uri = null;
            // Thumbs starting with "http", which also covers https, load as URLs; anything else is
            // treated as a local file path.
            if (url.startsWith("http")) {
                uri = Uri.parse(url);
            } else {
                uri = Uri.fromFile(new File(url));
            }
            // GLIDE设置图片显示属性
            glideRequestManager.load(uri)
                    .thumbnail(0.1f)
                    .centerCrop()
                    .dontAnimate()
                    .override(800, 800)
                    .placeholder(R.drawable.default_lounge)
                    .error(R.drawable.default_lounge)
                    .into(imageView);                            //绑定view

        }
    }
}
