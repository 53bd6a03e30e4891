/*
 * Home-screen widget with two panels: one connects the phone to a given Wi-Fi network, the other
 * fetches and shows a Wi-Fi access code. Two int fields hold the panel states (0/1/2 for
 * connection, 10/11/12 for the code), and each setter both stores the state and redraws the
 * matching views. bindWifi or updateWifiInfo must run before any tap does anything. They copy the
 * SSID and password into the static WifiConfig, may start a silent connect, and install the click
 * listener. The connect result comes back through handleWifiResult. Code requests go through
 * HttpClient, and a received code is cached per airport id and user key in WifiCodeCache.
 */
package com.lantavo.en.latam.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lantavo.en.latam.MyApplication;
import com.lantavo.en.latam.R;
import com.lantavo.en.latam.net.entity.HomeIndexEntity;
import com.lantavo.en.latam.utils.AppHelper;
import com.lantavo.en.latam.utils.UIHelper;
import com.lantavo.en.latam.utils.DialogUtils;
import com.lantavo.intlapp.utils.NetWorkUtils;
import com.lantavo.intlapp.utils.wifiutils.WifiAutoConnectManager;
import com.lantavo.intlapp.utils.wifiutils.WifiConfig;

import base.NetErrorDialogHost;

import callback.JsonCallback;

import android.animation.ObjectAnimator;

import history.AirportHistory;
import com.lantavo.en.latam.paperutil.WifiCodeCache;

import fonts.FontUtils;

import logging.Logger;

import api.ApiUrls;

import trace.MethodTrace;

import locale.LocaleStrings;

import org.json.JSONException;
import org.json.JSONObject;

import wifi.WifiResultListener;
import wifi.WifiResultCallback;

import com.example.dpnetword.HttpClient;
import app.http.RequestParams;

import guard.ClickGuard;

/**
 * 首页 Wi-Fi 连接
 */
public class CustomWifiView extends LinearLayout implements WifiResultListener {
    Context context;
    private RelativeLayout connectLayout;
    private RelativeLayout connectButtonLayout;
    private ImageView wifiImage;
    private LinearLayout newCodeLayout;
    private ImageView newCodeAnimImage;
    private ImageView connectAnimImage;
    private TextView connectButtonText;
    private TextView connectTitle;
    private TextView newCodeTitle;
    private TextView newCodeButton;
    private TextView generatingCodeText;
    /**
     * Last value given to setConnectStatus: 0 connected, 1 connecting, 2 not connected; it starts
     * at 2.
     */
    private int connectStatus;
    /**
     * 10 code shown, 11 generating, 12 no code; it starts at 12, and setNewCodeStatus can change
     * it without redrawing anything.
     */
    private int newCodeStatus;
    private WifiAutoConnectManager wifiAutoConnectManager;
    /**
     * Keeps connectWifi from starting a second request while one is pending; only handleWifiResult
     * clears it.
     */
    private boolean connecting;
    /**
     * Stays null until updateWifiInfo installs one, and the shared click listener ignores taps
     * while it is null.
     */
    private WifiViewClickListener wifiViewClickListener;
    private ObjectAnimator propertyAnimator;
    private ObjectAnimator propertyAnimator2;

    public CustomWifiView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * When a connect is already pending the call is dropped without feedback. The credentials are
     * whatever updateWifiInfo last stored in the static WifiConfig.
     */
    private void connectWifi(boolean silent) {
        if (wifiAutoConnectManager != null && !connecting) {
            connecting = true;
            wifiAutoConnectManager.connect(WifiConfig.ssid, WifiConfig.password, WifiConfig.type, silent, null);
        }
    }

