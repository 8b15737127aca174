/*
 * A lookup that throws NameNotFoundException means absent; a null name returns false before any
 * lookup.
 */
package android.util

import android.content.Context
import android.content.pm.PackageManager

/**
 * True when the device's package manager knows the package.
 */
fun isInstall(context: Context, packageName: String?): Boolean {
    return try {
        // Flag 0 asks for no extra detail.
        context.packageManager.getPackageInfo(packageName ?: return false, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }
}
