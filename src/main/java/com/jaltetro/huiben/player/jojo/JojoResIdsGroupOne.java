/*
 * Exposes one view id resource from this module as a constant.
 */
package com.jaltetro.huiben.player.jojo;

/**
 * 绘本播放器所用id值
 */
public final class JojoResIdsGroupOne {

    public static final int viewId = R.id.top_pic_container_ld;

}
