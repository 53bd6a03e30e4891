/*
 * Shows an optional weather icon and temperature text inside an inflated layout, and hides the
 * whole view when neither is available. Callers pass either raw strings to showWeather or an
 * entity to setWeather, which unpacks the entity into the same call. The icon is loaded
 * asynchronously through a Glide request listener that reveals it only after a successful load, so
 * its visibility can change after showWeather has returned.
 */
package com.lantavo.en.latam.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.lantavo.en.latam.R;
import com.lantavo.en.latam.net.entity.FlightWeatherEntity;
import com.lantavo.intlapp.utils.GlideUtils;

public class WeatherView extends FrameLayout {

    private AppCompatImageView weatherIcon;
    private TextView temperatureText;

    //===================================construction methods===================================

    public WeatherView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The two-argument constructor delegates here with defStyleAttr 0, so both constructors shown
     * inflate the layout exactly once.
     */
    public WeatherView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Attaching to this view makes the inflated layout its child, so the two lookups below
        // search that layout; both ids must exist there for showWeather to work.
        LayoutInflater.from(context).inflate(R.layout.view_weather, this, true);
        weatherIcon = findViewById(R.id.iv_weather);
        temperatureText = findViewById(R.id.tv_weather);
    }

    /**
     * Both values empty hides the whole view; otherwise each part is shown or hidden on its own,
     * e.g. an empty url with a temperature of "21°" shows only the text.
     */
    public void showWeather(String url, String temperature) {
        if (TextUtils.isEmpty(temperature) && TextUtils.isEmpty(url)) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        if (TextUtils.isEmpty(url)) {
            weatherIcon.setVisibility(GONE);
        } else {
            // The icon is not made visible here: if an earlier empty url or failed load hid it, it
            // stays hidden until this request succeeds.
            GlideUtils.executeLoad(new GlideUtils.ImageLoadBuilder(getContext(), url, weatherIcon)
                    .setPlaceholderRes(R.drawable.transparent)
                    .setErrorRes(R.drawable.transparent)
                    .setCrossFadeEnabled(true)
                    .setListener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            weatherIcon.setVisibility(GONE);
                            // Returning false in either callback lets Glide carry on with its
                            // usual handling of the target after these visibility changes.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            weatherIcon.setVisibility(VISIBLE);
                            weatherIcon.setImageDrawable(resource);
                            return false;
                        }
                    }));
        }
        if (TextUtils.isEmpty(temperature)) {
            temperatureText.setVisibility(GONE);
        } else {
            temperatureText.setVisibility(VISIBLE);
            temperatureText.setText(temperature);
        }
    }

    /**
     * A null entity hides the view; a non-null one can still end up hidden if showWeather finds
     * both its icon and its average temperature empty.
     */
    public void setWeather(FlightWeatherEntity.Temperature temperature) {
        if (temperature == null) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            showWeather(temperature.getIcon(), temperature.getAvgTemperature());
        }
    }

}
