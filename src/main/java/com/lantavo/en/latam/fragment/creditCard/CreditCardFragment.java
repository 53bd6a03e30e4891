/*
 * Collects a card's number, expiry date and CVV under a brand row, and turns them into a Stripe
 * token. initViews attaches an ErrorWatcher to each field, which flips the field between an
 * empty-error look and a normal look as text appears or disappears. validateInputs applies the
 * same emptiness check to all three fields at once. submitCard then parses the text into a Stripe
 * Card and hands it to StripeUtils, which either creates a token through the caller's callback or
 * marks one field invalid. The expiry date is entered through a picker that writes "month/year"
 * text, which both the picker and submitCard later split on "/".
 */
package com.lantavo.en.latam.fragment.creditCard;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lantavo.en.latam.R;
import com.lantavo.en.latam.net.entity.BrandEntity;
import com.lantavo.en.latam.ui.dialog.CvvHelpDialog;
import com.lantavo.en.latam.utils.MyUtils;
import com.lantavo.en.latam.utils.stripe.StripeUtils;
import com.lantavo.intlapp.dpviews.dialogs.date.DatePickerDialog;
import com.lantavo.intlapp.dpviews.utils.EditTextUtils;
import com.lantavo.en.latam.fragment.BaseFragment;
import com.lantavo.intlapp.utils.GlideUtils;
import com.lantavo.intlapp.utils.language.LanguageUtils;
import com.stripe.android.model.Card;

import java.util.ArrayList;

public class CreditCardFragment extends BaseFragment {
    /**
     * Filled lazily by getBrands; no other code here assigns it.
     */
    private ArrayList<BrandEntity.Brand> brands;
    /**
     * Receives clicks on the brand row; while null, those clicks are ignored.
     */
    private View.OnClickListener clickListener;
    private ConstraintLayout cardNumberLayout;
    private EditText cardNumberEdit;
    private TextView cardNumberErrorView;
    private TextView brandNameView;
    private AppCompatImageView brandIcon;

    private ConstraintLayout expiryDateLayout;
    private TextView expiryDateErrorView;
    /**
     * A TextView, not an EditText: its text comes from the date picker's onDateSet.
     */
    private TextView expiryDateContent;

    private ConstraintLayout cvvLayout;
    private TextView cvvErrorView;
    private EditText cvvEdit;

    @Override // com.lantavo.intlapp.modules.base.ui.BaseFragment
    protected int layoutId() {
        return R.layout.fragment_credit_card;
    }

    // Toggles the hint label, the error label and the field background as the field is filled or emptied.
    private class ErrorWatcher implements TextWatcher {
        private View hintView;
        private View layout;
        private TextView errorView;
        /**
         * Snapshot of the error view's text at construction. initViews sets the translated "empty"
         * message before creating each watcher, so this holds that message.
         */
        private CharSequence hintText;

        public ErrorWatcher(View layout, View hintView, TextView errorView) {
            this.layout = layout;
            this.hintView = hintView;
            this.errorView = errorView;
            this.hintText = errorView.getText();
        }

        @Override // android.text.TextWatcher
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override // android.text.TextWatcher
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override // android.text.TextWatcher
        public void afterTextChanged(Editable editable) {
            boolean isEmpty = TextUtils.isEmpty(editable);
            // An empty field hides its label and shows the error; a filled field does the reverse.
            this.hintView.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
            this.errorView.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
            if (isEmpty) {
                // Restores the empty-field message, replacing any "invalid" text that
                // onValidationError wrote into the same view.
                this.errorView.setText(this.hintText);
            }
            // Only emptiness is checked, so typing into a field marked invalid turns its
            // background back to normal before any new validation.
            CreditCardFragment.this.setFieldBackground(this.layout, !isEmpty);
        }
    }

