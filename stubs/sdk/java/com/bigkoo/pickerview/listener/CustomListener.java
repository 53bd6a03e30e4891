// Stand-in for Android-PickerView (com.bigkoo.pickerview), which no registry here serves.
// Told the picker's custom layout once it is inflated, to bind its buttons.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface CustomListener {
    void customLayout(View v);
}
