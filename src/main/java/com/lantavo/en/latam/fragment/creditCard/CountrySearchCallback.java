/*
 * Finishes a country-list load started from the country search field. Both outcomes close the
 * blocking progress dialog, and a success opens the country picker on the given text view with the
 * loaded countries; the region list is not used.
 */
package com.lantavo.en.latam.fragment.creditCard;

import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lantavo.en.latam.manager.RegionManager;
import com.lantavo.en.latam.net.entity.CountryDTO;
import com.lantavo.en.latam.net.entity.RegionEntity;
import com.lantavo.intlapp.dpviews.MyProgressDialog;

import java.util.List;

class CountrySearchCallback implements RegionManager.CountryListCallback {
    final CreditCardScanFragment fragment;
    final MyProgressDialog dialog;
    final TextView anchorView;

    CountrySearchCallback(CreditCardScanFragment fragment, MyProgressDialog dialog, TextView anchorView) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.anchorView = anchorView;
    }

    @Override
    public void onFailure() {
        // Only the dialog is closed here, because the fragment's loader has already shown any
        // error dialog before calling this.
        dialog.dismiss();
    }

    @Override
    public void onSuccess(@NonNull List<? extends RegionEntity> regions, @NonNull List<CountryDTO> countries) {
        dialog.dismiss();
        CreditCardScanFragment.showCountryResults(fragment, anchorView, countries);
    }
}
