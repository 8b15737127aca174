/*
 * Adds an Application extension that forwards activity lifecycle callbacks to
 * OperaXIntercepterObserver. Each callback stamps the activity onto the matching TYPE constant
 * with with and then publishes that constant. Registered OperaXIntercepter instances receive it
 * through update. Saved-instance-state callbacks publish nothing.
 */
package opera.intercepter

import android.app.Activity
import android.app.Application
import android.os.Bundle
import opera.intercepter.OperaXIntercepterObserver.TYPE

@Suppress("unused")
fun Application.operaXIntercepter() {
    // Each call adds another callback object, so calling this twice publishes every event twice.
    registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            OperaXIntercepterObserver.notifyObservers(TYPE.onCreate.with(activity))
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        }

        override fun onActivityStarted(activity: Activity) {
            OperaXIntercepterObserver.notifyObservers(TYPE.onStart.with(activity))
        }

        override fun onActivityDestroyed(activity: Activity) {
            OperaXIntercepterObserver.notifyObservers(TYPE.onDestroy.with(activity))
        }


        override fun onActivityStopped(activity: Activity) {
            OperaXIntercepterObserver.notifyObservers(TYPE.onStop.with(activity))
        }

        override fun onActivityPaused(activity: Activity) {
            OperaXIntercepterObserver.notifyObservers(TYPE.onPause.with(activity))
        }

        override fun onActivityResumed(activity: Activity) {
            OperaXIntercepterObserver.notifyObservers(TYPE.onResume.with(activity))
        }
    })
}
