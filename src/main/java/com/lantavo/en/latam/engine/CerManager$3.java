/*
 * Fills in a dialog's views once they exist. It sets a fixed English title in the title typeface
 * and a fixed English message, and gives the right button a confirm label looked up through
 * LanguageUtils.
 */
package com.lantavo.en.latam.engine;

import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lantavo.en.latam.ui.dialog.LacViewCreateListener;
import com.lantavo.intlapp.utils.language.LanguageUtils;

import fonts.FontUtils;

class CerManager$3 extends LacViewCreateListener {

    @Override // com.lantavo.en.latam.ui.dialog.LacViewCreateListener
    public void onViewCreated(@Nullable Window window, View view, TextView tvTitle, TextView tvMsg, Button btnLeft, Button btnRight, ConstraintLayout clRightBtn) {
        tvTitle.setText("Basic data needs to be updated");
        tvTitle.setTypeface(FontUtils.getTitleTypeface());
        // Hiding the left button leaves confirm as the only way out of the dialog.
        btnLeft.setVisibility(View.GONE);
        tvMsg.setText("You need to update the basic data to use the app.");
        // Only this label goes through a translation key, so the title and message stay in English
        // whatever language the app uses.
        btnRight.setText(LanguageUtils.translate("Contants_ConfirmBtn"));
    }
}
