/*
 * Builds single-column option picker dialogs in the app's look from layout_lac_picker.
 * createLacPicker configures a RequestBuilder whose init callback styles all three wheels, sets
 * the optional title and confirm text, and routes confirm clicks through a ClickGuard before
 * reaching the caller's button listener. The caller's own init listener runs last.
 * createOptionsPicker builds that picker, fills only the first wheel with the given list and then
 * applies the shared PickerViewStyler.
 */
package com.lantavo.en.latam.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.contrarywind.view.WheelView;
import com.lantavo.en.latam.R;
import com.lantavo.intlapp.dpviews.picker.options.DpOptionsPickerBuilder;
import com.lantavo.intlapp.utils.font.Fonts;

import java.util.List;

import helper.ViewUtils;
import pickerview.OptionsPickerView;
import style.PickerViewStyler;
import trace.ClickTrace;
import guard.ClickGuard;
import listener.PickerViewInitListener;
import app.picker.ImageSource;
import requestbuilder.RequestBuilder;

public class LacPickerHelper {
    private static void setWheelDividerWidth(WheelView wheelView) {
        // The divider width is given as 1.5 dp and converted to pixels for the wheel's own
        // context.
        wheelView.setDividerWidth(ViewUtils.dpToPx(wheelView.getContext(), 1.5f));
    }

    static void applyWheelStyle(WheelView wheelView) {
        // Applied to every wheel; it only sets the divider width.
        setWheelDividerWidth(wheelView);
    }

    private static RequestBuilder createLacPicker(final Context activity, final String title, final String confirmText,
                                                  String cancelText, ImageSource mBackImageSource, final DpOptionsPickerBuilder.OnButtonClickListener builderListener,
                                                  final PickerViewInitListener pickerViewInitListener) {

        // Returns an unbuilt builder set to dialog mode and cancelable, with gold text color, text
        // size 16 and a 2.3 size multiplier; build() is left to the caller.
        return new RequestBuilder(activity, mBackImageSource)
                .setTransform(R.layout.layout_lac_picker, new PickerViewInitListener() {
                    @Override
                    public void onInit(View view) {
                        WheelView wheelView1 = view.findViewById(R.id.options1);
                        WheelView wheelView2 = view.findViewById(R.id.options2);
                        WheelView wheelView3 = view.findViewById(R.id.options3);

                        // All three wheels are styled, even though createOptionsPicker fills only
                        // the first.
                        applyWheelStyle(wheelView1);
                        applyWheelStyle(wheelView2);
                        applyWheelStyle(wheelView3);

                        Button btnConfirm = (Button) view.findViewById(R.id.btn_confirm);
                        // A null or empty confirmText or title keeps the text the layout already
                        // defines.
                        if (!TextUtils.isEmpty(confirmText)) {
                            btnConfirm.setText(confirmText);
                        }

                        TextView picker_title = view.findViewById(R.id.tv_title);
                        if (!TextUtils.isEmpty(title)) {
                            picker_title.setText(title);
                        }

                        btnConfirm.setOnClickListener(new View.OnClickListener() {
                            // Created lazily once per listener instance, so the guard keeps its
                            // state across clicks on the same confirm button.
                            private ClickGuard clickGuard;

                            @Override
                            public void onClick(View v) {
                                if (clickGuard == null) {
                                    clickGuard = new ClickGuard();
                                }
                                // skip the click when the guard rejects this traced call
                                final ClickTrace tracer = ClickTrace.create("com/lantavo/en/latam/utils/LacPickerHelper$1$1", "onClick", new Object[]{v});
                                // When the guard blocks this traced click, the caller's listener
                                // is not invoked at all.
                                if (clickGuard.shouldBlock(tracer)) return;
                                // The second argument is always the same fixed code, whatever view
                                // was clicked.
                                builderListener.onClick(v, 0x26c);
                            }
                        });
                        // Runs after all defaults are applied, so any text or listener it sets on
                        // the view replaces them; a null listener is allowed.
                        if (pickerViewInitListener != null) {
                            pickerViewInitListener.onInit(view);
                        }
                    }
                }).setDialogMode(true)
                .setColor(ContextCompat.getColor(activity, R.color.color_gold))
                .setTextSize(16)
                .setSizeMultiplier(2.3f)
                .setTypeface(Fonts.defaultTypeface())
                .setTitleSize(ContextCompat.getColor(activity, R.color.color_152A40))
                .setCancelable(true);
    }

    public static <T> OptionsPickerView<T> createOptionsPicker(Context activity, String title, String confirmText,
                                                               String cancelText, ImageSource mBackImageSource,
                                                               DpOptionsPickerBuilder.OnButtonClickListener builderListener,
                                                               List<T> list, PickerViewInitListener pickerViewInitListener) {
        OptionsPickerView<T> optionsPickerView = createLacPicker(activity, title, confirmText, cancelText,
                mBackImageSource, builderListener, pickerViewInitListener)
                .build();
        // Only the first level gets items; the second and third levels are passed null.
        optionsPickerView.setPickerItems(list, null, null);

        // The shared styler is applied after the items are set, just before the picker is
        // returned.
        PickerViewStyler.apply(optionsPickerView);
        return optionsPickerView;
    }
}
