/*
 * Holds the stateless fallback behaviour behind IEllaReaderUse's default methods. Each method
 * takes the calling reader but none reads it: most do nothing, the boolean ones return false, and
 * createControlView returns null.
 */
package com.quanozo.saassdk;

import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import cn.quanozo.QuanoZoViewer;

public final class ReaderCallbackDefaults
{
    public static boolean canExitWithBackKey(IEllaReaderUse reader)
    {
        return false;
    }

    public static View createControlView(IEllaReaderUse reader, Context context)
    {
        return null;
    }

    public static void onClassModeEnd(IEllaReaderUse reader)
    {
    }

    public static void onPageEnd(IEllaReaderUse reader, int page)
    {
    }

    public static void onLoadingBook(IEllaReaderUse reader)
    {
    }

    /**
     * The interval argument is ignored, and paging is handed entirely to QuanoZoViewer.pageDown.
     */
    public static void pageDown(IEllaReaderUse reader, int interval)
    {
        QuanoZoViewer.pageDown();
    }

    /**
     * False tells the caller the key event was not consumed.
     */
    public static boolean dispatchKeyDown(IEllaReaderUse reader, int keyCode, KeyEvent event)
    {
        return false;
    }

    public static boolean dispatchKeyUp(IEllaReaderUse reader, int keyCode, KeyEvent event)
    {
        return false;
    }

    public static void onReaderModeChanged(IEllaReaderUse reader, int newMode)
    {
    }

    public static void onMediaPlay(IEllaReaderUse reader, boolean start)
    {
    }

    public static void onTipsShow(IEllaReaderUse reader, boolean show)
    {
    }

    public static boolean dispatchMotionEvent(IEllaReaderUse reader, MotionEvent event)
    {
        return false;
    }
}
