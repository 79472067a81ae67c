package com.jaltetro.jojopag;

import android.content.Context;
import android.util.AttributeSet;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Stand-in for the native part behind JoJoPagImageView (libpag's PAGImageView, which can't load on the JVM): the
 * view is built without it and its animation calls do nothing. Registered for every test in robolectric.properties.
 */
@Implements(JoJoPagImageView.class)
public class ShadowJoJoPagImageView extends ShadowViewGroup {
    @RealObject
    private JoJoPagImageView real;

    @Implementation
    protected void __constructor__(Context context, AttributeSet attrs) {
    }

    @Implementation
    public JoJoPagImageView load(String resourcePath) {
        return real;
    }

    @Implementation
    public JoJoPagImageView setRepeatCount(int repeatCount) {
        return real;
    }

    @Implementation
    public JoJoPagImageView addListener(org.libpag.PAGImageView.PAGImageViewListener listener) {
        return real;
    }

    @Implementation
    public void setCacheAllFramesInMemory(boolean cacheAllFramesInMemory) {
    }

    @Implementation
    public void play() {
    }

    /** JoJoPagImageView.reset() (named apart from ShadowView's static reset). */
    @Implementation(methodName = "reset")
    public void resetPag() {
    }
}
