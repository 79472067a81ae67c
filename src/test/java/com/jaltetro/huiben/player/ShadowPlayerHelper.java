package com.jaltetro.huiben.player;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge.StandInBook;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native part of PlayerHelper (the app's libanibook, which can't load on the JVM): the player
 * controls reach the book of the Cocos2d-x stand-in (stubs: Cocos2dxJavascriptJavaBridge.StandInBook).
 * Registered for every test in robolectric.properties.
 */
@Implements(PlayerHelper.class)
public class ShadowPlayerHelper {
    @Implementation
    public static void pause() {
        StandInBook.pause();
    }

    @Implementation
    public static void resume() {
        StandInBook.resume();
    }

    @Implementation
    public static void prePage() {
        StandInBook.prePage();
    }

    @Implementation
    public static void nextPage() {
        StandInBook.nextPage();
    }

    @Implementation
    public static void setAutoPlay(boolean isAutoPlay) {
        StandInBook.setAutoPlay(isAutoPlay);
    }

    @Implementation
    public static int getPageCount() {
        return StandInBook.getPageCount();
    }

    @Implementation
    public static int getCurrentPage() {
        return StandInBook.getCurrentPage();
    }

    @Implementation
    public static int getSherklockPageCount() {
        return StandInBook.getPageCount();
    }

    @Implementation
    public static int getSherklockCurrentPage() {
        return StandInBook.getCurrentPage();
    }
}
