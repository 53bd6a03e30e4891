/*
 * Lists countries with their phone abbreviations for the user to pick one, grouped by first letter
 * with a side letter index. initData starts an "init" load on a pool thread. Results arrive
 * through the loaded callbacks, are sorted, kept as the full list and shown; an empty result is
 * reloaded through UserDataManager instead. Typing in the search box cancels any running task and
 * starts a "search" task, or restores the full list when the text is blank. The letter index and
 * the list scrolling follow each other, and tapping a row finishes the activity with the chosen
 * item under "entity".
 */
package com.lantavo.en.latam.activity.common;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lantavo.en.latam.R;
import com.lantavo.en.latam.activity.BaseLatamActivity;
import com.lantavo.en.latam.manager.UserDataManager;
import com.lantavo.en.latam.net.entity.CountryListEntity;
import com.lantavo.intlapp.dpviews.LetterView;
import com.lantavo.intlapp.utils.CollectionUtils2;
import com.lantavo.intlapp.utils.IntentHelper;
import com.lantavo.intlapp.utils.ThreadPoolHelper;
import helper.ViewUtils;
import app.locale.LanguageManager;
import app.async.CountryListTask;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PhoneCodeActivity extends BaseLatamActivity implements CountryListTask.Listener,
        LetterView.LetterChangeListener, UserDataManager.CountryCallback {

    private LetterView letterView;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    /**
     * Full list from the last "init" load; restored when the search text is cleared.
     */
    private List<CountryListEntity.CountryItem> countryList;
    /**
     * True from initData until the pool task starts the load; while it is true, back presses are
     * ignored.
     */
    private boolean loading;
    /**
     * Holds the latest init or search task so a new search or onDestroy can cancel it.
     */
    private CountryListTask searchTask;
    private CountryAdapter adapter;
    private TextView emptyHintView;

    /**
     * Reads back the item that the item click listener put under "entity"; gives null when no
     * result Intent was passed.
     */
    public static CountryListEntity.CountryItem getCountryFromIntent(Intent data) {
        return data != null ? (CountryListEntity.CountryItem)
                data.getSerializableExtra("entity") : null;
    }

    @Override
    protected boolean hasTitleBar() {
        return true;
    }

    @Override
    public void onEmpty() {
        loadMaster.showError();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_phone_code;
    }

    @Override
    public void onLetterChanged(String[] validItems, int currentIndex, String currentItem) {
        // Scrolls so that the first row of the chosen letter sits at the top; a letter with no
        // rows gives -1 and leaves the list where it is.
        int position = adapter.findPositionByLetter(currentItem);
        if (position != -1) {
            layoutManager.scrollToPositionWithOffset(position, 0);
        }
    }

    @Override
    public void onBackPressed() {
        if (!loading) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        cancelSearchTask();
    }

    @Override
    public void onRetry(View v) {
        super.onRetry(v);
        loadMaster.showLoading();
        // Retry reloads through UserDataManager rather than through a CountryListTask.
        UserDataManager.loadCountryList(this, this);
    }

    @Override
    public void onCountriesLoaded(String from, List<CountryListEntity.CountryItem> data, List<String> letters) {
        // "init" results replace the kept full list and feed the letter index, and an empty init
        // list triggers a reload instead of showing content. Any other source, such as search,
        // only replaces the shown rows and leaves the full list and the letters alone.
        if ("init".equals(from)) {
            countryList = data;
            if (!CollectionUtils2.isEmpty(data)) {
                loadMaster.showContent();
                showList(data);
                letterView.setLetters(letters);
            } else {
                UserDataManager.loadCountryList(this, this);
            }
        } else {
            showList(data);
        }
    }

    @Override
    protected boolean isLoadMasterEnabled() {
        return true;
    }

    @Override
    protected void initData() {
        loading = true;
        loadMaster.showLoading();
        ThreadPoolHelper.submitTask(new Runnable() {
            @Override
            public void run() {
                // Cleared as soon as the pool task runs, before any result arrives.
                loading = false;
                searchTask = new CountryListTask("init", PhoneCodeActivity.this);
                searchTask.execute();
            }
        });
    }

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        getStatusBarHelper().statusBarDarkFont(false);
    }

    @Override
    public void onCountriesLoaded(List<CountryListEntity.CountryItem> list, List<String> letterList) {
        // Sorting by first word makes each letter one contiguous group, which findPositionByLetter
        // and isFirstOfLetter depend on; the sorted data is then passed on as an "init" load.
        Collections.sort(list, new Comparator<CountryListEntity.CountryItem>() {
            @Override
            public int compare(CountryListEntity.CountryItem o1, CountryListEntity.CountryItem o2) {
                return o1.getFirstWord().compareTo(o2.getFirstWord());
            }
        });
        CollectionUtils2.sortStrings(letterList);
        onCountriesLoaded("init", list, letterList);
    }

    private void updateAdapter(List<CountryListEntity.CountryItem> list) {
        // An empty list leaves the adapter untouched; after a search the adapter was already
        // cleared, so an empty result shows no rows.
        if (!CollectionUtils2.isEmpty(list)) {
            adapter.replaceData(list);
        }
    }

    private void cancelSearchTask() {
        if (searchTask != null) {
            searchTask.cancel(true);
        }
    }

    @Override
    protected void initView() {
        findViewById(R.id.cl_title_text).setBackgroundResource(R.drawable.bg_full_grey_r29_0);
        loadMaster.getLoadingView().setBackgroundColor(ContextCompat.getColor(this, R.color.color_grey));
        titleView.setTextSize(22);
        recyclerView = findViewById(R.id.rv_phone_code);
        letterView = findViewById(R.id.mllv_phone);
        letterView.setOnLetterChangeListener(this);
        EditText editText = findViewById(R.id.et_search);

        String title = getIntent().getStringExtra(Intent.EXTRA_TITLE);
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        } else {
            setTitleByKey("country_or_region");
        }

        editText.setHint(LanguageManager.getString("Limousine_phoneCountryCode_placeholder"));
        editText.addTextChangedListener(searchWatcher);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new CountryAdapter();
        adapter.setOnItemClickListener(itemClickListener);
        final int spacing = ViewUtils.dp2px(activity, 10);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                                       @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
                // The first row gets one spacing at the top, the first row of each later letter
                // group gets two, and the last row gets one at the bottom. With 10 dp at density 3
                // the spacing is 30 px, so a group start gets 60 px.
                if (position == 0) {
                    outRect.top = spacing;
                } else {
                    if (isFirstOfLetter(adapter, position)) {
                        outRect.top = spacing * 2;
                    }
                }

                if (position == state.getItemCount() - 1) {
                    outRect.bottom = spacing;
                }
            }
        });
        recyclerView.setAdapter(adapter);

        emptyHintView = findViewById(R.id.tv_empty_hint);
        emptyHintView.setText(LanguageManager.getString("v3_index_nodata"));
        emptyHintView.setGravity(Gravity.CENTER);
        emptyHintView.setBackgroundColor(Color.WHITE);
    }

    private static class CountryAdapter extends BaseQuickAdapter<CountryListEntity.CountryItem, BaseViewHolder> {

        public CountryAdapter() {
            this(null);
        }

        public CountryAdapter(@Nullable List<CountryListEntity.CountryItem> data) {
            super(R.layout.item_phone_code, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, CountryListEntity.CountryItem item) {
            // The letter header is visible only on the first row of each group, because setGone
            // with true shows the view and with false hides it.
            boolean isFirst = helper.getLayoutPosition() == 0 || isFirstOfLetter(this, helper.getLayoutPosition());

            String countryName = item.getName();
            // An item with abbreviation "ABC" is shown as "Name (ABC)"; an empty abbreviation
            // leaves the name alone.
            if (!TextUtils.isEmpty(item.getTelabbr())) {
                countryName += " (" + item.getTelabbr() + ")";
            }
            helper.setGone(R.id.tv_word, isFirst)
                    .setText(R.id.tv_word, item.getFirstWord())
                    .setText(R.id.tv_name, countryName);
        }

        /**
         * get first position of item
         */
        public int findPositionByLetter(String firstWord) {
            // A linear scan returning the first match, so it relies on rows being grouped; an
            // empty or null letter gives -1.
            if (!TextUtils.isEmpty(firstWord)) {
                for (int i = 0; i < getData().size(); i++) {
                    if (firstWord.equals(getData().get(i).getFirstWord())) {
                        return i;
                    }
                }
            }
            return -1;
        }
    }

    private static boolean isFirstOfLetter(CountryAdapter adapter, int position) {
        boolean result = false;
        // Position 0 returns false here and callers test it separately. A row starts a group when
        // its first word is non-null and differs from the previous row's: rows "B" and "C" at
        // positions 4 and 5 make 5 a start.
        if (position > 0) {
            CountryListEntity.CountryItem item1 = adapter.getData().get(position);
            CountryListEntity.CountryItem item2 = adapter.getData().get(position - 1);
            result = item1.getFirstWord() != null && !item1.getFirstWord().equals(item2.getFirstWord());
        }
        return result;
    }


    // 更新List
    private void showList(List<CountryListEntity.CountryItem> data) {
        // The empty hint shows for null or empty data, and the letter index is reset to its first
        // entry.
        emptyHintView.setVisibility(CollectionUtils2.isEmpty(data) ? View.VISIBLE : View.GONE);
        updateAdapter(data);
        letterView.setCurrentPosition(0);
        // The scroll listener is removed when typing starts or a row is tapped, and is added here
        // once rows are shown.
        recyclerView.addOnScrollListener(scrollListener);
    }


    // 滚动更新索引
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            try {
                // Uses the first fully visible row; NO_POSITION, as while rows are cleared, leaves
                // the index as it is, and the catch covers a failure reading that row.
                int ret = layoutManager.findFirstCompletelyVisibleItemPosition();
                if (ret != RecyclerView.NO_POSITION) {
                    letterView.setCurrentLetter(adapter.getData().get(ret).getFirstWord());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };


    private TextWatcher searchWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Stops index updates while the shown data is about to be replaced.
            recyclerView.removeOnScrollListener(scrollListener);
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            cancelSearchTask();
            // Rows are cleared before either branch, so a blank query shows countryList and a
            // search shows nothing until its result arrives.
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
            // Whitespace-only text counts as blank, and the trimmed text is what the search
            // receives.
            if (TextUtils.isEmpty(s.toString().trim())) {
                showList(countryList);
            } else {
                searchTask = new CountryListTask("search", PhoneCodeActivity.this);
                searchTask.execute(s.toString().trim());
            }
        }
    };


    private BaseQuickAdapter.OnItemClickListener itemClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            // The listener is removed so no index update runs while finishing; the item is read
            // from the activity's own adapter field, not from the callback's adapter parameter.
            recyclerView.removeOnScrollListener(scrollListener);
            CountryListEntity.CountryItem item = PhoneCodeActivity.this.adapter.getData().get(position);
            Bundle bundle = new Bundle();
            bundle.putSerializable("entity", item);
            IntentHelper.finishOk(PhoneCodeActivity.this, bundle);
        }
    };
}
