// Stand-in for the Google Places SDK's autocomplete widget (com.google.android.libraries.places), whose served
// versions (6.x) no longer have these classes.
// AutocompleteActivity: a search field; the text typed is looked up with the platform Geocoder (in the
// country given, if any). The first match is returned as the place (RESULT_OK); no match, or no
// Geocoder, returns RESULT_ERROR with a status; Back cancels.
package com.google.android.libraries.places.widget;

import android.app.Activity;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.model.Place;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class AutocompleteActivity extends Activity {

    public static final int RESULT_ERROR = 2;

    private EditText query;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        query = new EditText(this);
        query.setSingleLine(true);
        query.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        query.setHint("Search");
        query.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH
                    || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                search(v.getText().toString());
                return true;
            }
            return false;
        });
        setContentView(query);
    }

    void search(String text) {
        String country = getIntent().getStringExtra(Autocomplete.EXTRA_COUNTRY);
        if (!Geocoder.isPresent()) {
            finishWithError(CommonStatusCodes.API_NOT_CONNECTED, "No geocoder on this device");
            return;
        }
        try {
            // The country is only appended to the query by its English name, so "FR" turns "Paris"
            // into "Paris, France". The SDK's setCountry instead limits the predictions to that
            // country.
            String lookup = country == null ? text : text + ", " + new Locale("", country).getDisplayCountry(Locale.ENGLISH);
            List<Address> found = new Geocoder(this).getFromLocationName(lookup, 1);
            if (found == null || found.isEmpty()) {
                finishWithError(CommonStatusCodes.ERROR, "No place found for \"" + text + "\"");
                return;
            }
            Address address = found.get(0);
            StringBuilder line = new StringBuilder();
            for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
                if (i > 0) {
                    line.append(", ");
                }
                line.append(address.getAddressLine(i));
            }
            String name = address.getFeatureName() != null ? address.getFeatureName() : text;
            // The id is the coordinates joined by a comma, such as "48.8566,2.3522", not a Places
            // place ID as the SDK returns.
            Place place = new Place(address.getLatitude() + "," + address.getLongitude(), name,
                    line.length() > 0 ? line.toString() : text,
                    new LatLng(address.getLatitude(), address.getLongitude()));
            setResult(RESULT_OK, new Intent().putExtra(Autocomplete.EXTRA_PLACE, place));
            finish();
        } catch (IOException e) {
            finishWithError(CommonStatusCodes.NETWORK_ERROR, e.getMessage());
        }
    }

    private void finishWithError(int code, String message) {
        setResult(RESULT_ERROR, new Intent().putExtra(Autocomplete.EXTRA_STATUS, new Status(code, message)));
        finish();
    }
}
