// Stand-in for the Stripe Android SDK (com.stripe.android); see Stripe.java for what the stand-in does.
package com.stripe.android.model;

public class Token {
    private final String id;

    public Token(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
