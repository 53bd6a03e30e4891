/*
 * Binds the profile screen's mixed rows: a logo title, a user or guest card, a row with membership
 * and payment-card click targets, and function entries with counters. convert picks a binder by
 * view type. Partial refreshes go through refreshNotifyItemChanged, and the payload's class picks
 * a narrow rebind in onBindViewHolder: only the logo, the user card without its click ids, or only
 * a function's counter. Per-row state lives on the entity itself, such as whether the user's
 * details are unmasked. Child-view clicks are registered through the base adapter's child-click
 * ids for an outside listener to handle.
 */
package com.lantavo.en.latam.adapter;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import trace.ClickTrace;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.lantavo.en.latam.R;
import com.lantavo.en.latam.net.entity.DragonImageEntity;
import com.lantavo.en.latam.net.entity.ProfileFunctionEntity;
import com.lantavo.en.latam.net.entity.ProfileMultiItemEntity;
import com.lantavo.en.latam.net.entity.ProfileUserEntity;
import com.lantavo.en.latam.utils.RegionManager;
import com.lantavo.en.latam.utils.RichTextUtils;
import com.lantavo.intlapp.utils.CollectionUtils2;
import com.lantavo.intlapp.utils.GlideUtils;
import com.lantavo.intlapp.utils.SpanUtils;

import helper.ViewUtils;

import guard.ClickGuard;

import java.util.List;

import app.locale.LanguageManager;

public class ProfileAdapter extends BaseMultiItemQuickAdapter<ProfileMultiItemEntity, BaseViewHolder> {

