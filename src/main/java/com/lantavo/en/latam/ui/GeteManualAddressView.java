/*
 * A vertical list of AddressFieldView rows built in code for a free-form address: two address
 * lines, postal code, city and state. The constructor creates one row per Item, with the second
 * line optional and the postal code numeric. Required rows get live watchers, while optional ones
 * are marked ignored. validateFields walks the rows in order, checks each one and joins the
 * non-empty values into the address that getAddress returns.
 */
package com.lantavo.en.latam.ui;

import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantavo.en.latam.activity.limousine.gete.GeteManuallyAddressActivity;

import java.util.ArrayList;
import java.util.List;

import locale.LocaleStrings;
import helper.ViewUtils;

public class GeteManualAddressView extends LinearLayout {
    /**
     * The last address joined by validateFields; it keeps its previous value when no row passes
     * with content.
     */
    String address = "";

    public GeteManualAddressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GeteManualAddressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        String textError = LocaleStrings.get("field_required_msg");
        List<AddressFieldView.Item> items = new ArrayList<>();
        items.add(new AddressFieldView.Item(LocaleStrings.get("address_lin1"), textError));
        AddressFieldView.Item apartmentItem = new AddressFieldView.Item(LocaleStrings.get("address_lin2"), textError);
        apartmentItem.setOptional(true);
        items.add(apartmentItem);
        AddressFieldView.Item postalCodeItem = new AddressFieldView.Item(LocaleStrings.get("gete_postal_code"), textError);
        postalCodeItem.setInputType(InputType.TYPE_CLASS_NUMBER);
        items.add(postalCodeItem);
        items.add(new AddressFieldView.Item(LocaleStrings.get("gete_city"), textError));
        items.add(new AddressFieldView.Item(LocaleStrings.get("gete_state"), textError));
        for (int i = 0; i < items.size(); i++) {
            AddressFieldView.Item item = items.get(i);
            AddressFieldView fieldView = new AddressFieldView(context);
            TextView tvTitle = fieldView.getTv_title();
            TextView tvError = fieldView.getTv_error();
            EditText etContent = fieldView.getEt_content();
            tvTitle.setText(item.getTitle());
            tvError.setText(item.getErrorText());
            etContent.setInputType(item.getInputType());
            boolean optional = item.isOptional();
            // Optional rows are flagged ignored and get no watcher, so an empty second address
            // line raises no required error while typing or in validateFields.
            if (optional) {
                fieldView.setIgnore(optional);
            } else {
                etContent.addTextChangedListener(new GeteManuallyAddressActivity.AddressWatcher(etContent, tvError));
            }
            LayoutParams p = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            // Rows after the first get a 10dp gap on top.
            if (i != 0) {
                p.topMargin = ViewUtils.dpToPx(getContext(), 10);
            }
            addView(fieldView, p);
        }
    }

    public boolean validateFields() {
        boolean result = true;
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < getChildCount(); i++) {
            View item = getChildAt(i);
            if (item instanceof AddressFieldView) {
                AddressFieldView fieldView = (AddressFieldView) item;
                EditText etContent = fieldView.getEt_content();
                TextView tvError = fieldView.getTv_error();
                // Ignored rows skip the required check but still face the 50-character limit and
                // still join the address when filled, while a row that fails the required check
                // adds nothing.
                boolean allValid = fieldView.isIgnored() || GeteManuallyAddressActivity.checkRequired(ViewUtils.getText(etContent), etContent, tvError);
                result &= allValid;
                if (allValid) {
                    boolean tooLong = GeteManuallyAddressActivity.isTooLong(etContent, 50);
                    result &= !tooLong;
                    GeteManuallyAddressActivity.setErrorVisible(tooLong, tvError);
                    String content = ViewUtils.getText(etContent);
                    if (!TextUtils.isEmpty(content)) {
                        sb.append(content).append(", ");
                    }
                }
            }
        }
        // Each value is followed by ", ", so cutting at the last comma drops that trailing
        // separator; for example, the values A, empty, 1, C and S give "A, 1, C, S".
        int offset = sb.lastIndexOf(",");
        if (offset != -1) {
            address = sb.substring(0, offset);
        }
        return result;
    }

    public String getAddress() {
        return address;
    }
}
