/*
 * Exposes one layout resource id from this module as a constant.
 */
package com.jaltetro.huiben.player.jojo;

/**
 * 绘本播放器所用id值
 */
public final class JojoResIdsGroupTwo {

    public static final int itemId = R.layout.item_view;

}
