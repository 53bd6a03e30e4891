package com.lantavo.en.latam.widget.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.lantavo.en.latam.net.entity.ConditionEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Single choice from a condition's values (gates, terminals, sorts). The current selectValue is
 * checked; a tap stores the tapped value as the condition's selectValue, reports the condition
 * and closes.
 */
public class DialogGate extends DialogFragment {
    private ConditionEntity condition;
    private GateSelectListener listener;

    public interface GateSelectListener {
        void onSelected(ConditionEntity condition);
    }

    public static DialogGate newInstance() {
        return new DialogGate();
    }

    public DialogGate setCondition(ConditionEntity condition) {
        this.condition = condition;
        return this;
    }

    public DialogGate setListener(GateSelectListener listener) {
        this.listener = listener;
        return this;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        List<String> values = condition == null || condition.getValueList() == null
                ? new ArrayList<>() : condition.getValueList();
        String[] items = values.toArray(new String[0]);
        int checked = condition == null ? -1 : values.indexOf(condition.getSelectValue());
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext())
                .setSingleChoiceItems(items, checked, (dialog, which) -> {
                    condition.setSelectValue(items[which]);
                    if (listener != null) {
                        listener.onSelected(condition);
                    }
                    dismiss();
                });
        if (condition != null && condition.getTitle() != null) {
            builder.setTitle(condition.getTitle());
        }
        return builder.create();
    }
}
