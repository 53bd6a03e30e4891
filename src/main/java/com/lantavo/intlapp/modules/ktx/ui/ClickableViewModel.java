package com.lantavo.intlapp.modules.ktx.ui;

import android.view.View;

/**
 * A view model whose layout has one clickable view; the binding forwards that view's taps to
 * the listener given here.
 */
public interface ClickableViewModel {
    View.OnClickListener getClickListener();
}
