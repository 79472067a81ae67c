/*
 * A singleton adds per-feature switches on top of Android runtime permissions. Each PermissionItem
 * pairs a system permission group with a feature key. register rejects duplicate pairs and stores
 * new items as Granted in StatusStorage. status combines the system check with that stored switch:
 * Denied when the system has not granted the group, otherwise Granted or Limited from storage.
 * request builds on status, records Granted in storage, and opens the system dialog only when the
 * system has not granted the group.
 */
package cn.ralneza.android.core.common.permission

import android.Manifest
import android.annotation.SuppressLint
import android.os.Build
import cn.ralneza.android.core.common.permission.bean.PermissionItem
import cn.ralneza.android.core.common.permission.define.Permission
import cn.ralneza.android.core.common.permission.define.Status
import cn.ralneza.android.core.common.permission.storage.StatusStorage
import com.blankj.utilcode.util.PermissionUtils

object JoJoPermission {
    /**
     * Items from earlier register calls, kept only so later calls can detect duplicate key and
     * permission pairs.
     */
    private var itemPermissionList = ArrayList<PermissionItem>()
    /**
     * Created on first access and shared by every method that reads or writes switch states.
     */
    internal val storage: StatusStorage by lazy { StatusStorage() }


    /**
     * Passes every manifest permission mapped for the group to PermissionUtils.isGranted, so a
     * group needing two permissions is checked as one unit.
     */
    private fun check(permission: Permission): Boolean {
        return PermissionUtils.isGranted(*parseToManifestPermission(permission))
    }

    @SuppressLint("InlinedApi")
    private fun parseToManifestPermission(permission: Permission): Array<String> {
        return when (permission) {
            Permission.Camera -> {
                arrayOf(
                    Manifest.permission.CAMERA
                )
            }
            Permission.Album -> {
                when {
                    // From Android 13 media access is split, so Album needs both the image and the
                    // video read permissions.
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> arrayOf(
                        Manifest.permission.READ_MEDIA_IMAGES,
                        Manifest.permission.READ_MEDIA_VIDEO
                    )
                    // Android 10 to 12 asks only for read access; older versions also ask for
                    // write access.
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q -> arrayOf(
                        Manifest.permission.READ_EXTERNAL_STORAGE
                    )
                    else -> arrayOf(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    )
                }
            }
            Permission.Microphone -> arrayOf(
                Manifest.permission.RECORD_AUDIO
            )

            Permission.Calendar -> arrayOf(
                Manifest.permission.READ_CALENDAR,
                Manifest.permission.WRITE_CALENDAR
            )

        }
    }

    private fun requestSystem(
        permission: Permission,
        prepare: () -> Unit,
        completed: (Status) -> Unit
    ) {
        // The callback reports only overall grant or denial, so this path never yields Limited.
        val utils = PermissionUtils.permission(*parseToManifestPermission(permission))
        utils.callback(object : PermissionUtils.SimpleCallback {
            override fun onDenied() {
                completed(Status.Denied)
            }

            override fun onGranted() {
                completed(Status.Granted)
            }

        })
        // prepare runs after the result callback is set and before utils.request().
        prepare()
        utils.request()
    }


    /**
     * 持久新的权限并设置默认值
     * @param itemList List<PermissionItem>
     */
    private fun storeNewPermissionsWithDefaultValue(itemList: List<PermissionItem>) {

        // Only items with no stored entry are kept, so an already stored status is left unchanged.
        val list = ArrayList<PermissionItem>()
        itemList.forEach { item ->
            if (!storage.contains(item.permission, item.key)) {
                list.add(item)
            }
        }

        list.forEach {
            // New features default to Granted, meaning their switch is on.
            setPermission(it, true)
        }

    }


    /**
     * 系统已授权的权限
     *
     * @return List<Permission>
     */
    fun authorized(): List<Permission> {
        val authorized = ArrayList<Permission>()
        // Walks the groups in the order returned by Permission.all.
        Permission.all().forEach { permission ->
            if (PermissionUtils.isGranted(*parseToManifestPermission(permission)))
                authorized.add(permission)
        }
        return authorized
    }


    /**
     * 权限的描述信息列表
     * @param permission Permission
     * @return Map<String, Status>
     */
    fun items(permission: Permission): Map<String, Status> {
        // Returns the stored feature keys of this group with their statuses, as StatusStorage
        // holds them.
        return storage.getAll(permission)
    }

    /**
     * 注册自定义的权限
     * @param itemList List<PermissionItem>
     */
    fun register(itemList: List<PermissionItem>) {
        // Merging with earlier items catches repeats against previous registrations as well as
        // inside itemList.
        val allItems = itemPermissionList + itemList
        val filterSet = HashSet<String>()
        val uniqueItems = ArrayList<PermissionItem>()
        allItems.forEach {
            // The pair is keyed by concatenation, e.g. key "scan" with Camera gives "scanCamera".
            if (filterSet.add(it.key + it.permission.value)) {
                uniqueItems.add(it)
            }
        }
        // Throws before anything is added or stored, so a rejected list leaves the state
        // unchanged.
        if (uniqueItems.size != allItems.size) {
            throw RuntimeException("Duplicate feature Key and Permission")
        }
        itemPermissionList.addAll(itemList)

        storeNewPermissionsWithDefaultValue(itemList)
    }


    /**
     * 请求权限
     * @param item PermissionItem
     * @param prepare Function0<Unit>
     * @param completed Function1<Status, Unit>
     */
    fun request(item: PermissionItem, prepare: () -> Unit, completed: (Status) -> Unit) {

        // Here Denied means the system has not granted the group, and Limited means only the
        // stored switch is off.
        val jojoStatus = status(item)
        if (jojoStatus == Status.Granted) {
            completed(Status.Granted)
        } else {
            // When the system already grants the group, the request turns the stored switch back
            // on without showing a dialog.
            if (check(item.permission)) {
                /** 权限内的条目默认打开 */
                storage.set(item.permission, item.key, Status.Granted)
                completed(Status.Granted)

            } else {
                // prepare runs just before the system dialog; completed is called later from the
                // PermissionUtils callback.
                requestSystem(item.permission, prepare) { status ->
                    if (status == Status.Granted) {
                        // A denial is not stored because status reports Denied from the system
                        // check alone.
                        storage.set(item.permission, item.key, status)
                    }
                    completed(status)
                }
            }
        }

    }

    /**
     * 设置权限
     * @param item PermissionItem
     * @param authorize Boolean
     */
    fun setPermission(item: PermissionItem, authorize: Boolean) {
        // Turning a feature off stores Limited, never Denied, since Denied always comes from the
        // system check.
        storage.set(
            item.permission,
            item.key,
            if (authorize) Status.Granted else Status.Limited
        )
    }


    /**
     * 获取权限
     * @param item PermissionItem
     * @return Status
     */
    fun status(item: PermissionItem): Status {
        // Example: if the system grants Camera but the stored value for the key is Limited, the
        // result is Limited; any stored value other than Granted gives Limited.
        return if (check(item.permission)) {
            val status = storage.get(item.permission, item.key)
            if (status == Status.Granted) Status.Granted else Status.Limited
        } else {
            Status.Denied
        }

    }
}
