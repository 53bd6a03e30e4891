/*
 * Shows a four-page swipeable user guide with a page indicator and a close or skip link. The link
 * label depends on the hide flag from newInstance: when it is set the label is always "close",
 * otherwise it reads "Skip" and becomes "done" on the last page. Clicking the link asks a
 * UserGuideActivity host to finish with a result.
 */
package com.lantavo.en.latam.fragment;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import trace.ClickTrace;

import com.lantavo.en.latam.R;
import com.lantavo.en.latam.activity.common.UserGuideActivity;
import com.lantavo.en.latam.adapter.UserGuideAdapter;
import com.lantavo.en.latam.net.entity.UserGuideEntity;
import com.lantavo.en.latam.widget.BannerIndicatorView;

import java.util.ArrayList;
import java.util.List;

import guard.ClickGuard;

import app.locale.LanguageManager;

public class UserGuideFragment extends BaseLatamFragment {
    private ClickGuard clickFilter3;

    public static UserGuideFragment newInstance(boolean hideTakeTour) {

        Bundle args = new Bundle();
        UserGuideFragment fragment = new UserGuideFragment();
        // The flag is read back in initViews under this key, and it decides both the initial label
        // and whether paging changes it.
        args.putBoolean("extra_hide_take_tour", hideTakeTour);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initViews() {
        TextView tvSkip = (TextView) findAndBindClick(R.id.tv_close, true);
        //下划线
        tvSkip.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        // Missing arguments count as false, so the skip and done behaviour is the default.
        boolean hideTakeTour = arguments != null && arguments.getBoolean("extra_hide_take_tour");
        tvSkip.setText(hideTakeTour ? LanguageManager.getString("close") : LanguageManager.getString("Skip"));
        ViewPager2 viewPager2 = (ViewPager2) findView(R.id.viewpager2);
        viewPager2.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
        // The page order here sets the swipe order; only the first page has no second text line.
        List<UserGuideEntity> guideList = new ArrayList<>();
        guideList.add(new UserGuideEntity(LanguageManager.getString("user_guide1"), null, R.drawable.icon_user_guide_intro1));
        guideList.add(new UserGuideEntity(LanguageManager.getString("dev_user_guide2"), LanguageManager.getString("dev_user_guide2_1"), R.drawable.icon_user_guide_intro2));
        guideList.add(new UserGuideEntity(LanguageManager.getString("dev_user_guide3"), LanguageManager.getString("dev_user_guide3_1"), R.drawable.icon_user_guide_intro3));
        guideList.add(new UserGuideEntity(LanguageManager.getString("dev_user_guide4"), LanguageManager.getString("dev_user_guide4_1"), R.drawable.icon_user_guide_intro4));

        UserGuideAdapter adapter = new UserGuideAdapter(guideList);

        viewPager2.setAdapter(adapter);
        BannerIndicatorView indicatorView = (BannerIndicatorView) findView(R.id.view_indicator);
        // The indicator count comes from the list size, so adding or removing a page keeps the
        // dots in step with the pager.
        indicatorView.setCount(guideList.size(), R.drawable.selector_user_guide_point);
        viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                indicatorView.setPosition(position);
                // When the hide flag is set the label stays "close" on every page. Otherwise, with
                // four pages, positions 0 to 2 show "Skip" and position 3, which equals size minus
                // 1, shows "done".
                if (!hideTakeTour) {
                    tvSkip.setText(LanguageManager.getString(position != guideList.size() - 1 ? "Skip" : "done"));
                }
            }
        });
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        // Applies the configuration to the same bar the base class set up, after it has been
        // initialised.
        configImmersionBar(getImmersionBar());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_user_guide;
    }

    @Override
    public void onClick(View v) {
        if (clickFilter3 == null) {
            clickFilter3 = new ClickGuard();
        }
        if (clickFilter3.shouldBlock(ClickTrace.create("com/lantavo/en/latam/fragment/UserGuideFragment", "onClick", new Object[]{v}))) {
            return;
        }
        super.onClick(v);
        switch (v.getId()) {
            // tv_close is the only handled id, whether its label reads close, Skip or done, so all
            // three finish the guide in the same way.
            case R.id.tv_close:
                if (activity instanceof UserGuideActivity) {
                    ((UserGuideActivity) activity).finishWithResult();
                }
                break;
        }
    }
}
