package cn.ralneza.android.core.base.webview.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks the argument of a JoJoJsMethod that receives the JoJoJsAsyncCallBack; value names the
 * page's JS function that gets the result.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.PARAMETER)
public @interface JoJoJsCallBack {
    String value() default "jojoJsCallBack";
}
