/*
 * Calls operaXIntercepter once at application creation, after base setup.
 */
package android.base

import android.app.Application
import opera.intercepter.operaXIntercepter

open class CApplication : Application() {

    override fun onCreate() {
        super.onCreate()

        operaXIntercepter()
    }
}
