/*
 * Supplies the shared title bar, loading view and page-view tracking for the app's fragments.
 * addTitleBar inflates the title bar layout into the root, finds its views, wires the back button
 * and loads the top logo, then hands the bar to onTitleBarCreated. onResume reports a page view
 * whenever getPageName returns a name, so subclasses can turn tracking off by returning null.
 */
package com.lantavo.en.latam.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;

import com.lantavo.en.latam.R;
import com.lantavo.en.latam.net.entity.DragonImageEntity;
import com.lantavo.en.latam.utils.LogoUtils;
import com.lantavo.en.latam.utils.UIHelper;
import com.lantavo.en.latam.utils.analytics.AnalyticsTracker;
import com.lantavo.en.latam.utils.analytics.PageNameResolver;
import com.lantavo.intlapp.dpviews.LoadMaster;
import com.lantavo.intlapp.modules.base.fragment.BaseMvcFragment;
import com.lantavo.intlapp.utils.GlideUtils;

import loading.LoadMasterFactory;

public abstract class BaseLatamFragment extends BaseMvcFragment {

    protected ImageButton btnBack;

    protected TextView tvBackDes;

    protected ImageView ivLogo;

    /**
     * Each view may be missing from the inflated title bar layout, so the back click and the logo
     * load only happen for views that are present.
     */
    private void initTitleBar(View view) {
        btnBack = view.findViewById(R.id.btn_back);
        tvBackDes = view.findViewById(R.id.tv_back_des);
        ivLogo = view.findViewById(R.id.iv_logo);
        titleView = view.findViewById(R.id.tv_title);
        if (btnBack != null) {
            btnBack.setOnClickListener(this);
        }
        if (ivLogo != null) {
            // The logo arrives through a callback, so ivLogo must still be set when loadTopLogo
            // runs; logo_home stays as the placeholder until the image loads.
            LogoUtils.loadLogo(activity, this::loadTopLogo);
        }
    }

    private void loadTopLogo(DragonImageEntity entity) {
        GlideUtils.loadPlaceholderImage(activity, entity.getTopLogo(), ivLogo, R.drawable.logo_home);
    }

    @Override
    protected LoadMaster createLoadMaster(Context context) {
        return LoadMasterFactory.create(context, null, this);
    }

    @Override
    protected void addTitleBar(@NonNull LayoutInflater inflater, LinearLayout rootView) {
        // The layout is attached to rootView before the lookup, because constraint_title is only
        // findable once it is part of that tree.
        getLayoutInflater().inflate(getTitleBarLayoutRes(), rootView, true);
        ConstraintLayout titleLayout = rootView.findViewById(R.id.constraint_title);
        initTitleBar(titleLayout);
        // Runs after initTitleBar, so subclass code here can rely on btnBack, tvBackDes, ivLogo
        // and titleView already being assigned.
        onTitleBarCreated(titleLayout);
    }

    @Override
    public void onResume() {
        super.onResume();
        String pageName = getPageName();
        if (pageName != null) {
            // The simple class name is sent along with the resolved name, so subclasses that
            // override getPageName still report under their own class.
            AnalyticsTracker.trackPageView(getClass().getSimpleName(), pageName);
        }
    }

    /**
     * 注意，该方法可以返回null
     *
     * @return 返回null时，则不会埋点
     */
    @Nullable
    protected String getPageName() {
        return PageNameResolver.resolvePageName(this.getClass());
    }

    @LayoutRes
    protected int getTitleBarLayoutRes() {
        // Subclasses can return another layout, but it must contain constraint_title or the
        // initTitleBar call will fail.
        return R.layout.layout_newbar;
    }

    protected DialogFragment showChildDialog() {
        return UIHelper.showUnavailableDialog(getChildFragmentManager());
    }

}
