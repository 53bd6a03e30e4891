/*
 * A vertical form of five address rows (two address lines, postal code, city, state) built in the
 * constructor from AddressItemSpec objects. Every row except the second is required and gets the
 * activity's text watcher; the second is marked ignored. validate walks the rows in order, applies
 * the required and 50-character checks, and joins the non-empty values with ", " into the address
 * returned by getAddress.
 */
package com.lantavo.en.latam.widget;

import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantavo.en.latam.activity.limousine.gete.GeteManuallyAddressActivity;

import helper.ViewUtils;

import java.util.ArrayList;
import java.util.List;

import app.locale.LanguageManager;

public class GeteManualAddressView extends LinearLayout {

    String address = "";

    public GeteManualAddressView(Context context) {
        this(context, null);
    }

    public GeteManualAddressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GeteManualAddressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setOrientation(VERTICAL);

        // One shared required-field message is used as the error text for all five rows.
        String requiredMsg = LanguageManager.getString("field_required_msg");

        List<GeteManualAddressItemView.AddressItemSpec> specs = new ArrayList<>();

        specs.add(new GeteManualAddressItemView.AddressItemSpec(
                LanguageManager.getString("address_lin1"),
                requiredMsg
        ));

        GeteManualAddressItemView.AddressItemSpec spec = new GeteManualAddressItemView.AddressItemSpec(
                LanguageManager.getString("address_lin2"),
                requiredMsg
        );
        // The second address line is optional: it gets no text watcher and validate skips its
        // required check.
        spec.setIgnored(true);
        specs.add(spec);

        spec = new GeteManualAddressItemView.AddressItemSpec(
                LanguageManager.getString("gete_postal_code"),
                requiredMsg
        );
        // The postal code row uses a numeric keyboard.
        spec.setInputType(InputType.TYPE_CLASS_NUMBER);
        specs.add(spec);

        specs.add(new GeteManualAddressItemView.AddressItemSpec(
                LanguageManager.getString("gete_city"),
                requiredMsg
        ));

        specs.add(new GeteManualAddressItemView.AddressItemSpec(
                LanguageManager.getString("gete_state"),
                requiredMsg
        ));

        for (int i = 0; i < specs.size(); i++) {
            GeteManualAddressItemView.AddressItemSpec itemSpec = specs.get(i);
            GeteManualAddressItemView geteManualAddressItemView = new GeteManualAddressItemView(context);

            TextView title = geteManualAddressItemView.getTv_title();
            TextView error = geteManualAddressItemView.getTv_error();
            EditText addressEditText = geteManualAddressItemView.getEt_content();

            title.setText(itemSpec.getTitle());
            error.setText(itemSpec.getErrorText());
            addressEditText.setInputType(itemSpec.getInputType());

            boolean ignore = itemSpec.isIgnored();

            // Ignored rows get no watcher, so their error label is not driven while typing.
            if (ignore) {
                geteManualAddressItemView.setIgnore(ignore);
            } else {
                addressEditText.addTextChangedListener(new GeteManuallyAddressActivity.AddressTextWatcher(addressEditText, error));
            }

            LayoutParams lp = new LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT);

            // Rows are spaced 10dp apart, with no gap above the first.
            if (i != 0) {
                lp.topMargin = ViewUtils.dp2px(getContext(), 10);
            }

            addView(geteManualAddressItemView, lp);
        }
    }

    public boolean validate() {
        boolean result = true;

        StringBuilder builder = new StringBuilder();

        // Every row is checked without stopping early, so each invalid row shows its error in a
        // single call.
        for (int i = 0; i < getChildCount(); i++) {
            View childAt = getChildAt(i);
            if (childAt instanceof GeteManualAddressItemView) {
                GeteManualAddressItemView geteManualAddressItemView = (GeteManualAddressItemView) childAt;
                EditText contentEditText = geteManualAddressItemView.getEt_content();
                TextView error = geteManualAddressItemView.getTv_error();

                boolean ignored = geteManualAddressItemView.isIgnored();

                // For an ignored row the || short-circuits, so validateRequired is never called
                // and no required error appears for it.
                boolean currentResult = ignored || GeteManuallyAddressActivity.validateRequired(
                        ViewUtils.getText(contentEditText), contentEditText, error);
                result = result && currentResult;

                // The length limit also applies to ignored rows, and any row over 50 characters
                // makes the whole result false.
                if (currentResult) {
                    boolean isLenLimit = GeteManuallyAddressActivity.checkLengthLimit(contentEditText, 50);
                    result = result && !isLenLimit;
                    GeteManuallyAddressActivity.showLimitError(isLenLimit, error);

                    String address = ViewUtils.getText(contentEditText);

                    // Empty values, such as a blank optional line, add nothing, so no empty
                    // segments appear between the commas.
                    if (!TextUtils.isEmpty(address)) {
                        builder.append(address).append(", ");
                    }
                }
            }
        }

        // Every value is followed by ", ", so the last comma is always the trailing separator; "1
        // Main St, 01000, Lima, Lima, " is cut to "1 Main St, 01000, Lima, Lima".
        int lastCommaPosition = builder.lastIndexOf(",");

        // When no value was appended the address keeps its previous value; it is also updated when
        // validation fails.
        if (-1 != lastCommaPosition) {
            address = builder.substring(0, lastCommaPosition);
        }

        return result;
    }

    public String getAddress() {
        return address;
    }
}
