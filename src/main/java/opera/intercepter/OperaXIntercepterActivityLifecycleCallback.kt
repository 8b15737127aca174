package opera.intercepter

import android.app.Activity
import android.app.Application
import android.os.Bundle
import opera.intercepter.OperaXIntercepterObserver.TYPE

/**
 * Each call registers another callback set, so calling this twice delivers every event twice to
 * each observer.
 */
@Suppress("unused")
fun Application.operaXIntercepter() {
    // No callback below sends TYPE.onRestart, so OperaXIntercepter.onRestart is not reached
    // through this registration.
    registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            activity?.let {
                OperaXIntercepterObserver.run {
                    // Dispatch is synchronous: each observer's update runs on this callback's
                    // thread before the callback returns.
                    notifyObservers(
                        TYPE.onCreate.with(
                            it
                        )
                    )
                }
            }
        }

        // Saving state has no TYPE, so it is not forwarded.
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        }

        override fun onActivityStarted(activity: Activity) {
            activity?.let {
                OperaXIntercepterObserver.run {
                    notifyObservers(
                        TYPE.onStart.with(
                            it
                        )
                    )
                }
            }
        }

        override fun onActivityDestroyed(activity: Activity) {
            activity?.let {
                OperaXIntercepterObserver.run {
                    notifyObservers(
                        TYPE.onDestroy.with(
                            it
                        )
                    )
                }
            }
        }


        override fun onActivityStopped(activity: Activity) {
            activity?.let {
                OperaXIntercepterObserver.run {
                    notifyObservers(
                        TYPE.onStop.with(
                            it
                        )
                    )
                }
            }
        }

        override fun onActivityPaused(activity: Activity) {
            activity?.let {
                OperaXIntercepterObserver.run {
                    notifyObservers(
                        TYPE.onPause.with(
                            it
                        )
                    )
                }
            }
        }

        override fun onActivityResumed(activity: Activity) {
            activity?.let {
                OperaXIntercepterObserver.run {
                    notifyObservers(
                        TYPE.onResume.with(
                            it
                        )
                    )
                }
            }
        }
    })
}