    private void initViews() {
        connectLayout = findViewById(R.id.rl_connect);
        connectButtonLayout = findViewById(R.id.rl_connent_btn);
        newCodeLayout = findViewById(R.id.ll_new_code);

        wifiImage = findViewById(R.id.img_wifi);
        newCodeAnimImage = findViewById(R.id.img_new_code_anim);
        connectAnimImage = findViewById(R.id.img_connect_anim);

        connectButtonText = findViewById(R.id.tv_connent_btn);
        connectTitle = findViewById(R.id.tv_connect_title);
        newCodeTitle = findViewById(R.id.tv_new_code_title);
        newCodeButton = findViewById(R.id.tv_new_code_btn);
        generatingCodeText = findViewById(R.id.tv_generating_code);

        // An infinite repeat count spins forever at one turn per second. Both spinners run from
        // creation until the view is detached, restart on attach, and are shown or hidden only
        // through visibility.
        propertyAnimator = ObjectAnimator.ofFloat(connectAnimImage, "rotation", 0.0f, 359.0f);
        propertyAnimator.setRepeatCount(ValueAnimator.INFINITE);
        propertyAnimator.setDuration(1000);
        propertyAnimator.start();

        propertyAnimator2 = ObjectAnimator.ofFloat(newCodeAnimImage, "rotation", 0.0f, 359.0f);
        propertyAnimator2.setRepeatCount(ValueAnimator.INFINITE);
        propertyAnimator2.setDuration(1000);
        propertyAnimator2.start();

        connectTitle.setText(LocaleStrings.get("Home_wifi_connect_view_not_connect_title"));
        connectButtonText.setText(LocaleStrings.get("Home_wifi_connect_view_connect_btn_title"));
        newCodeTitle.setText(LocaleStrings.get("Home_wifi_wificode_view_not_code_title"));
        newCodeButton.setText(LocaleStrings.get("Home_wifi_wificode_view_get_code_btn_title"));
    }

    /**
     * The manager is created before inflation, and views are found before the click listeners are
     * set, because setClickListeners uses those views.
     */
    private void init(Context context) {
        this.context = context;
        initWifiManager(context);
        LayoutInflater.from(getContext()).inflate(R.layout.view_home_wifi, this, true);
        initViews();
        setClickListeners();
        // The starting states are written straight into the fields rather than through the
        // setters, so the texts set in initViews stay as they are.
        connectStatus = 2;
        newCodeStatus = 12;
    }

    /**
     * Uses the application context for the system Wi-Fi service. The result callback is handed
     * this view as its WifiResultListener, which is where handleWifiResult is called from.
     */
    private void initWifiManager(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        wifiAutoConnectManager = new WifiAutoConnectManager(wifiManager, new WifiResultCallback(this));
    }

    /**
     * Shared by the connect button layout and the code button; the ClickGuard is created on the
     * first tap and kept for later ones.
     */
    private OnClickListener clickListener = new OnClickListener() {
        private ClickGuard clickGuard;

        @Override
        public void onClick(View view) {
            if (clickGuard == null) clickGuard = new ClickGuard();
            MethodTrace methodSuper = MethodTrace.of("com/lantavo/en/latam/ui/CustomWifiView$1", "onClick", new Object[]{view});

            // Taps the guard rejects are dropped before any dispatch.
            if (clickGuard.shouldSkip(methodSuper)) return;

            // Dispatches by view id; each branch does nothing until updateWifiInfo has set the
            // listener.
            int i = view.getId();
            if (i == R.id.rl_connent_btn) {
                if (wifiViewClickListener != null) {
                    wifiViewClickListener.onConnectClick();
                }
            } else if (i == R.id.tv_new_code_btn) {
                if (wifiViewClickListener != null) {
                    wifiViewClickListener.onNewCodeClick();
                }
            }

    }};

    private void setClickListeners() {
        connectButtonLayout.setOnClickListener(clickListener);
        newCodeButton.setOnClickListener(clickListener);
    }

    /**
     * 刷新 WiFi code 状态
     */
    private void refreshCodeState() {
        // The airport id becomes a string key, so id 7 looks up "7" together with the user key. A
        // code is shown (state 10) only when one is cached and the user is logged in; otherwise
        // state 12.
        String s2 = AirportHistory.getCurrent().getId() + "";
        if (TextUtils.isEmpty(WifiCodeCache.getWifiCode(s2, AppHelper.getUserKey())) || !MyApplication.isLoginState()) {
            updateNewCodeView(12, null);
        } else {
            updateNewCodeView(10, WifiCodeCache.getWifiCode(s2, AppHelper.getUserKey()));
        }
    }

    @Override
    public void handleWifiResult(Message message) {
        // A message code of 294 means success; every other code is treated as a failure. The
        // connecting flag is cleared either way, so a new attempt can start. A failure with arg1
        // equal to 1 resets the panel but skips the error dialog.
        if (message.what == 294) {
            connecting = false;
            Logger.debug("WIFI-处理成功： " + message.obj);
            setConnectStatus(0);
        } else {
            setConnectStatus(2);
            connecting = false;
            Logger.debug("WIFI-连接失败： " + message.obj);
            if (message.arg1 != 1) {
                showErrorDialog();
            }
        }
    }

