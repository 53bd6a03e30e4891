/*
 * Receives autocomplete results for GeteAddressFragment and writes them into its list. On success
 * it replaces the adapter data and then refreshes the empty state; on error it only refreshes, so
 * any earlier results stay shown.
 */
package com.lantavo.en.latam.fragment.gete;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lantavo.en.latam.net.entity.AutocompleteResult;
import com.lantavo.en.latam.net.entity.ErrorEntity;
import com.lantavo.en.latam.utils.PlaceApi;
import com.example.dpnetword.entity.BaseResponseEntity;

import java.util.List;

class AddressSearchCallback implements PlaceApi.PlaceCallback {

    final GeteAddressFragment fragment;

    AddressSearchCallback(GeteAddressFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(ErrorEntity errorCode, @Nullable BaseResponseEntity<?> baseResponse) {
        GeteAddressFragment.refreshEmptyState(fragment);
    }

    @Override
    public void onSuccess(@NonNull List<AutocompleteResult> beans) {
        // Data is replaced before the refresh, because the empty-state check reads the adapter's
        // data.
        GeteAddressFragment.getAdapter(fragment)
                .replaceData(beans);
        GeteAddressFragment.refreshEmptyState(fragment);
    }
}
