/*
 * Builds a one-button close dialog from the builder of a CloseDialogConfig. The private
 * constructor sets the layout and cancelability, and registers a view-create callback that fills
 * in the title, content and confirm-button text. Any confirm action dismisses the dialog and then
 * calls the listener given to setClickListener, passing the button captured during view creation.
 * applyWindowStyle makes the window background transparent and sizes the window to 80% of the
 * screen width.
 */
package com.lantavo.en.latam.ui.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.text.method.MovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lantavo.en.latam.R;
import com.lantavo.intlapp.dpviews.dialogs.DialogCommon;
import com.lantavo.intlapp.dpviews.dialogs.base.BaseDialogFragment;
import com.lantavo.intlapp.dpviews.dialogs.close.CloseDialogConfig;

import common.ScreenUtils;

public class LacDialogClose extends DialogCommon {

    private View.OnClickListener clickListener;
    private Button confirmButton;

    /**
     * Skips all setup in the private constructor, so an instance made here gets no layout id,
     * cancelability, view callback or action listener from this class.
     */
    public LacDialogClose() {
    }

    /**
     * Entry point for a configured dialog; chain setClickListener on the result to react to the
     * confirm action.
     */
    public static LacDialogClose create(CloseDialogConfig config) {
        return new LacDialogClose(config);
    }

    private LacDialogClose(CloseDialogConfig config) {
        // Cancelability is read now, but the texts, gravities and colors are read from the builder
        // only when the view is created.
        CloseDialogConfig.Builder builder = config.getBuilder();

        setLayoutId(R.layout.dialog_latam_common);
        setCancelable2(builder.isCancellable());
        setViewCreateListener(new OnViewCreateListener() {
            @Override
            public void onViewCreated(@Nullable Window window, @NonNull View contentView, @Nullable TextView titleTv, @Nullable TextView contentTv, @Nullable Button cancelBtn, @Nullable Button confirmBtn, @Nullable ConstraintLayout maincontent) {
                // 标题
                CharSequence title = builder.getTitle();
                // 内容
                CharSequence content = builder.getContent();
                String confirmBtnText = builder.getButtonText();
                // Kept so the action listener can hand the confirm button to the click listener;
                // it stays null until the view is created.
                confirmButton = confirmBtn;

                if (cancelBtn != null) {
                    // The cancel button is always hidden, which leaves confirm as the only button.
                    cancelBtn.setVisibility(View.GONE);
                }

                if (titleTv != null) {
                    // A null or empty title hides the view, but the gravity and color below are
                    // still applied to it.
                    if (TextUtils.isEmpty(title)) {
                        titleTv.setVisibility(View.GONE);
                    } else {
                        titleTv.setText(title);
                    }

                    int titleGravity = builder.getTitleGravity();
                    // Zero means unset, so the layout's own gravity and color stay unless the
                    // builder returns a nonzero value; Color.TRANSPARENT is 0 and therefore cannot
                    // be chosen.
                    if (titleGravity != 0) {
                        titleTv.setGravity(titleGravity);
                    }

                    int titleTextColor = builder.getTitleTextColor();
                    if (titleTextColor != 0) {
                        titleTv.setTextColor(titleTextColor);
                    }
                }

                if (contentTv != null) {
                    if (TextUtils.isEmpty(content)) {
                        contentTv.setVisibility(View.GONE);
                    } else {
                        contentTv.setText(content);
                    }

                    int contentGravity = builder.getContentGravity();
                    if (contentGravity != 0) {
                        contentTv.setGravity(contentGravity);
                    }

                    int contentTextColor = builder.getContentTextColor();
                    if (contentTextColor != 0) {
                        contentTv.setTextColor(contentTextColor);
                    }

                    MovementMethod movementMethod = builder.getContentMovementMethod();
                    // A movement method is set only when the builder supplies one; otherwise the
                    // view's default is kept.
                    if (movementMethod != null) {
                        contentTv.setMovementMethod(movementMethod);
                    }
                }

                if (confirmBtn != null) {
                    // An empty or null label keeps the button's text from the layout.
                    if (!TextUtils.isEmpty(confirmBtnText)) {
                        confirmBtn.setText(confirmBtnText);
                    }
                }
            }
        });

        setOnActionListener(new BaseDialogFragment.OnActionListener() {
            @Override
            public void onAction(androidx.fragment.app.DialogFragment dialogFragment, int which) {
                // Every action closes the dialog, whatever the value of which, and only then
                // reaches the listener.
                dismiss();
                if(null != clickListener) {
                    clickListener.onClick(confirmButton);
                }
            }
        });

    }

    /**
     * Returns this for chaining after create; with a null listener an action only dismisses.
     */
    public LacDialogClose setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        return this;
    }

    @Override
    protected void onDialogShow() {
        super.onDialogShow();
    }

    @Override
    protected void applyWindowStyle(Window window) {
        // A transparent background lets the layout's own background show. The float multiply is
        // truncated, so a 1080 px wide screen gives 864 px, and the height wraps the content.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout((int) (ScreenUtils.getScreenWidth(context) * 0.8f), ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