    /**
     * 0：已连接；1：连接中；2：未连接
     */
    public void setConnectStatus(int connectState) {
        // Any other value is stored, but no view changes. States 1 and 2 share the same title and
        // icon. State 1 makes the button text INVISIBLE rather than GONE, so the button keeps its
        // size while the spinner shows.
        connectStatus = connectState;
        switch (connectState) {
            case 2: {
                connectTitle.setText(LocaleStrings.get("Home_wifi_connect_view_not_connect_title"));
                connectTitle.setTypeface(FontUtils.getRegularTypeface());
                connectTitle.setTextColor(getResources().getColor(R.color.white));
                wifiImage.setImageResource(R.drawable.icon_home_wifi);
                connectButtonLayout.setVisibility(View.VISIBLE);
                connectAnimImage.setVisibility(View.GONE);
                connectButtonText.setVisibility(View.VISIBLE);
                break;
            }
            case 1: {
                connectTitle.setText(LocaleStrings.get("Home_wifi_connect_view_not_connect_title"));
                connectTitle.setTypeface(FontUtils.getRegularTypeface());
                connectTitle.setTextColor(getResources().getColor(R.color.white));
                wifiImage.setImageResource(R.drawable.icon_home_wifi);
                connectButtonLayout.setVisibility(View.VISIBLE);
                connectAnimImage.setVisibility(View.VISIBLE);
                connectButtonText.setVisibility(View.INVISIBLE);
                break;
            }
            case 0: {
                connectTitle.setText(LocaleStrings.get("Home_wifi_connect_view_have_connect_title"));
                connectTitle.setTypeface(FontUtils.getBoldTypeface());
                connectTitle.setTextColor(getResources().getColor(R.color.green_52ad18));
                // Connected hides the whole button area, so no further connect tap is possible
                // until the state leaves 0.
                connectButtonLayout.setVisibility(View.GONE);
                wifiImage.setImageResource(R.drawable.icon_home_greenwifi);
                break;
            }
        }
    }

    /**
     * 更新 WiFi Code 状态
     * 10：有 code；
     * 11：正在生成 code；
     * 12：没有 code
     */
    public void updateNewCodeView(int state, String code) {
        // Any other state is stored but leaves the views untouched. In state 10 the button stays
        // visible, so a new code can be requested while the old one is shown.
        newCodeStatus = state;
        switch (state) {
            case 10: {
                newCodeTitle.setText(LocaleStrings.get("Home_wifi_wificode_view_Access_Code_title"));
                generatingCodeText.setVisibility(View.VISIBLE);
                generatingCodeText.setText(code);
                newCodeAnimImage.setVisibility(View.GONE);
                newCodeButton.setVisibility(View.VISIBLE);
                break;
            }
            case 11: {
                newCodeTitle.setText(LocaleStrings.get("Home_wifi_wificode_view_Access_Code_title"));
                generatingCodeText.setVisibility(View.VISIBLE);
                generatingCodeText.setText(LocaleStrings.get("Home_wifi_wificode_view_Generating_code_title"));
                newCodeButton.setVisibility(View.GONE);
                newCodeAnimImage.setVisibility(View.VISIBLE);
                break;
            }
            case 12: {
                newCodeTitle.setText(LocaleStrings.get("Home_wifi_wificode_view_not_code_title"));
                generatingCodeText.setVisibility(View.GONE);
                newCodeButton.setVisibility(View.VISIBLE);
                newCodeAnimImage.setVisibility(View.GONE);
                break;
            }
        }
    }

    public int getConnectStatus() {
        return connectStatus;
    }

    public int getNewCodeStatus() {
        return newCodeStatus;
    }

