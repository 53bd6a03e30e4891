/*
 * A widget with two areas: a Wi-Fi connect area and a Wi-Fi code area. Each area is driven by a
 * status code: connectStatus is 0, 1 or 2, and newCodeStatus is 10, 11 or 12. Button clicks pass a
 * ClickGuard and are then forwarded to the host's WifiViewClickListener. Connection results come
 * back through WifiResultCallback into handleWifiResult, which sets the connect status.
 * getWifiCode requests a code, shows the generating state, and on success caches and shows the
 * code. On failure it falls back to the cached code. The two spinners start when the views are
 * built, are cancelled on detach and are restarted on attach.
 */
package com.lantavo.en.latam.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.http.DownloadRequests;
import app.http.RequestParams;
import app.api.ApiEndpoints;
import app.locale.LanguageManager;

import wifi.WifiResultCallback;
import wifi.WifiResultListener;
import logging.Logger;

import trace.ClickTrace;

import com.lantavo.en.latam.R;
import com.lantavo.en.latam.VACApp;
import com.lantavo.en.latam.net.LacHttpCallback;
import com.lantavo.en.latam.paperutil.NearbyAirportCache;
import com.lantavo.en.latam.paperutil.WifiCodeCache;
import com.lantavo.en.latam.utils.LoginUtils;
import com.lantavo.en.latam.utils.UIHelper;
import com.lantavo.intlapp.utils.font.Fonts;
import com.lantavo.intlapp.utils.wifiutils.WifiAutoConnectManager;
import com.fullstory.FS;

import org.json.JSONException;
import org.json.JSONObject;

import guard.ClickGuard;

public class CustomWifiView extends LinearLayout implements WifiResultListener {

	/**
	 * Shows the green Wi-Fi icon in state 0 and the plain icon in states 1 and 2.
	 */
	private ImageView wifiIcon;

	//连接区域的布局控件
	private RelativeLayout connectLayout;

	/**
	 * These views make up the code area. updateNewCodeView shows or hides them for each code
	 * status.
	 */
	private LinearLayout newCodeLayout;//WiFi
	private ImageView newCodeAnimIcon;//WiFi
	private TextView newCodeTitle;//WiFi
	private TextView generatingCodeText;//WiFi
	private TextView newCodeButton;//WiFi
	/**
	 * Spinner shown only in connect state 1, where it takes the place of the button text.
	 */
	private ImageView connectAnimIcon;
	private TextView connectButtonText;
	private RelativeLayout connectButtonLayout;
	/**
	 * connectAnim spins connectAnimIcon, and animator spins newCodeAnimIcon.
	 */
	private ObjectAnimator connectAnim;
	private ObjectAnimator animator;
	//连接区域的布局控件
	private TextView connectTitle;


	/**
	 * Only setConnectStatus writes this field. A value outside 0–2 is stored but changes no view.
	 */
	private int connectStatus;//0已连接1正在连接2未连接
	/**
	 * setNewCodeStatus stores a value here without updating any view, whereas updateNewCodeView
	 * also changes the views.
	 */
	private int newCodeStatus;//10:已获取WiFi code 11：WiFi code获取中  12:点击获取
	private boolean requesting;

	/**
	 * Kept for the HTTP callback created in getWifiCode.
	 */
	Context context;

	/**
	 * Built with a callback that points back to this view, so its results arrive in
	 * handleWifiResult.
	 */
	private WifiAutoConnectManager wifiAutoConnectManager;
	private WifiViewClickListener wifiViewClickListener;

	public CustomWifiView(Context context) {
		super(context);
		init(context);
	}

