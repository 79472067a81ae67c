package com.jaltetro.jojopag;

import android.content.Context;
import android.util.AttributeSet;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Stand-in for the native part behind JoJoPagView: libpag's PAGView loads and draws PAG files through its native
 * library, which can't load on the JVM (and whose classes Robolectric can't instrument). The view is built without
 * the PAGView and its animation calls do nothing. Registered for every test in robolectric.properties.
 */
@Implements(JoJoPagView.class)
public class ShadowJoJoPagView extends ShadowViewGroup {
    @RealObject
    private JoJoPagView real;
    private boolean playing;

    @Implementation
    protected void __constructor__(Context context, AttributeSet attrs) {
    }

    @Implementation
    public JoJoPagView load(String resourcePath) {
        return real;
    }

    @Implementation
    public JoJoPagView setRepeatCount(int repeatCount) {
        return real;
    }

    @Implementation
    public JoJoPagView setScaleMode(int scaleMode) {
        return real;
    }

    @Implementation
    public JoJoPagView replaceText(int index, String text, String fontPath) {
        return real;
    }

    @Implementation
    public JoJoPagView addListener(org.libpag.PAGView.PAGViewListener listener) {
        return real;
    }

    @Implementation
    public void play() {
        playing = true;
    }

    @Implementation
    public void resume() {
        playing = true;
    }

    @Implementation
    public void stop() {
        playing = false;
    }

    @Implementation
    public void release() {
        playing = false;
    }

    @Implementation
    public boolean isPlaying() {
        return playing;
    }
}
