/*
 * Pairs the current list of detection rows with whether detection has finished.
 */
package com.jaltetro.biz.common.detection

data class DetectionResultBean(val detections: MutableList<DetectionBean>, val detectionFinish: Boolean)
