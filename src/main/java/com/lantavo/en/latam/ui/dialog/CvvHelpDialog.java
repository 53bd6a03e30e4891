/*
 * Inflates its own layout in onCreateView rather than building an AlertDialog. It then fills the
 * hint and the button through LanguageUtils.translate with fixed keys, so the text follows the
 * app's language. newInstance sets no arguments, so there is nothing to restore when the fragment
 * is recreated.
 */
package com.lantavo.en.latam.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.lantavo.en.latam.R;
import com.lantavo.intlapp.utils.language.LanguageUtils;

/** Shows where the CVV is on a card; a tap on OK closes it. */
public class CvvHelpDialog extends DialogFragment {

    public static CvvHelpDialog newInstance() {
        return new CvvHelpDialog();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Passing false leaves attaching the view to the DialogFragment's own dialog.
        View view = inflater.inflate(R.layout.dialog_cvv_help, container, false);
        ((TextView) view.findViewById(R.id.tv_cvv_help)).setText(LanguageUtils.translate("Account_Add_Visits_Payment_Step_Info_CVV_Hint_Tips"));
        TextView ok = view.findViewById(R.id.btn_cvv_help_ok);
        ok.setText(LanguageUtils.translate("Download_AlertOK"));
        // dismiss() closes the dialog and also removes the fragment.
        ok.setOnClickListener(v -> dismiss());
        return view;
    }
}
