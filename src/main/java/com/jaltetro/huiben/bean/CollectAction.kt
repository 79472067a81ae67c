package com.jaltetro.huiben.bean

//收藏状态
enum class CollectAction() {
    /**
     * Used by CollectEvent to tell collecting apart from cancelling.
     */
    COLLECT,      //收藏
    CANCEL_COLLECT//取消收藏
}
