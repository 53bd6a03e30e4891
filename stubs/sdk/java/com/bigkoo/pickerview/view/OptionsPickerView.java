// Stand-in for Android-PickerView (com.bigkoo.pickerview), which no registry here serves.
// OptionsPickerView: a bottom dialog with up to three wheels of options. show() opens it, returnData()
// tells the OnOptionsSelectListener the selected positions (the app's confirm button calls it), and
// dismiss() closes it. Without a layout of the app's own it shows one wheel and a confirm button.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.view.WheelView;

import java.util.List;

public class OptionsPickerView<T> {
    private final Context context;
    private final OnOptionsSelectListener listener;
    private final Dialog dialog;
    private final View contentView;
    private final WheelView[] wheels = new WheelView[3];
    private View clickView;

    public OptionsPickerView(Context context, OnOptionsSelectListener listener, int layoutRes, CustomListener customListener) {
        this.context = context;
        this.listener = listener;
        if (layoutRes != 0) {
            contentView = LayoutInflater.from(context).inflate(layoutRes, null);
            String[] names = {"options1", "options2", "options3"};
            for (int i = 0; i < names.length; i++) {
                int id = context.getResources().getIdentifier(names[i], "id", context.getPackageName());
                wheels[i] = id == 0 ? null : (WheelView) contentView.findViewById(id);
            }
            if (customListener != null) {
                customListener.customLayout(contentView);
            }
        } else {
            // The library's default layout also has a top bar with a cancel button and a title,
            // and holds three wheels; this one builds only a confirm button and the first wheel.
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            Button confirm = new Button(context);
            confirm.setText(android.R.string.ok);
            confirm.setOnClickListener(v -> {
                returnData();
                dismiss();
            });
            wheels[0] = new WheelView(context);
            layout.addView(confirm, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END));
            layout.addView(wheels[0], new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            contentView = layout;
        }
        // The picker always shows in a Dialog here. The library by default adds its view to the
        // activity's decor view and uses a dialog only when asked to.
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(contentView);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public void setPicker(List<T> optionsItems) {
        setPicker(optionsItems, null, null);
    }

    /** The first wheel shows the items; the other two stay empty (options of one level). */
    public void setPicker(List<T> options1Items, List<T> options2Items, List<T> options3Items) {
        // Each list fills its own wheel, with no link between the wheels, much as the library's
        // setNPicker does. The library's setPicker instead takes nested lists for the second and
        // third wheels.
        setItems(0, options1Items);
        setItems(1, options2Items);
        setItems(2, options3Items);
    }

    private void setItems(int wheel, final List<T> items) {
        if (wheels[wheel] == null) {
            return;
        }
        if (items == null) {
            wheels[wheel].setVisibility(wheel == 0 ? View.VISIBLE : View.GONE);
            return;
        }
        wheels[wheel].setVisibility(View.VISIBLE);
        wheels[wheel].setCyclic(false);
        wheels[wheel].setAdapter(new WheelAdapter<T>() {
            @Override
            public int getItemsCount() {
                return items.size();
            }

            @Override
            public T getItem(int index) {
                return items.get(index);
            }
        });
    }

    public void setSelectOptions(int option1) {
        setSelectOptions(option1, 0, 0);
    }

    public void setSelectOptions(int option1, int option2) {
        setSelectOptions(option1, option2, 0);
    }

    public void setSelectOptions(int option1, int option2, int option3) {
        int[] options = {option1, option2, option3};
        for (int i = 0; i < wheels.length; i++) {
            if (wheels[i] != null) {
                wheels[i].setCurrentItem(options[i]);
            }
        }
    }

    public WheelView getWheelView(int level) {
        return wheels[level];
    }

    public View findViewById(int id) {
        return contentView.findViewById(id);
    }

    public void setClickView(View clickView) {
        this.clickView = clickView;
    }

    /** Tells the listener the selected position of each wheel (0 for a missing wheel). */
    public void returnData() {
        if (listener != null) {
            listener.onOptionsSelect(
                    wheels[0] == null ? 0 : wheels[0].getCurrentItem(),
                    wheels[1] == null ? 0 : wheels[1].getCurrentItem(),
                    wheels[2] == null ? 0 : wheels[2].getCurrentItem(),
                    clickView);
        }
    }

    public void show() {
        dialog.show();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public Context getContext() {
        return context;
    }
}