    @Override // com.lantavo.intlapp.modules.base.ui.BaseFragment
    protected void initViews() {
        // Both views route to this fragment's onClick, which tells them apart by id.
        ClickHelper.bindClick(findView(R.id.view_brand), this);
        ClickHelper.bindClick(findView(R.id.iv_cvv_mark), this);
        this.brandNameView = (TextView) findView(R.id.tv_brand);
        this.brandIcon = (AppCompatImageView) findView(R.id.iv_brand);
        this.cardNumberLayout = (ConstraintLayout) findView(R.id.cl_card_number);
        TextView cardNumberColor = (TextView) findView(R.id.tv_card_number);
        this.cardNumberErrorView = (TextView) findView(R.id.tv_card_number_error);
        this.cardNumberEdit = (EditText) findView(R.id.et_card_number);
        MyUtils.addGroupSpacingWatcher(this.cardNumberEdit);
        // Must come before the watcher below is created, because the watcher copies this text as
        // the message it restores on empty input.
        this.cardNumberErrorView.setText(LanguageUtils.translate("Add_A_Payment_Methods_Card_Number_error_empty"));
        String cardNumberText = LanguageUtils.translate("Account_Add_Visits_Payment_Step_Info_Card_Number_Hint_Tips");
        cardNumberColor.setText(cardNumberText);
        EditTextUtils.setHint(this.cardNumberEdit, cardNumberText, 14);
        this.cardNumberEdit.addTextChangedListener(new ErrorWatcher(this.cardNumberLayout, cardNumberColor, this.cardNumberErrorView));

        this.expiryDateLayout = (ConstraintLayout) findView(R.id.cl_expiry_date);
        // Tapping the expiry row opens the date picker through onClick.
        this.expiryDateLayout.setOnClickListener(this);
        TextView expiryDateColor = (TextView) findView(R.id.tv_expiry_date);
        this.expiryDateErrorView = (TextView) findView(R.id.tv_expiry_date_error);
        this.expiryDateContent = (TextView) findView(R.id.tv_expiry_date_content);
        this.expiryDateErrorView.setText(LanguageUtils.translate("Add_A_Payment_Methods_Expiry_Date_error_empty"));
        String expiryDateText = LanguageUtils.translate("Account_Add_Visits_Payment_Step_Info_Expiry_Date_Hint_Tips");
        expiryDateColor.setText(expiryDateText);
        EditTextUtils.setHint(this.expiryDateContent, expiryDateText, 14);
        // The watcher fires on picker updates too, so choosing a date clears the expiry error.
        this.expiryDateContent.addTextChangedListener(new ErrorWatcher(this.expiryDateLayout, expiryDateColor, this.expiryDateErrorView));

        this.cvvLayout = (ConstraintLayout) findView(R.id.cl_cvv);
        TextView cvvColor = (TextView) findView(R.id.tv_cvv);
        this.cvvErrorView = (TextView) findView(R.id.tv_cvv_error);
        this.cvvEdit = (EditText) findView(R.id.et_cvv);
        this.cvvErrorView.setText(LanguageUtils.translate("Add_A_Payment_Methods_CVV_error_empty"));
        String cvvText = LanguageUtils.translate("Account_Add_Visits_Payment_Step_Info_CVV_Hint_Tips");
        cvvColor.setText(cvvText);
        EditTextUtils.setHint(this.cvvEdit, cvvText, 14);
        // Same pattern as the card number: set the error text first, then attach the watcher.
        this.cvvEdit.addTextChangedListener(new ErrorWatcher(this.cvvLayout, cvvColor, this.cvvErrorView));

    }

    /**
     * Shows the brand and brings the input rows back with no error marks; the icon falls back to
     * the Visa drawable as Glide's placeholder.
     */
    public void showCardBrand(String cardBrand, String brandLogo) {
        this.brandNameView.setText(cardBrand);
        GlideUtils.loadImageWithPlaceholder(this.context, brandLogo, this.brandIcon, R.drawable.icon_visa);
        resetErrors();
    }

    /**
     * Shows only the brand row; the three input rows and their error labels are hidden.
     */
    public void showCardBrandOnly(String cardBrand, String brandLogo) {
        this.brandNameView.setText(cardBrand);
        GlideUtils.loadImageWithPlaceholder(this.context, brandLogo, this.brandIcon, R.drawable.icon_visa);
        setFieldsVisibility(false, false);
    }

