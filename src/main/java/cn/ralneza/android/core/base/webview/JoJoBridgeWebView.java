package cn.ralneza.android.core.base.webview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;

import cn.ralneza.android.core.base.jsbridge.BridgeWebView;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * WebView of the JoJo JS bridge.
 * <p>
 * Page to native: the page calls {@code jojoBridge.callNative(method, parameters, callback)}; the
 * request ({@link cn.ralneza.android.core.base.webview.bean.JoJoJsRequestDataBean}) reaches
 * {@link JoJoBridgeWebViewHelper}, which runs the registered {@code @JoJoJsMethod} of that name and
 * hands the answer back to the page's callback.
 * <p>
 * Native to page: {@link #callJsMethod} runs the handler the page registered with
 * {@code jojoBridge.registerHandler(method, fn)}; the handler's answer reaches the given callback.
 */
public class JoJoBridgeWebView extends BridgeWebView {

    /** Name of the native object in the page. */
    static final String NATIVE_OBJECT = "JoJoJsBridge";

    private static final String BRIDGE_SCRIPT = "(function(){"
            + "if(window.jojoBridge)return;"
            + "var cbs={},seq=0,handlers={};"
            + "function reply(id,r){" + NATIVE_OBJECT + ".onJsResult(id,(typeof r==='string')?r:JSON.stringify(r===undefined?null:r));}"
            + "window.jojoBridge={"
            + "callNative:function(method,parameters,callback){"
            + "var id='cb_'+(++seq)+'_'+Date.now();if(callback)cbs[id]=callback;"
            + NATIVE_OBJECT + ".postMessage(JSON.stringify({method:method,parameters:parameters||{},eventId:id}));},"
            + "_onNativeResult:function(id,data){var cb=cbs[id];if(cb){delete cbs[id];cb(data);}},"
            + "registerHandler:function(name,fn){handlers[name]=fn;},"
            + "_callJs:function(id,method,parameters){var fn=handlers[method];if(!fn){reply(id,null);return;}"
            + "var answered=false;var r=fn(parameters,function(v){if(!answered){answered=true;reply(id,v);}});"
            + "if(r!==undefined&&!answered){answered=true;reply(id,r);}}"
            + "};"
            + "document.dispatchEvent(new Event('jojoBridgeReady'));"
            + "})();";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Gson gson = new Gson();
    private final Map<String, JoJoJsResultCallBack> jsCallbacks = new HashMap<>();
    private JoJoBridgeWebViewHelper helper;

    public JoJoBridgeWebView(Context context) {
        super(context);
        init();
    }

    public JoJoBridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public JoJoBridgeWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        helper = new JoJoBridgeWebViewHelper(this);
        helper.register(new JoJoJsBasicMethod(helper));
        addJavascriptInterface(new NativePort(), NATIVE_OBJECT);
    }

    public JoJoBridgeWebViewHelper getHelper() {
        return helper;
    }

    @Override
    protected String getBridgeScript() {
        return BRIDGE_SCRIPT;
    }

    /**
     * Calls the page handler registered as {@code method} with {@code params}; its answer goes to
     * {@code callback} (null when the page has no such handler).
     */
    public void callJsMethod(String method, Map<String, ?> params, JoJoJsResultCallBack callback) {
        String eventId = UUID.randomUUID().toString();
        if (callback != null) {
            synchronized (jsCallbacks) {
                jsCallbacks.put(eventId, callback);
            }
        }
        String script = "window.jojoBridge&&window.jojoBridge._callJs(" + gson.toJson(eventId) + ","
                + gson.toJson(method) + "," + gson.toJson(params == null ? new HashMap<>() : params) + ");";
        runOnMain(() -> evaluateJavascript(script, null));
    }

    /**
     * Hands a native method's answer back to the page callback of the request {@code eventId}.
     */
    void sendResultToPage(String eventId, String data) {
        String script = "window.jojoBridge&&window.jojoBridge._onNativeResult(" + gson.toJson(eventId) + ","
                + gson.toJson(data) + ");";
        runOnMain(() -> evaluateJavascript(script, null));
    }

    private void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    /** The object the page sees as window.JoJoJsBridge; its calls come on a binder thread. */
    private class NativePort {
        @JavascriptInterface
        public void postMessage(String request) {
            mainHandler.post(() -> helper.handleRequest(request));
        }

        @JavascriptInterface
        public void onJsResult(String eventId, String result) {
            JoJoJsResultCallBack callback;
            synchronized (jsCallbacks) {
                callback = jsCallbacks.remove(eventId);
            }
            if (callback != null) {
                mainHandler.post(() -> callback.onResult(result));
            }
        }
    }
}
