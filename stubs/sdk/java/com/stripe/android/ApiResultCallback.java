// Stand-in for the Stripe Android SDK (com.stripe.android); see Stripe.java for what the stand-in does.
package com.stripe.android;

public interface ApiResultCallback<ResultType> {
    void onSuccess(ResultType result);

    void onError(Exception e);
}