	public CustomWifiView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	/**
	 * Must run after the layout is inflated in init, because findViewById only finds views that
	 * are already children of this layout.
	 */
	private void initViews() {
		connectLayout = findViewById(R.id.rl_connect);//最外层连接父布局
		connectButtonLayout = findViewById(R.id.rl_connent_btn);//连接按钮布局
		newCodeLayout = findViewById(R.id.ll_new_code);//新密码呈现父布局

		wifiIcon = findViewById(R.id.img_wifi);
		newCodeAnimIcon = findViewById(R.id.img_new_code_anim);
		connectAnimIcon = findViewById(R.id.img_connect_anim);

		connectButtonText = findViewById(R.id.tv_connent_btn);//连接按钮文本

		connectTitle = findViewById(R.id.tv_connect_title);//连接父布局 文本控件
		newCodeTitle = findViewById(R.id.tv_new_code_title);//新密码呈现父布局 文本控件
		newCodeButton = findViewById(R.id.tv_new_code_btn);//新密码呈现父布局 文本控件
		generatingCodeText = findViewById(R.id.tv_generating_code);

		//动画
		connectAnim = ObjectAnimator.ofFloat(connectAnimIcon, "rotation", 0f, 359f);
		// Both spinners rotate forever at one turn per 1000 ms. They run from the moment the view
		// is built and stop while it is detached from the window; their visibility is switched by
		// the status methods. Ending at 359 rather than
		// 360 avoids repeating the 0° frame, since 360° is the same angle.
		connectAnim.setRepeatCount(Animation.INFINITE);
		connectAnim.setDuration(1000);
		connectAnim.start();

		animator = ObjectAnimator.ofFloat(newCodeAnimIcon, "rotation", 0f, 359f);
		animator.setRepeatCount(Animation.INFINITE);
		animator.setDuration(1000);
		animator.start();

		// These starting texts match the not-connected and click-to-get states that init records
		// as 2 and 12.
		connectTitle.setText(LanguageManager.getString("Home_wifi_connect_view_not_connect_title"));
		connectButtonText.setText(LanguageManager.getString("Home_wifi_connect_view_connect_btn_title"));

		newCodeTitle.setText(LanguageManager.getString("Home_wifi_wificode_view_not_code_title"));
		newCodeButton.setText(LanguageManager.getString("Home_wifi_wificode_view_get_code_btn_title"));
	}

	/**
	 * The order matters: the layout must exist before initViews looks up views, and the views must
	 * exist before listeners are set. The statuses are assigned directly without the setters,
	 * because initViews already set matching texts.
	 */
	private void init(Context context) {
		this.context = context;
		initWifiManager(context);
		LayoutInflater.from(getContext()).inflate(R.layout.view_home_wifi, this, true);
		initViews();
		setClickListeners();
		connectStatus = 2;
		newCodeStatus = 12;
	}

	private void initWifiManager(Context context) {
		WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		wifiAutoConnectManager = new WifiAutoConnectManager(wifiManager, new WifiResultCallback(this));
	}

	private void setClickListeners() {
		connectButtonLayout.setOnClickListener(clickListener);
		newCodeButton.setOnClickListener(clickListener);
	}

	/**
	 * A single listener serves both buttons. Its ClickGuard is created on the first click and then
	 * kept.
	 */
	private OnClickListener clickListener = new OnClickListener() {
		private ClickGuard clickGuard;

		@Override
		public void onClick(View v) {
			if (clickGuard == null) {
				clickGuard = new ClickGuard();
			}
			ClickTrace clickTrace = ClickTrace.of("com/lantavo/en/latam/widget/CustomWifiView$1", "onClick", new Object[]{v});
			// When shouldBlock returns true for the trace, the click is dropped before it reaches
			// the host.
			if (clickGuard.shouldBlock(clickTrace)) {
				return;
			}
			// Each button goes to the host's listener, once one is set.
			switch (v.getId()) {
				case R.id.tv_new_code_btn://获取新的WiFi Code
					if (getClickListener() != null) getClickListener().onNewCodeClick();
					break;
				case R.id.rl_connent_btn://点击WiFi连接
					if (getClickListener() != null) getClickListener().onConnectClick();
					break;
				default:
					break;
			}
		}
	};

