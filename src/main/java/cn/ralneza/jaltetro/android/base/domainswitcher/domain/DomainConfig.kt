package cn.ralneza.jaltetro.android.base.domainswitcher.domain

/**
 * 域名配置对象，包含业务标识、域名集合、轮询规则
 */
data class DomainConfig(
    val domainIdentifier: String?, // 业务标识，用来和接口方法中的业务标识关联
    val domains: List<Domain>?, // 域名集合
    val switchRule: String?, // 轮询规则
)
