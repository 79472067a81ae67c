/*
 * Exposes native device, app and launch functions to web pages through the bridge: each
 * JoJoJsMethod method takes its arguments by their JoJoJsParameter names and answers through the
 * JoJoJsCallBack callback. Each method fills a JoJoJsDataBean with a status (200 on success, 603
 * or 605 when a call fails), a message and, for queries, a data field holding a JSON string of a
 * map. It then serializes the whole bean and hands it to the callback from a finally block, so the
 * page gets an answer even when the work throws. The bridge helper supplies the Context and the
 * table of registered method names, while one static Gson and an optional static interceptor are
 * shared by every instance.
 */
package com.jaltetro.lib.webview;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.blankj.utilcode.util.Utils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.internal.bind.ReflectiveTypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.jaltetro.lib.base.core.ChannelUtils;
import com.jaltetro.lib.webview.annotation.JoJoJsCallBack;
import com.jaltetro.lib.webview.annotation.JoJoJsMethod;
import com.jaltetro.lib.webview.annotation.JoJoJsParameter;
import com.jaltetro.lib.webview.bean.JoJoJsDataBean;
import com.jaltetro.lib.webview.bean.ReflectTargetInfo;
import com.jaltetro.lib.webview.utils.WeChatUtils;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Bridge target whose annotated public methods are looked up by name from JavaScript; the methods
 * do not return values, they report only through the callback.
 */
public class JoJoJsBasicMethod implements JoJoJsInterface {
    private static final Gson gson;
    /**
     * Source of the Context used for package queries and activity starts, and of the registered
     * method map read by hasApi.
     */
    private JoJoBridgeWebViewHelper mBridgeWebViewHelper;
    /**
     * Static, so one interceptor set through setJoJoJsBasicInterceptor applies to all instances
     * until it is replaced.
     */
    private static JoJoJsBasicInterceptor mInterceptor;

    public JoJoJsBasicMethod(JoJoBridgeWebViewHelper bridgeWebViewHelper){
        this.mBridgeWebViewHelper = bridgeWebViewHelper;
    }

    private String getUUID(){
        final String androidID = Settings.Secure.getString(mBridgeWebViewHelper.getContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);
        // Below KITKAT, or when the ANDROID_ID equals this fixed value, a random UUID is returned,
        // so it differs on every call. Otherwise the UUID is name-based (MD5) from the UTF-8 bytes
        // of the ID, so the same ID always yields the same string.
        String id = "9774d56d682e549c".equals(androidID) || Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT ? UUID.randomUUID().toString() : UUID.nameUUIDFromBytes(androidID.getBytes(StandardCharsets.UTF_8)).toString();
        return id;
    }

    /**
     * Single exit point that passes the serialized bean JSON to the page's callback.
     */
    private void returnCallBackData(String data, JoJoJsAsyncCallBack callBack){
        callBack.result(data);
    }

