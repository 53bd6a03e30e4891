// Stand-in for the Stripe Android SDK (com.stripe.android), which would call Stripe's servers. Nothing
// leaves the device: createToken makes the token here from a card that passes Card's checks; its id is
// "tok_" and URL-safe Base64 (no padding) of a JSON object {"last4", "brand"}, which the backend
// stand-in reads. The callback is called at once, on the caller's thread.
package com.stripe.android;

import android.content.Context;

import com.stripe.android.model.Card;
import com.stripe.android.model.Token;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

public class Stripe {
    public Stripe(Context context, String publishableKey) {
        if (publishableKey == null || publishableKey.trim().isEmpty()) {
            throw new IllegalArgumentException("Invalid Publishable Key: You must use a valid publishable key to create a token.");
        }
    }

    public void createToken(Card card, ApiResultCallback<Token> callback) {
        if (!card.validateNumber() || !card.validateExpiryDate() || !card.validateCVC()) {
            callback.onError(new IllegalArgumentException("Your card's details are invalid."));
            return;
        }
        String number = card.getNumber();
        String json = "{\"last4\":\"" + number.substring(number.length() - 4) + "\",\"brand\":\"" + card.getBrand() + "\"}";
        callback.onSuccess(new Token("tok_" + Base64.getUrlEncoder().withoutPadding()
                .encodeToString(json.getBytes(StandardCharsets.UTF_8))));
    }
}