	/**
	 * 加载缓存的WiFi Code
	 */
	private void loadCachedWifiCode() {
		// The airport id is turned into a string by concatenation, because the cache is keyed by
		// airport id and user id.
		String nearbyAirportId = NearbyAirportCache.getNearbyAirport().getId() + "";
		// A code is shown only if the cache holds a non-empty code for this airport and user and
		// VACApp.isAppReady() is true. Otherwise the click-to-get state is shown. The cache is
		// read a second time to get the value.
		if (TextUtils.isEmpty(WifiCodeCache.getWifiCode(nearbyAirportId, LoginUtils.getUserId2()))
				|| !VACApp.isAppReady()) {
			updateNewCodeView(12, null);
		} else {
			updateNewCodeView(10, WifiCodeCache.getWifiCode(nearbyAirportId, LoginUtils.getUserId2()));
		}
	}

	@Override
	public void handleWifiResult(Message msg) {
		// A message whose what is 294 moves to connected (0). Any other what moves to not
		// connected (2).
		if (msg.what == 294) {
			requesting = false;
			Logger.debug("WIFI-处理成功： " + msg.obj);
			setConnectStatus(0);
		} else {
			setConnectStatus(2);
			requesting = false;
			Logger.debug("WIFI-连接失败： " + msg.obj);
			// The error dialog is shown unless arg1 is 1.
			if (msg.arg1 != 1) {
				showErrorTips();
			}
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// onDetachedFromWindow cancels both animators, so they are restarted here. The isStarted
		// check keeps the first attach from restarting the animators that initViews already
		// started.
		if (!connectAnim.isStarted()) {
			connectAnim.start();
		}
		if (!animator.isStarted()) {
			animator.start();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// Cancelled so that the infinite animations do not keep running while the view is off
		// screen.
		connectAnim.cancel();
		animator.cancel();
		super.onDetachedFromWindow();
	}

	// null until the host sets a listener
	private WifiViewClickListener getClickListener() {
		return wifiViewClickListener;
	}

	/**
	 * 设置连接状态
	 */
	public void setConnectStatus(int connectStatus) {
		// State 0 hides the connect button. States 1 and 2 show it again, so going back from 0
		// restores it. State 1 swaps the button text for the spinner, and state 2 swaps it back.
		this.connectStatus = connectStatus;
		switch (connectStatus) {
			case 0://已连接状态
				connectTitle.setText(LanguageManager.getString("Home_wifi_connect_view_have_connect_title"));
				connectTitle.setTypeface(Fonts.defaultBoldTypeface());
				connectTitle.setTextColor(getResources().getColor(R.color.green_52ad18));
				connectButtonLayout.setVisibility(View.GONE);
				FS.Resources_setImageResource(wifiIcon, R.drawable.icon_home_greenwifi);
				break;
			case 1://正在连接
				connectTitle.setText(LanguageManager.getString("Home_wifi_connect_view_not_connect_title"));
				connectTitle.setTypeface(Fonts.defaultTypeface());
				connectTitle.setTextColor(getResources().getColor(R.color.white));
				FS.Resources_setImageResource(wifiIcon, R.drawable.icon_home_wifi);
				connectButtonLayout.setVisibility(View.VISIBLE);
				connectAnimIcon.setVisibility(View.VISIBLE);
				connectButtonText.setVisibility(View.INVISIBLE);
				break;
			case 2://未连接
				connectTitle.setText(LanguageManager.getString("Home_wifi_connect_view_not_connect_title"));
				connectTitle.setTypeface(Fonts.defaultTypeface());
				connectTitle.setTextColor(getResources().getColor(R.color.white));
				FS.Resources_setImageResource(wifiIcon, R.drawable.icon_home_wifi);
				connectButtonLayout.setVisibility(View.VISIBLE);
				connectAnimIcon.setVisibility(View.GONE);
				connectButtonText.setVisibility(View.VISIBLE);
				break;
		}
	}

	/**
	 * 设置WiFi code状态
	 */
	public void updateNewCodeView(int newCodeStatus, String wifiCode) {
		// wifiCode is read only in state 10, where the code text is put into generatingCodeText.
		// The button is also shown again in state 10, so a new code can be requested.
		this.newCodeStatus = newCodeStatus;
		switch (newCodeStatus) {
			case 12://点击获取WiFi code状态
				newCodeTitle.setText(LanguageManager.getString("Home_wifi_wificode_view_not_code_title"));
				generatingCodeText.setVisibility(View.GONE);
				newCodeButton.setVisibility(View.VISIBLE);
				newCodeAnimIcon.setVisibility(View.GONE);
				break;
			case 11://正在获取WiFi CODE时
				newCodeTitle.setText(LanguageManager.getString("Home_wifi_wificode_view_Access_Code_title"));
				generatingCodeText.setVisibility(View.VISIBLE);
				generatingCodeText.setText(LanguageManager.getString("Home_wifi_wificode_view_Generating_code_title"));
				newCodeButton.setVisibility(View.GONE);
				newCodeAnimIcon.setVisibility(View.VISIBLE);
				break;
			case 10://获取到WiFi CODE 后的状态
				newCodeTitle.setText(LanguageManager.getString("Home_wifi_wificode_view_Access_Code_title"));
				generatingCodeText.setVisibility(View.VISIBLE);
				generatingCodeText.setText(wifiCode);
				newCodeAnimIcon.setVisibility(View.GONE);
				newCodeButton.setVisibility(View.VISIBLE);
				break;
			default:
				break;
		}
	}

	public int getConnectStatus() {
		return connectStatus;
	}

	public int getNewCodeStatus() {
		return newCodeStatus;
	}

	/**
	 * 请求WiFi 验证码
	 */
	public void getWifiCode() {
		// The generating state with its spinner is shown before the request is sent, so the
		// spinner is visible while the user waits.
		updateNewCodeView(11, null);
		String url = ApiEndpoints.wifiCode;
		DownloadRequests.post(new RequestParams(url), new LacHttpCallback<String>(context, false) {
			@Override
			public void onSuccess(String response) {
				try {
					JSONObject jsonObject = new JSONObject(response);
					// Starts empty, so a response without the key takes the error path.
					String wifiCode = "";
					if (jsonObject.has("wifiCode")) {
						wifiCode = jsonObject.getString("wifiCode");
					}

					if (!TextUtils.isEmpty(wifiCode)) {
						// The code is saved under the current airport and user before it is shown,
						// so a later failure can fall back to it.
						WifiCodeCache.saveWifiCode(
								wifiCode,
								NearbyAirportCache.getNearbyAirport().getId() + "",
								LoginUtils.getUserId2()
						);
						updateNewCodeView(10, wifiCode);
					} else {
						onWifiCodeError();
					}
				} catch (JSONException e) {
					Logger.debug(e.getMessage());
					// Malformed JSON takes the same cache fallback as a network failure.
					onWifiCodeError();
				}
			}

			@Override
			public void handleFailure(Throwable error, boolean isSystemError) {
				// super.handleFailure runs first; afterwards the last cached code for this airport and
				// user is shown, or the click-to-get state.
				super.handleFailure(error, isSystemError);
				//网络异常，加载缓存的WiFi Code
				onWifiCodeError();
			}
		});
	}

	/**
	 * Shows either the cached code (state 10) or the click-to-get state (12). It never shows an
	 * error dialog.
	 */
	private void onWifiCodeError() {
		loadCachedWifiCode();
	}

	public void showErrorTips() {
		Context cxt = getContext();
		// The dialog needs a FragmentManager, so nothing is shown when the view's context is not
		// an AppCompatActivity.
		if (cxt instanceof AppCompatActivity) {
			UIHelper.showErrorDialog(((AppCompatActivity) cxt).getSupportFragmentManager()
					, LanguageManager.getString("Home_wifi_error_tips"));
		}
	}

	public void setWifiViewClickListener(WifiViewClickListener listener) {
		this.wifiViewClickListener = listener;
	}

	public void setNewCodeStatus(int newCodeStatus) {
		this.newCodeStatus = newCodeStatus;
	}

	/**
	 * Implemented by the host to react to the connect button and the new-code button.
	 */
	public static interface WifiViewClickListener {
		void onConnectClick();

		void onNewCodeClick();
	}
}
