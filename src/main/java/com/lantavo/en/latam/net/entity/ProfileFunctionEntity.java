package com.lantavo.en.latam.net.entity;

import android.os.Bundle;

/**
 * A function row of the profile list: its language-pack key (and the text when the key has none),
 * its icon, an unread count, and the screen it opens and whether that needs a sign-in. Rows without
 * a screen are told apart by their icon.
 */
public class ProfileFunctionEntity implements ProfileMultiItemEntity {
    private final String langKey;
    private final int drawableStart;
    private int count;
    private boolean requireLogin;
    private Class<?> intentClass;
    private String defaultText;
    private Bundle extras;

    public ProfileFunctionEntity(String langKey, int drawableStart) {
        this.langKey = langKey;
        this.drawableStart = drawableStart;
    }

    public ProfileFunctionEntity(String langKey, int drawableStart, boolean requireLogin, Class<?> intentClass) {
        this(langKey, drawableStart);
        this.requireLogin = requireLogin;
        this.intentClass = intentClass;
    }

    public ProfileFunctionEntity(String langKey, int drawableStart, int count, boolean requireLogin, Class<?> intentClass) {
        this(langKey, drawableStart, requireLogin, intentClass);
        this.count = count;
    }

    public ProfileFunctionEntity(String langKey, int drawableStart, boolean requireLogin, Class<?> intentClass, String defaultText) {
        this(langKey, drawableStart, requireLogin, intentClass);
        this.defaultText = defaultText;
    }

    @Override
    public int getItemType() {
        return 396;
    }

    public String getLangKey() {
        return langKey;
    }

    public int getDrawableStart() {
        return drawableStart;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public boolean isRequireLogin() {
        return requireLogin;
    }

    public Class<?> getIntentClass() {
        return intentClass;
    }

    public String getDefaultText() {
        return defaultText;
    }

    public Bundle getExtras() {
        return extras;
    }
}
