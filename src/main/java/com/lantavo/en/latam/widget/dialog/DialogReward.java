package com.lantavo.en.latam.widget.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.lantavo.en.latam.net.entity.RewardRemindEntity;

import app.locale.LanguageManager;

/**
 * Tells the member that rewards were added to the account. "View rewards" reports 407, "Close"
 * reports 0; the listener dismisses the dialog.
 */
public class DialogReward extends DialogFragment {
    private RewardRemindEntity.Remind remind;
    private OnDialogClickListener listener;

    public interface OnDialogClickListener {
        void onDialogClick(DialogFragment dialog, int code);
    }

    public static DialogReward newInstance() {
        return new DialogReward();
    }

    public DialogReward setRemind(RewardRemindEntity.Remind remind) {
        this.remind = remind;
        return this;
    }

    public DialogReward setOnDialogClickListener(OnDialogClickListener listener) {
        this.listener = listener;
        return this;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setTitle(LanguageManager.getString("My_Rewards"))
                .setMessage(LanguageManager.getString("reward_added_entitlements"))
                .setPositiveButton(LanguageManager.getString("view_rewards"), (dialog, which) -> onButton(407))
                .setNegativeButton(LanguageManager.getString("close"), (dialog, which) -> onButton(0))
                .create();
    }

    private void onButton(int code) {
        if (listener != null) {
            listener.onDialogClick(this, code);
        } else {
            dismiss();
        }
    }
}