    public void submitCard(StripeUtils.StripeTokenCallback callback) {
        // Stays null when validateInputs fails, so callback.onError gets null for empty fields,
        // but the thrown exception for malformed input.
        Exception e = null;
        if (validateInputs()) {
            try {
                String cardNumber = EditTextUtils.getTextString(this.cardNumberEdit);
                String expDate = EditTextUtils.getTextString(this.expiryDateContent);
                String cvv = EditTextUtils.getTextString(this.cvvEdit);
                String[] parts = expDate.split("/");
                // Example: expiry "7/2027" splits into ["7", "2027"], giving month 7 and year
                // 2027. Text without "/" throws at parts[1], and non-digits throw at parseInt;
                // both land in the catch below.
                Card card = Card.create(cardNumber, Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), cvv);
                StripeUtils.validateCard(card, new StripeUtils.StripeCardCallback() {
                    @Override
                    public void onCardCreated(Card validatedCard) {
                        // Only a card that StripeUtils accepts reaches token creation, and the
                        // caller's callback receives that result.
                        StripeUtils.createToken(CreditCardFragment.this.context, validatedCard, callback);
                    }

                    @Override
                    public void onValidationError(int errorCode) {
                        // Codes 0, 1 and 2 mark the card number, expiry and CVV respectively. Any
                        // other code changes nothing and never reaches callback.
                        switch (errorCode) {
                            case 0:
                                setFieldState(cardNumberLayout, cardNumberErrorView, false);
                                // Set after setFieldState so the "invalid" text replaces the
                                // "empty" text already in the view.
                                cardNumberErrorView.setText(LanguageUtils.translate("Add_A_Payment_Methods_CardsDetails_Card_Number_invalid"));
                                return;
                            case 1:
                                setFieldState(expiryDateLayout, expiryDateErrorView, false);
                                expiryDateErrorView.setText(LanguageUtils.translate("Add_A_Payment_Methods_Expiry_Date_incorrect"));
                                return;
                            case 2:
                                setFieldState(cvvLayout, cvvErrorView, false);
                                cvvErrorView.setText(LanguageUtils.translate("Add_A_Payment_Methods_CVV_incorrect"));
                                return;
                            default:
                        }
                    }
                });
                // Results now arrive through StripeCardCallback, so onError below is reached only
                // by validation failure or a thrown exception.
                return;
            } catch (Exception ex) {
                e = ex;
                e.printStackTrace();
            }
        }
        callback.onError(e);
    }

    public ArrayList<BrandEntity.Brand> getBrands() {
        ArrayList<BrandEntity.Brand> brandEntity = this.brands;
        // First call builds a single Visa entry flagged as default, so findDefaultBrandIndex on
        // this list yields 0. Later calls return the same list.
        if (brandEntity == null) {
            this.brands = new ArrayList<>();
            BrandEntity.Brand brand = new BrandEntity.Brand();
            brand.setCardBrand("Visa");
            brand.setDefaultBrand(true);
            brand.setTitle("Visa");
            brand.setLogo("");
            this.brands.add(brand);
            return this.brands;
        }
        return brandEntity;
    }

    /**
     * Clears error marks and shows the input rows, but leaves the typed text as it is.
     */
    public void resetErrors() {
        setFieldsVisibility(true, false);
        setFieldBackground(this.cardNumberLayout, true);
        setFieldBackground(this.expiryDateLayout, true);
        setFieldBackground(this.cvvLayout, true);
        this.cardNumberErrorView.setVisibility(View.GONE);
        this.expiryDateErrorView.setVisibility(View.GONE);
        this.cvvErrorView.setVisibility(View.GONE);
    }

    public void setBrandDropdownIcon(boolean show) {
        if (show) {
            // The dropdown arrow goes in the end slot of the brand name; false removes all
            // compound drawables.
            this.brandNameView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.icon_dropdown_card, 0);
        }else {
            TextView textView = this.brandNameView;
            textView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
        }
    }

    /**
     * inputArea shows or hides the three field rows; errorVisible independently shows or hides
     * their error labels.
     */
    public void setFieldsVisibility(boolean inputArea, boolean errorVisible) {
        this.cardNumberLayout.setVisibility(inputArea ? View.VISIBLE : View.GONE);
        this.cvvLayout.setVisibility(inputArea ? View.VISIBLE : View.GONE);
        this.expiryDateLayout.setVisibility(inputArea ? View.VISIBLE : View.GONE);
        this.cardNumberErrorView.setVisibility(errorVisible ? View.VISIBLE : View.GONE);
        this.expiryDateErrorView.setVisibility(errorVisible ? View.VISIBLE : View.GONE);
        this.cvvErrorView.setVisibility(errorVisible ? View.VISIBLE : View.GONE);
    }

    public void setClickListener(View.OnClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * Only checks that each field is non-empty; format and card validity are left to StripeUtils
     * in submitCard.
     */
    public boolean validateInputs() {
        boolean allValid;
        String cardNumber = EditTextUtils.getTextString(this.cardNumberEdit);
        boolean isCardNumberValid = !TextUtils.isEmpty(cardNumber);
        // Every field is checked and marked, even after an earlier one fails, so all empty fields
        // show errors together. Example: empty number with date and CVV filled marks only the
        // number red and returns false.
        setFieldState(this.cardNumberLayout, this.cardNumberErrorView, isCardNumberValid);

        String expiryDate = EditTextUtils.getTextString(this.expiryDateContent);
        boolean isDateValid = !TextUtils.isEmpty(expiryDate);
        setFieldState(this.expiryDateLayout, this.expiryDateErrorView, isDateValid);

        boolean isFirstStageValid = isCardNumberValid && isDateValid;

        String cvv = EditTextUtils.getTextString(this.cvvEdit);
        boolean isCvvValid = !TextUtils.isEmpty(cvv);
        setFieldState(this.cvvLayout, this.cvvErrorView, isCvvValid);
        if (isFirstStageValid && isCvvValid) {
            allValid = true;
        }else {
            allValid = false;
        }
        return allValid;
    }

    private void showExpiryDatePicker() {
        int month;
        int year;
        String expiryDate = EditTextUtils.getTextString(this.expiryDateContent);
        // -1 is what the picker receives when the field is empty or cannot be parsed.
        month = -1;
        year = -1;

        try {
            if (!TextUtils.isEmpty(expiryDate)) {
                String[] parts = expiryDate.split("/");

                month = Integer.parseInt(parts[0]);
                // If the month parses but this line throws, month keeps its parsed value while
                // year stays -1.
                year = Integer.parseInt(parts[1]);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        DatePickerDialog.newInstance()
                .setTitle(LanguageUtils.translate("My_Payment_Methods_CardsDetails_ExpiryDateDialog_Title"))
                .setMonthText(LanguageUtils.translate("My_Payment_Methods_CardsDetails_ExpiryDateDialog_Month"))
                .setYearText(LanguageUtils.translate("My_Payment_Methods_CardsDetails_ExpiryDateDialog_Year"))
                .setCancelText(LanguageUtils.translate("My_Payment_Methods_CardsDetails_ExpiryDateDialog_Cancel"))
                .setConfirmText(LanguageUtils.translate("My_Payment_Methods_CardsDetails_ExpiryDateDialog_OK"))
                .setYear(year)
                .setMonth(month)
                .setMaxYear(2110)
                .setOnDateSetListener(new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(int year, int month) {
                        // Written without zero padding, so month 3 of 2029 becomes "3/2029", which
                        // submitCard splits back into month and year.
                        expiryDateContent.setText(month + "/" + year);
                    }
                })
                .show(getChildFragmentManager(), DatePickerDialog.class.getSimpleName());
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first; routing below runs afterwards for every click.
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.cl_expiry_date || id == R.id.et_expiry_date) {
            showExpiryDatePicker();
        } else if (id == R.id.iv_cvv_mark) {
            CvvHelpDialog.newInstance().show(getChildFragmentManager(), CvvHelpDialog.class.getSimpleName());
        } else if (id == R.id.view_brand) {
            // A brand click is passed on only if setClickListener has supplied a listener.
            if (this.clickListener != null) {
                this.clickListener.onClick(v);
            }
        }
    }

    /**
     * Returns the index of the first brand flagged default, and 0 for a null list, an empty list
     * or no flagged entry. Example: flags false, true, true give 1.
     */
    public static int findDefaultBrandIndex(ArrayList<BrandEntity.Brand> brands) {
        int defaultIndex = 0;
        if (brands != null && brands.size() > 0) {
            for (int i = 0; i < brands.size(); i++) {
                if (brands.get(i).isDefaultBrand()) {
                    defaultIndex = i;
                    break;
                }
            }
        }
        return defaultIndex;
    }

    /**
     * A valid field gets the normal background and a hidden error label; an invalid one gets the
     * red outline with its label shown.
     */
    private void setFieldState(View layout, View errorView, boolean isValid) {
        setFieldBackground(layout, isValid);
        errorView.setVisibility(isValid ? View.GONE : View.VISIBLE);
    }

    private void setFieldBackground(View layout, boolean isValid) {
        // The same two drawables are used by ErrorWatcher, validateInputs and resetErrors, so
        // every path shows a field in one of these two looks.
        layout.setBackgroundResource(isValid ? R.drawable.corner_bg_white : R.drawable.coner_et_error_red_stroke);
    }
}
