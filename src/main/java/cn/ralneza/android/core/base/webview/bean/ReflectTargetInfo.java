/*
 * Describes one callable bridge target, namely the reflected Method, the object it runs on, its
 * parameter names and a callback name. JoJoJsBasicMethod.hasApi counts a method as supported only
 * when the helper's map holds a non-null entry of this type under that name.
 */
package cn.ralneza.android.core.base.webview.bean;

import cn.ralneza.android.core.base.webview.JoJoJsInterface;

import java.lang.reflect.Method;

public class ReflectTargetInfo {
    private String callBack;
    private Method method;
    private String[] methodParameterNames;
    /**
     * Typed as JoJoJsInterface, so any implementing class, such as JoJoJsBasicMethod, can serve as
     * the receiver.
     */
    private JoJoJsInterface targetObject;

    public String getCallBack() {
        return callBack;
    }

    public Method getMethod() {
        return method;
    }

    public String[] getMethodParameterNames() {
        return methodParameterNames;
    }

    public JoJoJsInterface getTargetObject() {
        return targetObject;
    }

    public void setCallBack(String callBack) {
        this.callBack = callBack;
    }

    public void setMethod(Method method) {
        this.method = method;
    }

    public void setMethodParameterNames(String[] methodParameterNames) {
        this.methodParameterNames = methodParameterNames;
    }

    public void setTargetObject(JoJoJsInterface targetObject) {
        this.targetObject = targetObject;
    }
}
