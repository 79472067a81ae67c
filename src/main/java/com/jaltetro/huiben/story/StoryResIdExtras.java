/*
 * Holds one fixed integer resource id, assigned once in the static initializer.
 */
package com.jaltetro.huiben.story;

/**
 * 资源 id
 */
public final class StoryResIdExtras
{
    public static final int resId;

    static {
        resId = 2131952081;
    }
}
