/*
 * Gathers the string keys used by the analytics code: event names passed to PointHelper and keys
 * to put into event properties. Keys beginning with $ carry a literal dollar, escaped so Kotlin
 * does not read them as templates; the rest are custom names. All are compile-time constants, so
 * callers inline their values.
 */
package com.jaltetro.lib.sensors

/**
 * 埋点枚举类
 */
object StatisticEvent {

    /**
     * Property keys from here down to element_type are plain strings to put into event properties.
     * lob is also the key SensorParams.build uses for the business line.
     */
    const val ab = "ab"

    // 服务器分配
    const val activity_id = "activity_id"

    // 业务线
    const val lob = "lob"

    // 来源
    const val source = "source"

    // 书名
    const val book_name = "book_name"

    // 书ID
    const val book_id = "book_id"

    // 多本书名
    const val book_names = "book_names"

    // 多本书ID
    const val book_ids = "book_ids"

    // 进入课程阶段（预览课、体验课、正式课导流、正式课、复购课） 一级栏目口径
    const val course_stage = "course_stage"

    // 学习步骤（预习、阅读、视频、讲解、巩固） 二级栏目
    const val learn_step = "learn_step"

    // 学习步骤名（预习、阅读、视频、讲解、巩固） 二级栏目
    const val learn_step_name = "learn_step_name"

    // 内容ID
    const val content_id = "content_id"

    // 课程名
    const val content_title = "content_title"

    // 带上event_duration上报
    const val event_duration = "event_duration"

    // 用户id
    const val uid = "uid"

    // android系统带的，比如：显示名称
    const val element_name = "\$element_name"

    // android系统带的，比如：原生元素名称
    const val screen_name = "\$screen_name"

    // android系统带的，当前页面
    const val title = "\$title"

    // android系统带的，来源页面的url
    const val referrer = "\$referrer"

    // url
    const val url = "\$url"

    // android 内置
    const val element_type = "\$element_type"

    /**
     * PointHelper.pageView sends this event name, and the $ is part of the name.
     */
    const val pageview = "\$pageview"

    /**
     * Custom event names sent by learnOut, loadFinish and learnFinish.
     */
    const val LearnOut = "LearnOut"
    const val LoadFinish = "LoadFinish"
    const val LearnFinish = "LearnFinish"

    /**
     * Dollar-prefixed event names sent by appClick, webClick and appViewScreen.
     */
    const val AppClick = "\$AppClick"
    const val WebClick = "\$WebClick"
    const val AppViewScreen = "\$AppViewScreen"

    /**
     * No PointHelper method sends AppCrash, so it goes through trackEvent, with app_crashed_reason
     * as a property key.
     */
    const val AppCrash = "AppCrash"
    const val app_crashed_reason = "app_crashed_reason"

    /**
     * 服务器返回的当前UTC+8时间
     */
    const val server_time = "server_time"

    /**
     * Sent by appStay; used_time is a property key placed beside it.
     */
    const val AppStay = "AppStay"
    const val used_time = "used_time"


    /**
     * Sent by answerQuestion. The keys below sit next to it, but nothing in the code ties a key to
     * an event.
     */
    const val AnswerQuestion = "AnswerQuestion"
    // 素材ID
    const val material_id = "material_id"
    // 多个素材ID
    const val material_ids = "material_ids"
    // 失败原因
    const val fail_reason = "fail_reason"
    // 是否正确
    const val is_right = "is_right"
    // 业务类型
    const val business_type = "business_type"


    /**
     * Sent by upgradeReport; patch_id through voide_point are property keys.
     */
    const val UpgradeReport = "UpgradeReport"
    const val patch_id = "patch_id"
    const val patch_name = "patch_name"
    const val topic_name = "topic_name"
    const val material_type = "material_type"
    // 错误报错信息
    const val error_msg = "error_msg"
    // 报错区间
    const val voide_point = "voide_point"


    /**
     * Has no dedicated helper, so it goes through trackEvent; first_login is a property key.
     */
    const val UserLogin = "UserLogin"
    const val first_login = "first_login"

    // 点击类型（"书籍","视频","图片","履带","banner"）/ 六级栏目 common
    const val click_type = "click_type"

    // 横幅ID
    const val banner_ID = "banner_ID"

    // 素材名称/ 进入课程阶段 custom
    const val custom_state = "custom_state"
    // 展示数量custom
    const val custom_page_num = "custom_page_num"
    // 展示数量 custom
    const val custom_page_num_total = "custom_page_num_total"

}
