/*
 * Keeps a process-wide registry of feature permissions, each a key plus a permission, and runs
 * requests for them. register rejects any repeated pair, stores the descriptors and passes them on
 * to JoJoPermission. request sorts the asked permissions into unregistered, already granted, or
 * needing a prompt. For a prompt, it puts the pending descriptors in toRequest, keeps the
 * completion and starts PermissionRequestActivity. onPermissionRequestResult ends the pending
 * request and delivers its result; until it runs, any other request that needs a prompt completes
 * with false.
 */
package cn.ralneza.android.core.common.permission.manager

import android.widget.TextView
import cn.ralneza.android.core.common.permission.JoJoPermission
import cn.ralneza.android.core.common.permission.bean.PermissionItem
import cn.ralneza.android.core.common.permission.define.Permission
import cn.ralneza.android.core.common.permission.define.Status
import cn.ralneza.android.core.common.permission.manager.bean.PermissionConfig
import cn.ralneza.android.core.common.permission.manager.bean.PermissionDesc
import cn.ralneza.android.core.common.permission.manager.ui.activity.PermissionOverviewActivity
import cn.ralneza.android.core.common.permission.manager.ui.activity.PermissionRequestActivity

object JoJoPermissionManager {

    /**
     * Non-null while a prompt is pending, so it works as the one-request-at-a-time guard that
     * request checks.
     */
    private var requestFeatureCallback: ((Boolean) -> Unit)? = null

    private var featurePermissionList = arrayListOf<PermissionDesc>()

    /**
     * Descriptors still to be prompted for in the current request; request fills it and
     * onPermissionRequestResult empties it.
     */
    internal val toRequest = arrayListOf<PermissionDesc>()

    internal var permissionConfigList = arrayListOf<PermissionConfig>()

    internal var policyStringCallback: ((TextView) -> Unit)? = null

    private fun findRegisteredFeature(key: String, permission: Permission): PermissionDesc? {
        return featurePermissionList.firstOrNull { it.key == key && it.permission == permission }
    }

    internal fun getFeaturePermissions(permission: Permission): List<PermissionDesc> {
        return featurePermissionList.filter { it.permission == permission }
    }

    fun isAuthorized(key: String, permission: Permission): Boolean {
        return JoJoPermission.status(PermissionItem(permission, key)) == Status.Granted
    }

    internal fun onPermissionRequestResult(
        result: Boolean
    ) {
        // The callback is read and cleared before it is invoked, so a completion that starts a new
        // request finds no pending one.
        val callback = requestFeatureCallback
        requestFeatureCallback = null
        toRequest.clear()
        callback?.invoke(result)
    }

    fun register(descList: List<PermissionDesc>) {
        // Each key + permission pair may only be registered once
        val duplicateCheckResult = (featurePermissionList + descList).let {
            val duplicatedIds = hashSetOf<String>()
            val duplicatedFeature = arrayListOf<PermissionDesc>()
            for (feature in it) {
                val id = feature.key + feature.permission.value
                // add returns false for an id already seen, so only the first occurrence of each
                // key and permission pair is kept.
                if (duplicatedIds.add(id)) {
                    duplicatedFeature.add(feature)
                }
            }
            return@let duplicatedFeature
        }
        // Dropped repeats shrink the list: with 2 registered and 3 new, one of them a repeat, 4 is
        // kept, not 5, so it throws and nothing is added.
        if (duplicateCheckResult.size != featurePermissionList.size + descList.size) {
            throw RuntimeException("Duplicate feature Key and Permission")
        }
        featurePermissionList.addAll(descList)
        JoJoPermission.register(
            descList.map {
                PermissionItem(it.permission, it.key)
            }
        )
    }

    fun request(key: String, permissions: List<Permission>, completion: (Boolean) -> Unit) {

        val needRequest = arrayListOf<PermissionDesc>()
        val alreadyGranted = arrayListOf<Permission>()
        val notRegisteredFeature = arrayListOf<Permission>()

        permissions.map {
            it to findRegisteredFeature(key, it)
        }.forEach {
            val feature = it.second
            when {
                // No registered descriptor for this key and permission.
                feature == null -> notRegisteredFeature.add(it.first)
                JoJoPermission.status(
                    PermissionItem(
                        feature.permission,
                        feature.key
                    )
                ) == Status.Granted -> alreadyGranted.add(it.first)
                else -> needRequest.add(feature)
            }
        }

        when {
            // One unregistered permission fails the whole call without a prompt, even if others
            // could be requested.
            notRegisteredFeature.isNotEmpty() -> completion(false)
            needRequest.isNotEmpty() -> {

                // A second request while one is pending gets false at once and leaves toRequest
                // and the stored callback untouched.
                if (requestFeatureCallback != null) {
                    completion(false)
                    return
                }

                toRequest.clear()
                toRequest.addAll(needRequest)
                // The completion is stored before the activity starts so that
                // onPermissionRequestResult can find it.
                requestFeatureCallback = completion
                PermissionRequestActivity.requestPermission()
            }
            else -> {
                // Reached when every permission is already granted, and also when the list is
                // empty.
                completion(true)
            }
        }
    }

    fun setPermissionConfig(configs: List<PermissionConfig>) {
        // The list is replaced, not merged.
        permissionConfigList.clear()
        permissionConfigList.addAll(configs)
    }

    fun setPolicyString(callback: (TextView) -> Unit) {
        policyStringCallback = callback
    }

    fun show() {
        PermissionOverviewActivity.show()
    }

}
