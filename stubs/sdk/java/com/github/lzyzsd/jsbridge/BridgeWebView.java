// Stand-in for JsBridge (com.github.lzyzsd.jsbridge), which no registry here serves. Its handler and
// callback types are the app's own app.network.RequestHandler and app.network.JsCallback.
//
// BridgeWebView: a WebView that passes messages between the page and the app. Once a page has loaded
// (BridgeWebViewClient.onPageFinished) it defines window.WebViewJavascriptBridge in the page, with
// init(handler), send(data, callback), registerHandler(name, handler) and callHandler(name, data,
// callback), and fires the document event "WebViewJavascriptBridgeReady". A message from the page goes
// to the handler registered under its name, or to the default handler; the handler's answer goes back
// to the page's callback. callHandler/send from the app reach the page's handlers the same way, and the
// page's answer reaches the app's JsCallback. Messages sent before the page is ready wait for it.
// Messages are JSON objects: {handlerName, data, callbackId} one way, {responseId, responseData} back.
package com.github.lzyzsd.jsbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.network.DefaultRequestHandler;
import app.network.JsCallback;
import app.network.RequestHandler;

public class BridgeWebView extends WebView {

    private static final String INTERFACE_NAME = "__jsbridge";
    private static final String BRIDGE_JS = "(function(){"
            + "if(window.WebViewJavascriptBridge){return;}"
            + "var callbacks={},handlers={},uid=0;"
            + "function post(m){window." + INTERFACE_NAME + ".post(JSON.stringify(m));}"
            + "function callHandler(name,data,cb){var m={data:data};if(name){m.handlerName=name;}"
            + "if(cb){var id='cb_'+(++uid)+'_'+Date.now();callbacks[id]=cb;m.callbackId=id;}post(m);}"
            + "function send(data,cb){callHandler(null,data,cb);}"
            + "function registerHandler(name,h){handlers[name]=h;}"
            + "function init(h){bridge._messageHandler=h;}"
            + "function _handleMessageFromNative(json){var m=JSON.parse(json);"
            + "if(m.responseId){var cb=callbacks[m.responseId];if(cb){delete callbacks[m.responseId];cb(m.responseData);}return;}"
            + "var reply=function(){};if(m.callbackId){var cid=m.callbackId;reply=function(d){post({responseId:cid,responseData:d});};}"
            + "var h=m.handlerName?handlers[m.handlerName]:bridge._messageHandler;if(h){h(m.data,reply);}}"
            + "var bridge=window.WebViewJavascriptBridge={init:init,send:send,registerHandler:registerHandler,"
            + "callHandler:callHandler,_handleMessageFromNative:_handleMessageFromNative};"
            + "var e=document.createEvent('Events');e.initEvent('WebViewJavascriptBridgeReady');e.bridge=bridge;"
            + "document.dispatchEvent(e);})();";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<String, RequestHandler> messageHandlers = new HashMap<>();
    private final Map<String, JsCallback> responseCallbacks = new HashMap<>();
    private List<JSONObject> startupMessages = new ArrayList<>();
    private RequestHandler defaultHandler = new DefaultRequestHandler();
    private long uniqueId;

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void init() {
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void post(final String json) {
                mainHandler.post(() -> handleMessageFromPage(json));
            }
        }, INTERFACE_NAME);
        setWebViewClient(new BridgeWebViewClient(this));
    }

    public void setDefaultHandler(RequestHandler handler) {
        this.defaultHandler = handler;
    }

    public void registerHandler(String handlerName, RequestHandler handler) {
        if (handler != null) {
            messageHandlers.put(handlerName, handler);
        }
    }

    public void unregisterHandler(String handlerName) {
        messageHandlers.remove(handlerName);
    }

    public void send(String data) {
        send(data, null);
    }

    public void send(String data, JsCallback responseCallback) {
        doSend(null, data, responseCallback);
    }

    public void callHandler(String handlerName, String data, JsCallback callBack) {
        doSend(handlerName, data, callBack);
    }

    private void doSend(String handlerName, String data, JsCallback responseCallback) {
        JSONObject message = new JSONObject();
        try {
            if (handlerName != null) {
                message.put("handlerName", handlerName);
            }
            message.put("data", data);
            if (responseCallback != null) {
                String callbackId = "JAVA_CB_" + (++uniqueId) + "_" + System.currentTimeMillis();
                responseCallbacks.put(callbackId, responseCallback);
                message.put("callbackId", callbackId);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        queueMessage(message);
    }

    private void queueMessage(JSONObject message) {
        if (startupMessages != null) {
            startupMessages.add(message);
        } else {
            dispatchMessage(message);
        }
    }

    private void dispatchMessage(JSONObject message) {
        String script = "WebViewJavascriptBridge._handleMessageFromNative(" + JSONObject.quote(message.toString()) + ");";
        evaluateJavascript(script, null);
    }

    /** Defines the bridge in the loaded page and sends what was waiting for it. */
    void injectBridge() {
        evaluateJavascript(BRIDGE_JS, null);
        List<JSONObject> waiting = startupMessages;
        startupMessages = null;
        if (waiting != null) {
            for (JSONObject message : waiting) {
                dispatchMessage(message);
            }
        }
    }

    /** A new page is loading: messages wait until it has the bridge. */
    void onPageLoading() {
        if (startupMessages == null) {
            startupMessages = new ArrayList<>();
        }
    }

    private void handleMessageFromPage(String json) {
        JSONObject message;
        try {
            message = new JSONObject(json);
        } catch (JSONException e) {
            return;
        }
        String responseId = message.optString("responseId", null);
        if (responseId != null) {
            JsCallback callback = responseCallbacks.remove(responseId);
            if (callback != null) {
                callback.onResult(message.isNull("responseData") ? null : message.optString("responseData"));
            }
            return;
        }
        final String callbackId = message.optString("callbackId", null);
        JsCallback reply = data -> {
            if (callbackId == null) {
                return;
            }
            JSONObject response = new JSONObject();
            try {
                response.put("responseId", callbackId);
                response.put("responseData", data);
            } catch (JSONException e) {
                return;
            }
            queueMessage(response);
        };
        String handlerName = message.optString("handlerName", null);
        RequestHandler handler = handlerName != null ? messageHandlers.get(handlerName) : defaultHandler;
        if (handler != null) {
            handler.handle(message.isNull("data") ? null : message.optString("data"), reply);
        }
    }
}
