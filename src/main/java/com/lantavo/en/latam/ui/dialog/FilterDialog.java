package com.lantavo.en.latam.ui.dialog;

import com.lantavo.en.latam.net.entity.ConditionEntity;
import com.lantavo.en.latam.widget.dialog.DialogGate;

/**
 * Single choice from a filter condition's values (e.g. the terminals): the gate dialog, with the
 * chosen condition reported to an OnSelectListener.
 */
public class FilterDialog extends DialogGate {

    public interface OnSelectListener {
        void onSelect(ConditionEntity entity);
    }

    public static FilterDialog newInstance() {
        return new FilterDialog();
    }

    @Override
    public FilterDialog setCondition(ConditionEntity condition) {
        super.setCondition(condition);
        return this;
    }

    public FilterDialog setOnSelectListener(OnSelectListener listener) {
        setListener(listener == null ? null : listener::onSelect);
        return this;
    }
}