    /**
     * 拿到设备信息同步返回给Js数据
     * @param callBack 结果回调
     */
    @JoJoJsMethod
    public void deviceInfo(@JoJoJsCallBack("jojoJsCallBack") JoJoJsAsyncCallBack callBack){
        Map<String, Object> map = new HashMap<>();
        JoJoJsDataBean resultBean = new JoJoJsDataBean();
        boolean isPad = false;
        try {
            // Masks out the size bits of screenLayout, so LARGE and XLARGE screens count as a pad;
            // a NORMAL phone (2) is below LARGE (3) and gives false.
            isPad = (Utils.getApp().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
        } catch (Exception e){
            e.printStackTrace();
        }

        try {
            String os = "Android";
            // No separator is added, so a RELEASE of "13" yields "Android13".
            String osVersion = os + Build.VERSION.RELEASE;
            String deviceBrand = Build.MANUFACTURER;
            String deviceModel = Build.MODEL;
            String product = Build.PRODUCT;
            String UUID = getUUID();
            String deviceName = null;
            boolean isPad2 = isPad;

            map.put("platform","Android");
            map.put("os", os);
            map.put("osVersion", osVersion);
            map.put("deviceBrand", deviceBrand);
            map.put("deviceModel", deviceModel);
            map.put("product", product);
            map.put("UUID", UUID);
            // The builder does not enable serializeNulls, so this null entry is left out of the
            // JSON rather than written as null.
            map.put("deviceName", deviceName);
            map.put("isPad", isPad2);

            // The map is encoded to a string first, so data ends up as a JSON string nested inside
            // the bean's JSON and the page must parse it a second time.
            resultBean.setData(gson.toJson(map));
            resultBean.setMsg("success");
            resultBean.setStatus(200);
        } catch (Exception e){
            // Data stays unset here, so a failed call carries only the status and message.
            resultBean.setMsg("获取设备信息失败");
            resultBean.setStatus(603);
        } finally {
            returnCallBackData(gson.toJson(resultBean), callBack);
        }
    }
    /**

     / JoJoJs 获取应用程序的信息
     */
    @JoJoJsMethod
    public void appInfo(@JoJoJsCallBack("jojoJsCallBack") JoJoJsAsyncCallBack callBack) {
        JoJoJsDataBean resultBean = new JoJoJsDataBean();
        Map<String, Object> map = new HashMap<>();
        // Empty-string defaults let the finally block fill the map even when a lookup below throws
        // partway through.
        String appName="",bundleId = "",versionName = "",versionCode="",channel="";
        try {
            Context context = mBridgeWebViewHelper.getContext();

            PackageManager packageManager  = context.getPackageManager();
            String packageName = context.getPackageName();
            bundleId = packageName;
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_META_DATA);
            int labelRes = packageInfo.applicationInfo.labelRes;
            // If the label is given as a literal rather than a resource, labelRes is 0 and this
            // lookup throws, leaving the version fields at their empty defaults.
            appName = context.getResources().getString(labelRes);
            versionName = packageInfo.versionName;
            versionCode = String.valueOf(packageInfo.versionCode);
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            if(applicationInfo != null){
                // The "channelName" meta-data entry wins; ChannelUtils is consulted only when it
                // is absent or there is no meta-data at all.
                channel = applicationInfo.metaData != null ? applicationInfo.metaData.getString("channelName") : null;
                if(channel == null){
                    channel = ChannelUtils.getAppChannel();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
            // A null channel is dropped from the serialized map, so after an exception the page
            // sees no channel key.
            channel = null;
        }finally {
            map.put("bundleID",bundleId);
            map.put("appName",appName);
            map.put("version",versionName);
            map.put("build",versionCode);
            map.put("channel",channel);
            // Status 200 is set even when the try block threw, so callers tell a failure apart
            // only by the empty fields.
            resultBean.setMsg("success");
            resultBean.setStatus(200);
            resultBean.setData(gson.toJson(map));
            returnCallBackData(gson.toJson(resultBean), callBack);
        }
    }

    @JoJoJsMethod
    public void isWechatInstalled(@JoJoJsCallBack("jojoJsCallBack") JoJoJsAsyncCallBack callBack){
        // Delegates with a fixed package name and no URL scheme; the answer comes from the same
        // isInstalled map.
        isAppInstalled("com.tencent.mm", null, callBack);
    }

    @JoJoJsMethod
    public void isAlipayInstalled(@JoJoJsCallBack("jojoJsCallBack") JoJoJsAsyncCallBack callBack){
        isAppInstalled("com.eg.android.AlipayGphone", null, callBack);
    }

    @JoJoJsMethod
    public void isAppInstalled(@JoJoJsParameter("packageName") String packageName,
                               @JoJoJsParameter("urlScheme") String urlScheme,
                               @JoJoJsCallBack("jojoJsCallBack") JoJoJsAsyncCallBack callBack){
        JoJoJsDataBean resultBean = new JoJoJsDataBean();
        Map<String, Object> map = new HashMap<>();
        try {
            Context context = mBridgeWebViewHelper.getContext();
            PackageManager packageManager  = context.getPackageManager();
            // Flags 0 requests only basic PackageInfo, which is enough because only packageName is
            // compared.
            List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
            boolean isInstalled = false;
            if (pinfo != null) {
                for (int i = 0; i < pinfo.size(); i++) {
                    String pn = pinfo.get(i).packageName;
                    // Exact, case-sensitive match; a null packageName never matches, so the result
                    // is false.
                    if (pn.equals(packageName)) {
                        isInstalled = true;
                        break;
                    }
                }
            }
            if (isInstalled) {
                map.put("isInstalled",true);
            } else {
                map.put("isInstalled",false);
            }
            resultBean.setData(gson.toJson(map));
            resultBean.setMsg("success");
            resultBean.setStatus(200);
        }catch (Exception e){
            resultBean.setStatus(605);
            resultBean.setMsg("检测发生异常且失败");
        } finally {
            returnCallBackData(gson.toJson(resultBean), callBack);
        }
    }

    /**
     * 打开App(根据包名)
     */
    @JoJoJsMethod
    public void openApp(@JoJoJsParameter("packageName") String packageName,
                        @JoJoJsParameter("urlScheme") String urlScheme,
                        @JoJoJsParameter("page") String page,
                        @JoJoJsCallBack("jojoJsCallBack") JoJoJsAsyncCallBack callBack){
        JoJoJsDataBean resultBean = new JoJoJsDataBean();
        try {
            Context context = mBridgeWebViewHelper.getContext();
            PackageManager manager = context.getPackageManager();
            // Returns the package's launcher intent; when none exists, the start below throws and
            // the catch records status 603.
            Intent intent = manager.getLaunchIntentForPackage(packageName);
            context.startActivity(intent);
            resultBean.setStatus(200);
            resultBean.setMsg("success");
        }catch (Exception e){
            resultBean.setStatus(603);
            resultBean.setMsg("success");
        }finally {
            returnCallBackData(gson.toJson(resultBean), callBack);
        }
    }

    /**
     * 根据Url打开系统默认浏览器
     */
    @JoJoJsMethod
    public void openBrowser(@JoJoJsParameter("url") String url,
                            @JoJoJsCallBack( "jojoJsCallBack") JoJoJsAsyncCallBack callBack){
        JoJoJsDataBean resultBean = new JoJoJsDataBean();
        try {
            // 系统默认浏览器打开链接
            Intent intent = new Intent();
            // An implicit VIEW intent lets the system pick the default handler for the URL's
            // scheme; if no activity can take it, the start throws and status 603 is sent.
            intent.setAction(Intent.ACTION_VIEW);
            // 此处为需要打开的url
            intent.setData(Uri.parse(url));
            mBridgeWebViewHelper.getContext().startActivity(intent);
            resultBean.setData(null);
            resultBean.setStatus(200);
            resultBean.setMsg("success");
        }catch (Exception e){
            resultBean.setStatus(603);
            resultBean.setMsg("浏览器打开失败");
        }finally {
            returnCallBackData(gson.toJson(resultBean), callBack);
        }
    }

    /**
     * 判断当前环境有没有对应的API
     * @param methodName  api名
     * @param callBack 回调
     */
    @JoJoJsMethod
    public void hasApi(@JoJoJsParameter("methodName") String methodName,
                       @JoJoJsCallBack("jojoJsCallBack") JoJoJsAsyncCallBack callBack){
        Boolean result = false;
        JoJoJsDataBean resultBean = new JoJoJsDataBean();
        Map<String, Object> map = new HashMap<>();
        try {
            Map<String, ReflectTargetInfo> jsMethodList = mBridgeWebViewHelper.getMap();
            ReflectTargetInfo reflectTargetInfo;
            // An empty table and an unknown name both give false; only a registered name sets
            // hasApi to true.
            if (jsMethodList.size() <= 0){
                map.put("hasApi",result);
            } else {
                reflectTargetInfo = jsMethodList.get(methodName);
                if (reflectTargetInfo == null){
                    map.put("hasApi",result);
                } else {
                    map.put("hasApi",true);
                }
            }

            resultBean.setData(gson.toJson(map));
            resultBean.setMsg("success");
            resultBean.setStatus(200);
        }catch (Exception e){
            resultBean.setStatus(605);
            resultBean.setMsg("检测发生异常且失败");
        } finally {
            returnCallBackData(gson.toJson(resultBean), callBack);
        }
    }

    @JoJoJsMethod
    public void launchMiniProgram(@JoJoJsParameter("userName") String userName,
                                  @JoJoJsParameter("path") String path,
                                  @JoJoJsParameter("miniProgramType") double miniProgramType,
                                  @JoJoJsCallBack("jojoJsCallBack") JoJoJsAsyncCallBack callBack){
        JoJoJsDataBean resultBean = new JoJoJsDataBean();
        try {
            if(mInterceptor != null){
                // A registered interceptor replaces the built-in opener entirely. The double from
                // JavaScript is truncated to int, so 2.0 becomes 2 and 1.9 becomes 1.
                mInterceptor.launchMiniProgram(userName,path,(int)miniProgramType);
            } else {
                WeChatUtils.INSTANCE.openMiniProgram(userName,path,(int)miniProgramType);
            }
            resultBean.setStatus(200);
            resultBean.setMsg("success");
        }catch (Exception e){
            resultBean.setStatus(605);
            resultBean.setMsg("打开小程序失败");
        } finally {
            returnCallBackData(gson.toJson(resultBean), callBack);
        }
    }

    /**
     * Static setter; passing null restores the built-in mini-program opener for all instances.
     */
    public static void setJoJoJsBasicInterceptor(JoJoJsBasicInterceptor interceptor){
        mInterceptor = interceptor;
    }

    /**
     * Hook that lets the host app open mini-programs its own way instead of the library's default.
     */
    public interface JoJoJsBasicInterceptor{
        void launchMiniProgram(String userName,String path,int miniProgramType);
    }

    /**
     * Gson adapter for values declared as Object: it reads JSON into lists, ordered maps, strings
     * and booleans, and writes plain beans as empty objects.
     */
    private static class MyObjectTypeAdapter extends TypeAdapter<Object> {

        /**
         * Claims only the raw type Object; returning null for any other type lets Gson fall
         * through to its remaining factories.
         */
        public static final TypeAdapterFactory FACTORY = new TypeAdapterFactory() {
            @Override
            public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
                Class<? super T> rawType = type.getRawType();
                if (rawType == Object.class) {
                    return (TypeAdapter<T>) new MyObjectTypeAdapter(gson);
                }
                return null;
            }
        };

        private final Gson gson;

        MyObjectTypeAdapter(Gson gson) {
            this.gson = gson;
        }

        @Override
        public Object read(JsonReader in) throws IOException {
            // Recurses for nested arrays and objects; LinkedTreeMap keeps keys in document order.
            JsonToken token = in.peek();
            switch (token) {
                case BEGIN_ARRAY:
                    List<Object> list = new ArrayList<Object>();
                    in.beginArray();
                    while (in.hasNext()) {
                        list.add(read(in));
                    }
                    in.endArray();
                    return list;

                case BEGIN_OBJECT:
                    Map<String, Object> map = new LinkedTreeMap<String, Object>();
                    in.beginObject();
                    while (in.hasNext()) {
                        map.put(in.nextName(), read(in));
                    }
                    in.endObject();
                    return map;

                case STRING:
                    return in.nextString();

                // Numbers are kept as their source text, so 3 reads as "3" and 1.50 as "1.50",
                // with no Double conversion or precision loss.
                case NUMBER:
                    return in.nextString();

                case BOOLEAN:
                    return in.nextBoolean();

                case NULL:
                    in.nextNull();
                    return null;

                default:
                    throw new IllegalStateException();
            }
        }

        @Override
        public void write(JsonWriter out, Object value) throws IOException {
            if (value == null) {
                out.nullValue();
                return;
            }

            // Chooses the adapter by the value's runtime class, not the declared Object type.
            TypeAdapter<Object> typeAdapter = (TypeAdapter<Object>) gson.getAdapter(value.getClass());
            // Values that would need reflective field serialization are written as an empty object
            // {}, while built-in types such as strings, numbers, lists and maps use their own
            // adapters.
            if (typeAdapter instanceof ReflectiveTypeAdapterFactory.Adapter) {
                out.beginObject();
                out.endObject();
            } else {
                typeAdapter.write(out, value);
            }
        }
    }

    static {
        GsonBuilder builder = new GsonBuilder();
        builder.disableHtmlEscaping();
        gson = builder.create();
    }
}
