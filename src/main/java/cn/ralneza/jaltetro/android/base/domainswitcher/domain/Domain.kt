package cn.ralneza.jaltetro.android.base.domainswitcher.domain

/**
 * 实际域名对象
 */
data class Domain(
    val domain: String?, // 域名
    val weight: Int?, // 域名权重
)
