/*
 * Turns a page's bridge request into a reflective call on a registered Java object and sends the
 * answer back. register scans an object's public methods once and stores, per page-visible name,
 * the method, its parameter names and its callback name. handleRequest, which NativePort posts to
 * the main thread, looks the name up, builds the arguments from the request's parameter map and
 * invokes the method. Callback results and the 604/605 error JSON all leave through reply, keyed
 * by the request's eventId.
 */
package cn.ralneza.android.core.base.webview;

import android.content.Context;
import android.util.Log;

import cn.ralneza.android.core.base.webview.annotation.JoJoJsCallBack;
import cn.ralneza.android.core.base.webview.annotation.JoJoJsMethod;
import cn.ralneza.android.core.base.webview.annotation.JoJoJsParameter;
import cn.ralneza.android.core.base.webview.bean.JoJoJsRequestDataBean;
import cn.ralneza.android.core.base.webview.bean.ReflectTargetInfo;

import com.google.gson.Gson;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * Native side of the JS bridge: keeps the {@code @JoJoJsMethod} methods of the registered
 * {@link JoJoJsInterface} objects by name and runs them for the page's requests. Parameters are
 * matched by their {@code @JoJoJsParameter} names; the {@code @JoJoJsCallBack} parameter gets a
 * callback whose result goes back to the page.
 */
public class JoJoBridgeWebViewHelper {
    private static final String TAG = "JoJoBridgeWebViewHelper";

    /** status of an answer to a request for a method nobody registered */
    private static final int STATUS_NO_METHOD = 604;
    /** status of an answer to a request whose method failed */
    private static final int STATUS_FAILED = 605;

    private final JoJoBridgeWebView webView;
    /**
     * Filled by register, trimmed by unregister and read by handleRequest; getMap hands out this
     * same map, not a copy.
     */
    private final Map<String, ReflectTargetInfo> map = new HashMap<>();
    private final Gson gson = new Gson();

    public JoJoBridgeWebViewHelper(JoJoBridgeWebView webView) {
        this.webView = webView;
    }

    public Context getContext() {
        return webView.getContext();
    }

    public JoJoBridgeWebView getWebView() {
        return webView;
    }

    /** method name -> the method and the object it belongs to */
    public Map<String, ReflectTargetInfo> getMap() {
        return map;
    }

    /**
     * Makes the {@code @JoJoJsMethod} methods of {@code target} callable from the page; a later
     * object's method replaces an earlier one of the same name.
     */
    public void register(JoJoJsInterface target) {
        if (target == null) return;
        // getMethods gives only public methods (inherited ones included), so a non-public
        // @JoJoJsMethod is never registered.
        for (Method method : target.getClass().getMethods()) {
            JoJoJsMethod jsMethod = method.getAnnotation(JoJoJsMethod.class);
            if (jsMethod == null) continue;
            Annotation[][] annotations = method.getParameterAnnotations();
            String[] names = new String[annotations.length];
            String callBack = null;
            // names has one slot per parameter, in order. A parameter with neither annotation
            // keeps null and later receives its type's empty value (0, false or null). With
            // several @JoJoJsCallBack parameters, callBack ends up as the last one's name.
            for (int i = 0; i < annotations.length; i++) {
                for (Annotation annotation : annotations[i]) {
                    if (annotation instanceof JoJoJsParameter) {
                        names[i] = ((JoJoJsParameter) annotation).value();
                    } else if (annotation instanceof JoJoJsCallBack) {
                        names[i] = ((JoJoJsCallBack) annotation).value();
                        callBack = names[i];
                    }
                }
            }
            ReflectTargetInfo info = new ReflectTargetInfo();
            info.setMethod(method);
            info.setMethodParameterNames(names);
            info.setCallBack(callBack);
            info.setTargetObject(target);
            // The key is the annotation's value, or the Java name when value is empty; put
            // replaces an earlier entry, so of two overloads the one getMethods lists last wins.
            map.put(jsMethod.value().isEmpty() ? method.getName() : jsMethod.value(), info);
        }
    }

    public void unregister(String methodName) {
        map.remove(methodName);
    }