    /**
     * Starts with the given rows; more are supplied later through the base adapter's data methods.
     */
    public ProfileAdapter(List<ProfileMultiItemEntity> data) {
        super(data);
    }


    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        // With no payloads, the full bind runs and ends in convert. Otherwise only the first
        // payload is read and any others are ignored.
        if (CollectionUtils2.isEmptyCollection(payloads)) {
            super.onBindViewHolder(holder, position, payloads);
        } else {
            Object object = payloads.get(0);
            // A payload of any other class changes nothing, so the row keeps what it last showed.
            if (object instanceof DragonImageEntity) {
                loadLogo(((DragonImageEntity) object).getTopLogo(), holder);
            } else if (object instanceof ProfileUserEntity) {
                // false keeps click ids from being registered again on a partial redraw, because
                // the full bind already set them up.
                bindUser(holder, (ProfileUserEntity) object, false);
            } else if (object instanceof ProfileFunctionEntity) {
                bindCount(holder, (ProfileFunctionEntity) object);
            }
        }
    }

    /**
     * Rebinds the row at position with the payload, which names the part of the row to redraw (see
     * onBindViewHolder); header rows are counted in.
     */
    public void refreshNotifyItemChanged(int position, Object payload) {
        // For example, with one header view, data index 2 is notified at adapter position 3.
        notifyItemChanged(position + getHeaderLayoutCount(), payload);
    }

    private void bindCount(BaseViewHolder holder, ProfileFunctionEntity entity) {
        // A count of 0 hides the counter view with GONE, so it takes no space. Any other value,
        // including a negative one, is shown as text.
        TextView tvCount = holder.getView(R.id.tv_count);
        if (entity.getCount() != 0) {
            tvCount.setVisibility(View.VISIBLE);
            tvCount.setText(String.valueOf(entity.getCount()));
        } else {
            tvCount.setVisibility(View.GONE);
        }
    }

    /**
     * Runs from the eye icon. A ClickGuard, created on first use and kept by the adapter, may
     * block the click. Otherwise the entity's visibility flag is flipped and the whole row is
     * rebound.
     */
    private void toggleUserInfo(ProfileUserEntity entity, BaseViewHolder holder, View v) {
        if (clickGuard == null) {
            clickGuard = new ClickGuard();
        }
        ClickTrace trace = ClickTrace.of("com/lantavo/en/latam/adapter/ProfileAdapter", "lambda$setupUser$0",
                new Object[]{v});
        if (clickGuard.isBlocked(trace)) {
            return;
        }

        entity.setUserInfoVisible(!entity.isUserInfoVisible());
        // No payload is passed, so bindUser runs again in full and redraws name, phone and email
        // in the new masking state. No header offset is added because the holder's layout position
        // already counts header views.
        notifyItemChanged(holder.getLayoutPosition());
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, ProfileMultiItemEntity item) {
        // Each view type must be backed by the matching entity class, because the item is cast
        // without a check. An unknown view type binds nothing.
        switch (holder.getItemViewType()) {
            case 393:
                bindTitle(holder, (DragonImageEntity) item);
                break;
            case 394:
                bindUser(holder, (ProfileUserEntity) item, true);
                break;
            case 395:
                bindMembershipClicks(holder, item);
                break;
            case 396:
                bindFunction(holder, (ProfileFunctionEntity) item);
                break;
            default:
                break;
        }
    }

    private void bindMembershipClicks(BaseViewHolder holder, MultiItemEntity item) {
        // Only registers the two child views as click targets; whoever listens on the adapter
        // handles the clicks.
        holder.addOnClickListener(R.id.ll_memberships, R.id.ll_payment_cards);
    }

    private void bindFunction(BaseViewHolder holder, ProfileFunctionEntity entity) {
        // If the language key has no translation (null or empty result), the entity's default text
        // is shown instead.
        String text = LanguageManager.getString(entity.getLangKey());
        holder.setText(R.id.tv_function, TextUtils.isEmpty(text) ? entity.getDefaultText() : text);

        TextView tvFunction = holder.getView(R.id.tv_function);
        boolean showDivider;
        // The divider depends on the row above. A function row at position 5 shows it when row 4
        // has a different item type and hides it when row 4 is also a function row. Position 0
        // always shows it.
        if (holder.getLayoutPosition() > 0) {
            ProfileMultiItemEntity preEntity = getItem(holder.getLayoutPosition() - 1);
            showDivider = preEntity != null && preEntity.getItemType() != entity.getItemType();
        } else {
            showDivider = true;
        }

        // In this base holder the boolean means visible, so line1 is shown exactly when
        // showDivider is true.
        holder.setGone(R.id.line1, showDivider);
        // Only the start drawable is set; passing 0 clears the top, end and bottom drawables.
        tvFunction.setCompoundDrawablesRelativeWithIntrinsicBounds(entity.getDrawableStart(), 0, 0, 0);

        bindCount(holder, entity);

        holder.addOnClickListener(R.id.tv_function);
    }


    private void bindTitle(BaseViewHolder holder, DragonImageEntity item) {
        View constraintTitle = holder.getView(R.id.constraint_title);
        // Only the top padding changes, to 24dp converted to pixels for this device. Start, end
        // and bottom keep their current values, so repeated binds give the same result.
        constraintTitle.setPaddingRelative(constraintTitle.getPaddingStart(),
                ViewUtils.dpToPx(mContext, 24.0F), constraintTitle.getPaddingEnd(),
                constraintTitle.getPaddingBottom());
        loadLogo(item.getTopLogo(), holder);
    }

    private void bindUser(BaseViewHolder holder, ProfileUserEntity item, boolean withClick) {
        // Login state decides which of the two view groups is visible; the other one is hidden.
        boolean isUserStatus = item.getIsisLogin();
        holder.setGone(R.id.gp_user,isUserStatus)
                .setGone(R.id.gp_guest,!isUserStatus);

        // withClick is true only from convert; payload redraws pass false.
        if (withClick) {
            holder.addOnClickListener(R.id.iv_head);
            holder.addOnClickListener(R.id.iv_edit);
        }


        if (isUserStatus) {
            // user
            String firstName = item.getUserInfo().getFirstName();
            String lastName = item.getUserInfo().getLastName();
            String phone = item.getUserInfo().getPhone();
            String phoneEx = item.getUserInfo().getPhoneEx();
            // The two names are joined with a space only when both are present, so first "X" and
            // last "Y" give "X Y", and first "X" alone gives "X". When both are empty, the real
            // name replaces the result.
            String name = (TextUtils.isEmpty(firstName) ? "" : firstName)
                    + (TextUtils.isEmpty(firstName) || TextUtils.isEmpty(lastName) ? "" : " ")
                    + (TextUtils.isEmpty(lastName) ? "" : lastName);
            if (TextUtils.isEmpty(firstName) && TextUtils.isEmpty(lastName)) {
                name = item.getUserInfo().getRealName();
            }
            // The masking flag is the negation of isUserInfoVisible. Name, phone and email all use
            // it, so all three are masked or shown together.
            CharSequence phoneString = RichTextUtils.formatPhoneNumber(phoneEx, phone, !item.isUserInfoVisible());
            holder.setText(R.id.tv_username, !item.isUserInfoVisible() ? RichTextUtils.maskName(name) : name)
                    .setText(R.id.tv_phone, phoneString)
                    .setGone(R.id.tv_phone, !TextUtils.isEmpty(phoneString))
                    .setText(R.id.tv_profile_email, item.isUserInfoVisible() ? item.getUserInfo().getEmail() : RichTextUtils.maskEmail(item.getUserInfo().getEmail()));


            ImageView ivEye = holder.getView(R.id.iv_eye);
            ivEye.setSelected(item.isUserInfoVisible());
            // Each bind attaches a new listener that replaces the old one, so it always captures
            // this bind's item and holder.
            ivEye.setOnClickListener(v -> toggleUserInfo(item, holder, v));

            TextView tvRegion = holder.getView(R.id.tv_region);
            String region = RegionManager.getRegionString();
            // Without a region string the line is hidden. With one, SpanUtils sets the localized
            // label and the region text, styled bold in a fixed color.
            if (TextUtils.isEmpty(region)) {
                tvRegion.setVisibility(View.GONE);
            } else {
                tvRegion.setVisibility(View.VISIBLE);
                SpanUtils.setClickableText(tvRegion, LanguageManager.getString("dev_region"),
                        SpanUtils.SpanConfig.create().setText(region).setStyle(Typeface.BOLD).setColorRes(R.color.color_525d68));
            }

            loadHead(item.getUserInfo().getHead(), holder);
        } else {
            // guest
            if (withClick) {
                // Login and sign-up buttons are registered as click targets only on a full bind.
                holder.addOnClickListener(R.id.btn_login, R.id.btn_sign_up);
            }
        }
    }

    /**
     * Created lazily by toggleUserInfo and shared by every row of this adapter.
     */
    private ClickGuard clickGuard;

    private void loadHead(String url, BaseViewHolder holder) {
    }

    private void loadLogo(String url, BaseViewHolder holder) {
        // The home logo drawable is the placeholder while the URL loads into iv_logo.
        GlideUtils.loadPlaceholderImage(mContext, url, (ImageView) holder.getView(R.id.iv_logo), R.drawable.logo_home);
    }
}
