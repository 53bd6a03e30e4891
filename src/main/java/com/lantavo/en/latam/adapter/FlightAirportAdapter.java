/*
 * Lists FlightAirportEntity rows, each with the airport name and one combined terminal and gate
 * line, and gives each row's title as its tab section title. The line is built from localized
 * templates and is hidden when neither terminal nor gate is known.
 */
package com.lantavo.en.latam.adapter;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.locale.LanguageManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lantavo.en.latam.R;
import com.lantavo.en.latam.net.entity.FlightAirportEntity;
import com.lantavo.intlapp.utils.StringUtils;

import tabs.TabTitleProvider;

import java.util.List;

public class FlightAirportAdapter extends BaseQuickAdapter<FlightAirportEntity, BaseViewHolder> implements TabTitleProvider {

    public FlightAirportAdapter() {
        this(null);
    }

    public FlightAirportAdapter(@Nullable List<FlightAirportEntity> data) {
        super(R.layout.item_flight_airport, data);
    }

    @Override
    public CharSequence getSectionTitle(int position) {
        return this.getData().get(position).getTitle();
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, FlightAirportEntity item) {
        String gateFormat = LanguageManager.getString("Flight_dev_Gate"); //5号口登机
        String terminalGate = null;
        if (!TextUtils.isEmpty(item.getTerminal())) {
            // Appending a %@ gives the template a slot after the terminal text.
            // replaceFirstLiteral fills the first %@ with the terminal, and any %@ left over is
            // later passed to LanguageManager.format with the gate text.
            String terminalFormat = LanguageManager.getString("Flight_dev_Terminal") + "%@"; //%@号航站楼
            terminalGate = StringUtils.replaceFirstLiteral(terminalFormat, "%@", item.getTerminal()); // %@号航站楼
        }

        if (TextUtils.isEmpty(terminalGate)) {
            // 只显示登机口
            if (!TextUtils.isEmpty(item.getGate())) {
                terminalGate = LanguageManager.format(gateFormat, item.getGate());
            }
        } else {
            if (TextUtils.isEmpty(item.getGate())) {
                // When there is a terminal but no gate, the leftover slot is formatted with an
                // empty string.
                terminalGate = LanguageManager.format(terminalGate, "");
            } else {
                // The six leading spaces separate the gate text from the terminal text on the same
                // line.
                terminalGate = LanguageManager.format(
                        terminalGate,
                        LanguageManager.format(
                                "      " + gateFormat,
                                item.getGate()
                        )
                );
            }
        }
        // setGone takes a visible flag here, so a null or empty line hides the view.
        helper.setText(R.id.tv_airport, item.getName())
                .setText(R.id.tv_terminal_gate, terminalGate)
                .setGone(R.id.tv_terminal_gate, !TextUtils.isEmpty(terminalGate))
        ;
    }
}
