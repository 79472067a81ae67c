package cn.ralneza.android.core.base.webview.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * A method of a JoJoJsInterface that a web page may call; it is called by the method's own name
 * unless value gives another.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface JoJoJsMethod {
    String value() default "";
}
