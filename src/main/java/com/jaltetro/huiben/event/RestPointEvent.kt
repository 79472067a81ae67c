package com.jaltetro.huiben.event

import java.io.Serializable

/**
 * 作用：打点重置
 **/
class RestPointEvent : Serializable {
}