    public void getWifiCode() {
        // The spinner state is shown first. A non-empty "wifiCode" is cached under the current
        // airport id and user key and then displayed. A missing or empty field falls back to the
        // cache. A JSON parse error is only logged.
        updateNewCodeView(11, null);
        RequestParams requestParams = new RequestParams(ApiUrls.WIFI_CODE);
        HttpClient.send(requestParams, new JsonCallback<String>(context, false) {
            @Override
            public void onSuccess(String responseBody) {
                try {
                    JSONObject jsonObject = new JSONObject(responseBody);
                    String wifiCode = "";
                    if (jsonObject.has("wifiCode")) {
                        wifiCode = jsonObject.getString("wifiCode");
                    }
                    if (!TextUtils.isEmpty(wifiCode)) {
                        WifiCodeCache.saveWifiCode(wifiCode, "" + AirportHistory.getCurrent().getId(), AppHelper.getUserKey());
                        updateNewCodeView(10, wifiCode);
                    } else {
                        refreshCodeState();
                    }
                } catch (JSONException e) {
                    Logger.debug(e.getMessage());
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Redraws from the cache again, so state 11 is replaced by the cached code or by
                // state 12.
                refreshCodeState();
            }
        });
    }

    public void bindWifi(HomeIndexEntity.Wifi wifi) {
        // A connected or connecting panel is checked against the SSID stored earlier. If the phone
        // is still on it, the method returns without refreshing the credentials or the listener.
        // Otherwise the panel drops to 2 and carries on. Example: status 0 but the phone has left
        // that network, so the status becomes 2 and updateWifiInfo may reconnect.
        if (getConnectStatus() != 2) {
            boolean wifiConfigured = wifiAutoConnectManager.isConnected(WifiConfig.ssid);
            if (!wifiConfigured) {
                setConnectStatus(2);
            } else {
                return;
            }
        }
        updateWifiInfo(wifi);
    }

    /**
     * The type must be exactly "WIFI" (case-sensitive) and the phone must be on the stored SSID.
     */
    public boolean isWifiConnected(String type) {
        return "WIFI".equals(type) && wifiAutoConnectManager.isConnected(WifiConfig.ssid);
    }

    public boolean isConnecting() {
        return connecting;
    }

    /**
     * Writes the static WifiConfig, so every reader of it sees the new network. The silent
     * auto-connect starts only when the panel shows not connected and the device already has a
     * saved configuration for that SSID. Each call replaces the click listener.
     */
    public void updateWifiInfo(HomeIndexEntity.Wifi wifi) {
        WifiConfig.ssid = wifi.getSsid();
        WifiConfig.password = wifi.getMima();
        if (getConnectStatus() == 2 && wifiAutoConnectManager.findConfiguration(WifiConfig.ssid) != null) {
            Logger.debug("WIFI-正在连接");
            setConnectStatus(1);
            connectWifi(true);
        }

        setWifiViewClickListener(new WifiViewClickListener() {
            @Override
            public void onConnectClick() {
                // The panel shows connecting even when connectWifi drops the call because a
                // request is pending; handleWifiResult then moves it on.
                setConnectStatus(1);
                connectWifi(false);
            }

            @Override
            public void onNewCodeClick() {
                // Without a network connection the host's dialog is shown only if the context
                // implements NetErrorDialogHost; otherwise the tap is ignored.
                if(!NetWorkUtils.isConnected(context)){
                    if(context instanceof NetErrorDialogHost){
                        ((NetErrorDialogHost) context).showNetErrorDialog();
                    }
                    return;
                }

                if (MyApplication.isLoginState()) {
                    getWifiCode();
                } else {
                    AppHelper.startLogin(context, "MainActivity");
                }
            }
        });
    }

    /**
     * Shows a tip dialog through the activity's fragment manager; if the context is not an
     * AppCompatActivity nothing is shown.
     */
    public void showErrorDialog() {
        Context context1 = getContext();
        if (context1 instanceof AppCompatActivity) {
            DialogUtils.showTips(
                    ((AppCompatActivity) context1).getSupportFragmentManager(),
                    LocaleStrings.get("Home_wifi_error_tips")
            );
        }
    }

    public void setNewCodeStatus(int newCodeStatus) {
        this.newCodeStatus = newCodeStatus;
    }

    public void setWifiViewClickListener(WifiViewClickListener listener) {
        this.wifiViewClickListener = listener;
    }

    /**
     * The isStarted check stops the first attach, right after construction, from restarting
     * animators that initViews already started.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (propertyAnimator != null && !propertyAnimator.isStarted()) propertyAnimator.start();
        if (propertyAnimator2 != null && !propertyAnimator2.isStarted()) propertyAnimator2.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (propertyAnimator != null) propertyAnimator.cancel();
        if (propertyAnimator2 != null) propertyAnimator2.cancel();
        super.onDetachedFromWindow();
    }

    /**
     * updateWifiInfo installs the one implementation, and it is called only after the ClickGuard
     * lets the tap through.
     */
    public interface WifiViewClickListener {
        void onConnectClick();
        void onNewCodeClick();
    }
}
