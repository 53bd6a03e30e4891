/*
 * Keeps one app-wide DragonCardViewBase.Factory in a static singleton; register replaces any
 * earlier factory, and getFactory returns null until register has been called.
 */
package com.lantavo.intlapp.dpviews;

/** Holds the app's DragonCardViewBase.Factory. */
public class DragonCardViewRegistry {
    private static final DragonCardViewRegistry INSTANCE = new DragonCardViewRegistry();

    private DragonCardViewBase.Factory factory;

    public static DragonCardViewRegistry getInstance() {
        return INSTANCE;
    }

    public void register(DragonCardViewBase.Factory factory) {
        this.factory = factory;
    }

    public DragonCardViewBase.Factory getFactory() {
        return factory;
    }
}
