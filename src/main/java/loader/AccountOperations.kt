package loader

/**
 * Service instances the JService compiler registers ahead of their first lookup. This app declares
 * none: every service is created on first use from the [ClassMapLoader] table.
 */
class AccountOperations {
    fun loadInto(serviceInstances: MutableMap<Class<*>, Any>) {
    }
}
