/*
 * Provides the JavaScript bridge methods marked with JoJoJsMethod: app info, device info, API
 * lookup, install checks, and opening an app or a browser URL. Each method fills a JoJoJsDataBean
 * with a status, a message and, where present, a data map. The map is first encoded to a JSON
 * string, then the whole bean is encoded again, so the page receives data as a string it must
 * parse a second time. Each reply is sent from a finally block through returnCallBackData, so the
 * callback runs once even when the work throws. The helper supplies the Context and the
 * registered-method map.
 */
package cn.ralneza.android.core.base.webview;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import cn.ralneza.android.core.base.webview.annotation.JoJoJsCallBack;
import cn.ralneza.android.core.base.webview.annotation.JoJoJsMethod;
import cn.ralneza.android.core.base.webview.annotation.JoJoJsParameter;
import cn.ralneza.android.core.base.webview.bean.JoJoJsDataBean;
import cn.ralneza.android.core.base.webview.bean.ReflectTargetInfo;

import com.blankj.utilcode.util.Utils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class JoJoJsBasicMethod implements JoJoJsInterface {

    /**
     * Source of the Context for package, resource and activity calls, and of the method map that
     * hasApi reads.
     */
    private JoJoBridgeWebViewHelper mHelper;

    private Gson gson = new GsonBuilder()
            .disableHtmlEscaping().create();

    public JoJoJsBasicMethod(JoJoBridgeWebViewHelper helper) {
        this.mHelper = helper;
    }

    /**
     * 获取设备UUID
     */
    private String getUUID() {
        final String androidID = Settings.Secure.getString(mHelper.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        String id = androidID;
        // The fixed excluded value and the normal case take different branches, so only a normal
        // ID gives a repeatable result.
        if (!"9774d56d682e549c".equals(id)) {
            // nameUUIDFromBytes is a deterministic name-based UUID, so the same ANDROID_ID gives
            // the same UUID on every call.
            UUID deviceUuid = UUID.nameUUIDFromBytes(id.getBytes(StandardCharsets.UTF_8));
            id = deviceUuid.toString();
        } else {
            // Here a new random UUID is made on every call, so the page sees a different value
            // each time.
            id = UUID.randomUUID().toString();
        }

        return id;
    }

    /**
     * Single exit point that hands the encoded bean string to the page's callback.
     */
    private void returnCallBackData(String data, JoJoJsAsyncCallBack asyncCallBack) {
        asyncCallBack.result(data);
    }

    /**
     * 请求应用信息
     */
    @JoJoJsMethod()
    public void appInfo(@JoJoJsCallBack("jojoJsCallBack") JoJoJsAsyncCallBack asyncCallBack) {
        // The fields start as empty strings, so any value not reached before an exception is
        // reported as "" rather than omitted.
        String channelName = "";
        String appName = "";
        String bundleID = "";
        String build = "";
        String version = "";

        JoJoJsDataBean dataBean = new JoJoJsDataBean();

        // Keys are the JSON field names the page reads: bundleID, appName, version, build and
        // channel.
        Map data = new HashMap();

        try {
            PackageManager manager = mHelper.getContext().getPackageManager();
            bundleID = mHelper.getContext().getPackageName();
            PackageInfo  info = manager.getPackageInfo(bundleID, PackageManager.GET_META_DATA);
            version = info.versionName;

            int i = info.versionCode;
            build = String.valueOf(i);

            ApplicationInfo applicationInfo = manager.getApplicationInfo(bundleID, PackageManager.GET_META_DATA);
            if (applicationInfo != null) {
                // The channel comes from the application meta-data entry "channelName".
                channelName = applicationInfo.metaData.getString("channelName");
            } else {
                channelName = "";
            }

            appName = info.applicationInfo
                    .loadLabel(manager).toString();
            // If the resolved label is empty, the code falls back to reading the label string
            // resource by its id.
            if (TextUtils.isEmpty(appName)) {
                i = info.applicationInfo.labelRes;
                appName =  mHelper.getContext().getResources().getString(i);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // a failed lookup reports no channel
            channelName = null;
        } finally {
            // Both branches put the same value. Values set before a failure are kept; for example,
            // if getPackageInfo throws, bundleID holds the package name while version and build
            // stay "".
            if (bundleID != null) {
                data.put("bundleID", bundleID);
            } else {
                data.put("bundleID", null);
            }

            if (appName != null) {
                data.put("appName", appName);
            } else {
                data.put("appName", null);
            }

            if (version != null) {
                data.put("version", version);
            } else {
                data.put("version", null);
            }

            if (build != null) {
                data.put("build", build);
            } else {
                data.put("build", null);
            }
            // A null channel from the catch path is dropped from the JSON because nulls are not
            // serialized.
            data.put("channel", channelName);

            // The reply reports status 200 and "success" whether or not the lookup threw.
            dataBean.setMsg("success");
            dataBean.setStatus(200);
            dataBean.setData(gson.toJson(data));

            String content = gson.toJson(dataBean);

            returnCallBackData(content, asyncCallBack);
        }
    }

    /**
     * 请求设备信息
     */
    @JoJoJsMethod()
    public void deviceInfo(@JoJoJsCallBack("jojoJsCallBack") JoJoJsAsyncCallBack asyncCallBack) {
        Map data = new HashMap();
        JoJoJsDataBean bean = new JoJoJsDataBean();
        try {
            String platform = "Android";
            // The OS label has no separator; for example, RELEASE "13" gives "Android13".
            String osVersion = "Android" + Build.VERSION.RELEASE;
            String deviceBrand = Build.MANUFACTURER;
            String deviceModel = Build.MODEL;
            String product = Build.PRODUCT;
            String uuid = getUUID();
            // Left null, so the deviceName key never appears in the encoded JSON.
            String deviceName = null;


            data.put("platform", platform);
            data.put("osVersion", osVersion);
            data.put("deviceBrand", deviceBrand);
            data.put("deviceModel", deviceModel);
            data.put("product", product);
            data.put("UUID", uuid);
            data.put("deviceName", deviceName);
            bean.setData(gson.toJson(data));
            bean.setMsg("success");
            bean.setStatus(200);
        } catch (Exception e) {
            // On failure the status is 603 and data stays unset, so the bean JSON has no data
            // field.
            bean.setMsg("获取设备信息失败");
            bean.setStatus(603);
        } finally {
            returnCallBackData(gson.toJson(bean), asyncCallBack) ;
        }

    }

    /**
     * 检测当前环境是支持某个方法
     * @param methodName
     * @param asyncCallBack
     */
    @JoJoJsMethod()
    public void hasApi(@JoJoJsParameter("methodName") String methodName,
                       @JoJoJsCallBack("jojoJsCallBack") JoJoJsAsyncCallBack asyncCallBack) {
        JoJoJsDataBean bean = new JoJoJsDataBean();
        Map data = new HashMap();
        try {
            Map<String , ReflectTargetInfo> map= mHelper.getMap();
            // An empty map reports false without a lookup. Otherwise the answer is whether
            // methodName is a key with a non-null entry.
            if (map.size() <= 0) {
                data.put("hasApi", false);
            } else {
                if (map.get(methodName) == null) {
                    data.put("hasApi", false);
                } else {
                    data.put("hasApi", true);
                }
            }
            bean.setData(gson.toJson(data));
            bean.setMsg("success");
            bean.setStatus(200);
        } catch (Exception e) {
            // 605 is the status for a lookup that threw, for example when the helper's map is
            // missing.
            bean.setStatus(605);
            bean.setMsg("检测发生异常且失败");
        } finally {
            returnCallBackData(gson.toJson(bean), asyncCallBack);
        }

    }

    /**
     * 检测某个应用是否安装安装
     * @param packageName
     * @param urlScheme
     * @param asyncCallBack
     */
    @JoJoJsMethod
    public void isAppInstalled(@JoJoJsParameter("packageName") String packageName,
                               @JoJoJsParameter("urlScheme") String urlScheme,
                               @JoJoJsCallBack("jojoJsCallBack") JoJoJsAsyncCallBack asyncCallBack) {
        JoJoJsDataBean bean = new JoJoJsDataBean();
        Map data = new HashMap();

        try {
            // Uses the application Context from Utils instead of the helper's Context; flags 0
            // asks for no extra info.
            ApplicationInfo applicationInfo = Utils.getApp().getPackageManager().getApplicationInfo(packageName, 0);
            // A package that is installed but disabled reports isInstalled false.
            if (applicationInfo.enabled) {
                // 已安装
                data.put("isInstalled", true);
            } else {
                data.put("isInstalled", false);
            }

            bean.setData(gson.toJson(data));
            bean.setMsg("success");
            bean.setStatus(200);
        } catch (PackageManager.NameNotFoundException e) {
            data.put("isInstalled", false);
            bean.setData(gson.toJson(data));
            bean.setMsg("success");
            bean.setStatus(200);
        }catch (Exception e) {
            bean.setStatus(605);
            bean.setMsg("检测发生异常且失败");
        } finally {
            returnCallBackData(gson.toJson(bean), asyncCallBack);
        }



    }

    @JoJoJsMethod
    public void isWechatInstalled(@JoJoJsCallBack("jojoJsCallBack") JoJoJsAsyncCallBack asyncCallBack) {
        // Delegates with a fixed package name and no URL scheme, so the reply has the same shape
        // as isAppInstalled.
        isAppInstalled("com.tencent.mm", null, asyncCallBack);
    }

    /**
     * 打开某个应用
     * @param packageName
     * @param urlScheme
     * @param page
     * @param asyncCallBack
     */
    @JoJoJsMethod
    public void openApp(@JoJoJsParameter("packageName") String packageName,
                        @JoJoJsParameter("urlScheme") String urlScheme,
                        @JoJoJsParameter("page") String page,
                        @JoJoJsCallBack("jojoJsCallBack") JoJoJsAsyncCallBack asyncCallBack
                        ) {
        JoJoJsDataBean bean = new JoJoJsDataBean();
        try {
            // getLaunchIntentForPackage returns null when the package is missing or has no
            // launcher activity.
            Intent intent = mHelper.getContext().getPackageManager().getLaunchIntentForPackage(packageName);
            mHelper.getContext().startActivity(intent);
            bean.setStatus(200);
            bean.setMsg("success");
        } catch (Exception e) {
            // Any failure to resolve or start the activity is reported as 603.
            bean.setStatus(603);
            bean.setMsg("success");
        } finally {
            returnCallBackData(gson.toJson(bean), asyncCallBack);
        }
    }

    /**
     * 使用浏览器打开url
     * @param url
     * @param asyncCallBack
     */
    @JoJoJsMethod
    public void openBrowser(@JoJoJsParameter("url") String url,
                            @JoJoJsCallBack("jojoJsCallBack") JoJoJsAsyncCallBack asyncCallBack) {
        JoJoJsDataBean bean = new JoJoJsDataBean();
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            // BROWSABLE limits matching to activities that accept links opened from a browser.
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
                Uri content_url = Uri.parse(url);
                intent.setData(content_url);
            // If no activity handles the URL, the exception is caught and reported as 603
            // "浏览器打开失败".
            mHelper.getContext().startActivity(intent);
            // Setting data to null leaves the data field out of the encoded bean.
            bean.setData(null);
            bean.setStatus(200);
            bean.setMsg("success");
        } catch (Exception e) {
            bean.setStatus(603);
            bean.setMsg("浏览器打开失败");
        } finally {
            returnCallBackData(gson.toJson(bean), asyncCallBack);
        }
    }
}
