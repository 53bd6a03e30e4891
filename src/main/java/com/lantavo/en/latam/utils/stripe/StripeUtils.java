package com.lantavo.en.latam.utils.stripe;

import android.content.Context;

import com.lantavo.en.latam.R;

import com.stripe.android.ApiResultCallback;
import com.stripe.android.Stripe;
import com.stripe.android.model.Card;
import com.stripe.android.model.Token;

/**
 * Checks a card and turns it into a Stripe token (Stripe SDK), with the publishable key of the app's
 * strings.
 */
public final class StripeUtils {

    /** Error codes of {@link StripeCardCallback#onValidationError(int)}. */
    public static final int ERROR_NUMBER = 0;
    public static final int ERROR_EXPIRY_DATE = 1;
    public static final int ERROR_CVC = 2;

    private StripeUtils() {
    }

    public interface StripeCardCallback {
        void onCardCreated(Card card);

        void onValidationError(int errorCode);
    }

    public interface StripeTokenCallback {
        void onTokenCreated(Token token, String stripeToken, String cardPrefix, String postalCode);

        void onError(Exception e);
    }

    /** Gives the card back when number, expiry date and CVC are valid, else the first invalid one. */
    public static void validateCard(Card card, StripeCardCallback callback) {
        if (!card.validateNumber()) {
            callback.onValidationError(ERROR_NUMBER);
        } else if (!card.validateExpiryDate()) {
            callback.onValidationError(ERROR_EXPIRY_DATE);
        } else if (!card.validateCVC()) {
            callback.onValidationError(ERROR_CVC);
        } else {
            callback.onCardCreated(card);
        }
    }

    /** Asks Stripe for a token of the card; the callback also gets the first six digits of the number. */
    public static void createToken(Context context, final Card card, final StripeTokenCallback callback) {
        final Stripe stripe;
        try {
            stripe = new Stripe(context, context.getString(R.string.stripe_publishable_key));
        } catch (RuntimeException e) {
            callback.onError(e);
            return;
        }
        stripe.createToken(card, new ApiResultCallback<Token>() {
            @Override
            public void onSuccess(Token token) {
                String number = card.getNumber();
                String prefix = number == null ? null : number.substring(0, Math.min(6, number.length()));
                callback.onTokenCreated(token, token.getId(), prefix, card.getAddressZip());
            }

            @Override
            public void onError(Exception e) {
                callback.onError(e);
            }
        });
    }
}
