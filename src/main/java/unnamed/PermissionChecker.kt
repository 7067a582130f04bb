/*
 * Wraps blankj PermissionUtils for checks and the PackageManager for readable names; firstDenied
 * walks the list in order and gives "" for an empty or fully granted list.
 */
package unnamed

import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.Utils

/** Answers about runtime permissions, named as the system's permission labels name them. */
object PermissionChecker {

    @JvmStatic
    fun allGranted(permissions: List<String>): Boolean = PermissionUtils.isGranted(*permissions.toTypedArray())

    /** The first of [permissions] not granted, or "" when all are. */
    @JvmStatic
    fun firstDenied(permissions: List<String>): String =
        permissions.firstOrNull { !PermissionUtils.isGranted(it) } ?: ""

    /** The system's label of [permission], or the permission itself when the system has none. */
    @JvmStatic
    fun displayName(permission: String): String {
        val pm = Utils.getApp().packageManager
        // Any failure, such as an unknown permission name, falls back to the raw string, so a
        // made-up permission is shown as itself.
        return try {
            pm.getPermissionInfo(permission, 0).loadLabel(pm).toString()
        } catch (e: Exception) {
            permission
        }
    }
}
