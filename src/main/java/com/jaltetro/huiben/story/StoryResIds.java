/*
 * Holds two fixed integer resource ids, both set once when the class initializes.
 */
package com.jaltetro.huiben.story;

/**
 * 资源 id
 */
public final class StoryResIds
{
    public static final int firstResId;

    public static final int secondResId;

    static {
        firstResId = 2131099815;
        secondResId = 2131099843;
    }
}
