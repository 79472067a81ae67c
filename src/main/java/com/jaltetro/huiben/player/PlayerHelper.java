/*
 * Declares static native player controls: pause and resume, previous and next page, an auto-play
 * switch, and page count and current page queries, all implemented in native code.
 */
package com.jaltetro.huiben.player;

public class PlayerHelper {


    public static native void pause();

    public static native void resume();

    public static native void prePage();

    public static native void nextPage();

    public static native void setAutoPlay(boolean isAutoPlay);

    public static native int getPageCount();

    public static native int getCurrentPage();

    public static native int getSherklockPageCount();

    public static native int getSherklockCurrentPage();

}
