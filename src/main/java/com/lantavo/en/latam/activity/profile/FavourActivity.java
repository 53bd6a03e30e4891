/*
 * Lists the favourites kept in FavourStore that belong to the current user and language, and opens
 * a detail screen when a row is tapped. On every resume, each store entry's JSON value is parsed
 * into a string map, filtered, and placed in a list that the adapter, the row click listener and
 * the delete buttons all share. A tap dispatches on the item's "type" value. The delete icon
 * removes the entry from FavourStore and from the list by the position saved at bind time, then
 * redraws all rows.
 */
package com.lantavo.en.latam.activity.profile;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import api.ApiUrls;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lantavo.en.latam.R;
import com.lantavo.en.latam.activity.BaseLatamActivity;
import com.lantavo.en.latam.ktx.ui.dining.DiningDetailsActivityKt;
import com.lantavo.en.latam.ktx.ui.lounge.LoungeDetailsActivityKt;
import com.lantavo.en.latam.ktx.ui.retail.RetailDetailsActivity;
import com.lantavo.en.latam.ui.EmptyStoreView;
import com.lantavo.en.latam.utils.AppHelper;
import com.lantavo.en.latam.utils.FavourStore;
import com.lantavo.intlapp.utils.GlideUtils;
import guard.ClickGuard;
import locale.LocaleStrings;
import com.lantavo.intlapp.utils.ActivityNavigator;
import trace.MethodTrace;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class FavourActivity extends BaseLatamActivity {
    private FavourAdapter favourAdapter;
    private RecyclerView recyclerView;
    /**
     * Shared state: setNewData receives this same instance, and both row taps and deletes index
     * into it by position.
     */
    private ArrayList<HashMap<String, String>> favours = new ArrayList();
    /**
     * Only "lounge", "dining", "spa" and "retail" lead anywhere; any other type is ignored. Any
     * exception thrown during lookup or navigation is only printed.
     */
    private BaseQuickAdapter.OnItemClickListener itemClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            try {
                HashMap<String, String> item = favours.get(position);
                String type = item.get("type");
                String id = item.get("id");
                if (type.equals("lounge"))
                    openLoungeDetail(id);
                else if (type.equals("dining"))
                    openDiningDetail(id);
                else if (type.equals("spa"))
                    openSpaDetail(id);
                else if (type.equals("retail"))
                    openRetailDetail(id);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };


    private class FavourAdapter extends BaseQuickAdapter<HashMap<String, String>, BaseViewHolder> {

        public FavourAdapter() {
            super(R.layout.item_favour);
        }

        @Override
        protected void convert(BaseViewHolder helper, HashMap<String, String> item) {
            ImageView del = helper.getView(R.id.iv_del);
            ImageView bg = helper.getView(R.id.iv_image);

            // 图片
            GlideUtils.loadImageWithPlaceholder(FavourActivity.this, item.get("img"), bg, R.drawable.default_lounge);
            // 描述1
            String des1 = item.get("businesshours");
            // The "businesshours" value is null when the JSON has no such field, and that hides
            // the first description line.
            if (des1 != null) {
                helper.setText(R.id.tv_des1, des1).setVisible(R.id.tv_des1, true);
            } else {
                helper.setVisible(R.id.tv_des1, false);
            }
            // 描述2
            StringBuilder sb = new StringBuilder();
            if (item.get("cityName") != null) {
                sb.append(item.get("cityName"));
            }
            if (item.get("terminal") != null) {
                sb.append(", ");
                sb.append(item.get("terminal"));
            }
            if (item.get("location") != null) {
                sb.append(", ");
                sb.append(item.get("location"));
            }

            helper.setText(R.id.tv_des2, sb)
                    .setText(R.id.tv_name, item.get("name"));
            // The position is saved on the icon when the row is bound; the click reads it back as
            // the index into favours.
            del.setTag(helper.getAdapterPosition());
            del.setOnClickListener(new View.OnClickListener() {
                private ClickGuard clickGuard;

                @Override
                public void onClick(View v) {
                    if (clickGuard == null) {
                        clickGuard = new ClickGuard();
                    }
                    MethodTrace methodTrace = MethodTrace.create("com/lantavo/en/latam/activity/profile/FavourActivity$FavourAdapter$1",
                            "onClick", new Object[]{v});
                    if (clickGuard.isBlocked(methodTrace)) return;
                    int index = Integer.parseInt(v.getTag().toString());
                    HashMap<String, String> _item = favours.get(index);
                    String id = _item.get("id");
                    // The entry is removed from the persistent store by its id first, then from
                    // the in-memory list at that index.
                    FavourStore.remove(mContext, id);
                    favours.remove(index);
                    // A full refresh rebinds every row, so each delete icon's tag is renumbered
                    // after the removal.
                    favourAdapter.notifyDataSetChanged();
                }
            });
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
        setTitleText("Favourites");
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        favourAdapter = new FavourAdapter();
        // The listener reads favours by position, so it depends on the adapter showing this same
        // list.
        favourAdapter.setOnItemClickListener(itemClickListener);
        recyclerView.setAdapter(favourAdapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on each resume picks up favourites added or removed on other screens.
        loadFavours();
    }

    private void loadFavours() {
        try {
            // The list is cleared first, so repeated resumes do not duplicate rows.
            favours.clear();
            Iterator<?> it = FavourStore.getEntries(this);
            while (it.hasNext()) {
                Map.Entry<?, ?> entry = (Map.Entry<?, ?>) it.next();
                String key = entry.getKey().toString();
                String object = entry.getValue().toString();

                JSONObject json = new JSONObject(object);
                HashMap<String, String> item = new HashMap<>();
                item.put("id", key);
                // Fields missing from the JSON become "", except location, businesshours and
                // terminal, which become null, and lang, which defaults to "en_US".
                item.put("user_id", json.has("user_id") ? json.getString("user_id") : "");
                item.put("name", json.has("name") ? json.getString("name") : "");
                item.put("cityName", json.has("cityName") ? json.getString("cityName") : "");
                item.put("location", json.optString("location", null));
                item.put("businesshours", json.optString("businesshours", null));
                item.put("terminal", json.optString("terminal", null));
                item.put("img", json.has("img") ? json.getString("img") : "");
                item.put("type", json.has("type") ? json.getString("type") : "");
                item.put("lang", json.has("lang") ? json.getString("lang") : "en_US");
                // Entries are kept only when lang equals ApiUrls.getLanguage() and user_id equals
                // this id; both comparisons are exact string matches.
                String userId = AppHelper.getUserId();
                // Only show favourites of the current language and user
                if (item.get("lang").equals(ApiUrls.getLanguage()) && item.get("user_id").equals(userId))
                    favours.add(item);
            }

            // The adapter is given the shared list itself.
            favourAdapter.setNewData(favours);
            // The empty view with the no-favourite tip shows when no entries pass the filter.
            favourAdapter.setEmptyView(new EmptyStoreView(this)
                    .setImageRes(R.drawable.empty_lounge)
                    .setTipText(LocaleStrings.get("no_favourite")));
        } catch (Exception e) {
            // Any failure, such as a stored value that is not valid JSON, stops the pass before
            // setNewData runs and is only printed.
            e.printStackTrace();
        }
    }

    private void openSpaDetail(String id) {

    }

    private void openDiningDetail(String id) {
        Bundle extras = new Bundle();
        // Dining and lounge screens receive the store key under "id", while the retail screen
        // receives it under "retailCodes".
        extras.putString("id", id);
        ActivityNavigator.startActivityWithExtras(this, DiningDetailsActivityKt.class, extras);
    }

    private void openRetailDetail(String id) {
        Bundle extras = new Bundle();
        extras.putString("retailCodes", id);
        ActivityNavigator.startActivityWithExtras(this, RetailDetailsActivity.class, extras);
    }

    private void openLoungeDetail(String id) {
        Bundle extras = new Bundle();
        extras.putString("id", id);
        ActivityNavigator.startActivityWithExtras(this, LoungeDetailsActivityKt.class, extras);
    }
}