    /**
     * Runs one request of the page (a JSON {@link JoJoJsRequestDataBean}).
     */
    void handleRequest(String json) {
        JoJoJsRequestDataBean request;
        try {
            // A string that does not parse is logged and dropped, so the page's callback for it is
            // never called.
            request = gson.fromJson(json, JoJoJsRequestDataBean.class);
        } catch (RuntimeException e) {
            Log.w(TAG, "bad request: " + json, e);
            return;
        }
        if (request == null || request.getMethod() == null) return;
        final String eventId = request.getEventId();
        ReflectTargetInfo info = map.get(request.getMethod());
        if (info == null) {
            reply(eventId, error(STATUS_NO_METHOD, "no method " + request.getMethod()));
            return;
        }
        Method method = info.getMethod();
        Type[] types = method.getGenericParameterTypes();
        String[] names = info.getMethodParameterNames();
        Map<String, Object> parameters = request.getParameters() == null ? new HashMap<>() : request.getParameters();
        Object[] args = new Object[types.length];
        for (int i = 0; i < types.length; i++) {
            // The callback parameter is matched by name, not type. Its argument replies under this
            // request's eventId; the page deletes its callback after the first answer, so later
            // results reach nothing.
            if (names[i] != null && names[i].equals(info.getCallBack())) {
                args[i] = (JoJoJsAsyncCallBack) data -> reply(eventId, data);
            } else {
                try {
                    // A parameter absent from the request is converted from null. A conversion
                    // that throws ends the request with a 605 answer before the method runs.
                    args[i] = convert(names[i] == null ? null : parameters.get(names[i]), types[i]);
                } catch (RuntimeException e) {
                    Log.w(TAG, "method " + request.getMethod() + " failed", e);
                    reply(eventId, error(STATUS_FAILED, String.valueOf(e)));
                    return;
                }
            }
        }
        try {
            // The return value is ignored; a method answers only through its callback argument.
            method.invoke(info.getTargetObject(), args);
        } catch (IllegalAccessException | InvocationTargetException | IllegalArgumentException e) {
            // InvocationTargetException wraps what the method itself threw, so its cause is what
            // the page sees in msg.
            Throwable cause = e instanceof InvocationTargetException ? e.getCause() : e;
            Log.w(TAG, "method " + request.getMethod() + " failed", cause);
            reply(eventId, error(STATUS_FAILED, String.valueOf(cause)));
        }
    }

    private void reply(String eventId, String data) {
        if (eventId != null) webView.sendResultToPage(eventId, data);
    }

    private String error(int status, String msg) {
        Map<String, Object> bean = new HashMap<>();
        bean.put("status", status);
        bean.put("msg", msg);
        return gson.toJson(bean);
    }

    /** A JSON value of the request as the Java type of the parameter. */
    private Object convert(Object value, Type type) {
        // Gson reads JSON numbers in an untyped map as Double, so values are narrowed through
        // Number: 2.0 gives int 2, and 2.7 also gives 2. A missing or non-number value gives 0 for
        // a primitive and null for a boxed type.
        if (type == int.class || type == Integer.class) {
            return value instanceof Number ? ((Number) value).intValue() : (type == int.class ? 0 : null);
        }
        if (type == long.class || type == Long.class) {
            return value instanceof Number ? ((Number) value).longValue() : (type == long.class ? 0L : null);
        }
        if (type == double.class || type == Double.class) {
            return value instanceof Number ? ((Number) value).doubleValue() : (type == double.class ? 0d : null);
        }
        if (type == float.class || type == Float.class) {
            return value instanceof Number ? ((Number) value).floatValue() : (type == float.class ? 0f : null);
        }
        if (type == boolean.class || type == Boolean.class) {
            return value instanceof Boolean ? value : (type == boolean.class ? Boolean.FALSE : null);
        }
        // The number and boolean checks come first so that a missing value still gives 0 or false
        // for a primitive.
        if (value == null) return null;
        if (type == String.class) {
            // Any non-string value, such as an object or number, is passed as its JSON text.
            return value instanceof String ? value : gson.toJson(value);
        }
        // Other types, generic ones included, are rebuilt from Gson's maps and lists through a
        // JSON tree, e.g. a nested object into a bean.
        return gson.fromJson(gson.toJsonTree(value), type);
    }
}
