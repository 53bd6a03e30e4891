/*
 * One labelled address row: a title, a text entry and an error label from its own layout, plus an
 * ignored flag. GeteManualAddressView creates these rows from AddressItemSpec objects, copying
 * each spec's title, error text, input type and ignored flag onto the row. Ignored rows skip the
 * required check there.
 */
package com.lantavo.en.latam.widget;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.lantavo.en.latam.R;

public class GeteManualAddressItemView extends ConstraintLayout {

    /**
     * False by default; set through setIgnore for optional rows.
     */
    boolean ignored;

    private TextView title;
    private TextView errorText;
    private EditText content;

    public GeteManualAddressItemView(Context context) {
        this(context, null);
    }

    public GeteManualAddressItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GeteManualAddressItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(context).inflate(R.layout.view_gete_manually_manual_address, this, true);

        title = findViewById(R.id.tv_address_title);
        errorText = findViewById(R.id.tv_address_error);
        content = findViewById(R.id.et_address);
    }

    public boolean isIgnored() {
        return ignored;
    }

    public EditText getEt_content() {
        return content;
    }

    public TextView getTv_error() {
        return errorText;
    }

    public TextView getTv_title() {
        return title;
    }

    public void setIgnore(boolean ignore) {
        this.ignored = ignore;
    }

    /**
     * Plain configuration for one row; inputType defaults to TYPE_CLASS_TEXT and ignored defaults
     * to false unless the setters change them.
     */
    public static class AddressItemSpec {
        String title;
        String errorText;
        int inputType = InputType.TYPE_CLASS_TEXT;

        boolean ignored;

        public AddressItemSpec(String title, String errorText) {
            this.title = title;
            this.errorText = errorText;
        }

        public String getErrorText() {
            return errorText;
        }

        public int getInputType() {
            return inputType;
        }

        public String getTitle() {
            return title;
        }

        public boolean isIgnored() {
            return ignored;
        }

        public void setIgnored(boolean ignored) {
            this.ignored = ignored;
        }

        public void setInputType(int inputType) {
            this.inputType = inputType;
        }
    }
}
