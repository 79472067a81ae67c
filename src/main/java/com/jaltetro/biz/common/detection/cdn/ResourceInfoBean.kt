/*
 * Groups CDN environments, HTTP DNS settings and speed-test resources; download buffer defaults to
 * 1024*4 = 4096.
 */
package com.jaltetro.biz.common.detection.cdn

data class ResourceInfoBean(val cdns: CdnEnvironments?, val httpdns: HttpDnsInfoBean?, val speedTest: List<SpeedTestInfoBean>?, val downloadBuff: Int? =1024*4)
