/*
 * Turns the activity lifecycle events published by OperaXIntercepterObserver into per-event
 * callbacks that subclasses override. Each instance registers itself with that shared observable
 * when it is constructed. update casts the published value to a TYPE constant and calls the
 * matching open method with the activity stored on that constant. The open methods are empty, so
 * any event a subclass does not override is ignored.
 */
package opera.intercepter

import android.app.Activity
import android.content.Context
import android.log.Log
import java.util.Observable
import java.util.Observer

@Suppress("unused")
open class OperaXIntercepter(var context: Context) : Observer {
    /**
     * Registration happens during construction, so every created instance receives all events
     * published afterwards.
     */
    init {
        OperaXIntercepterObserver.addObserver(this)
    }

    interface IMain {
    }

    override fun update(observable: Observable, data: Any) {
        Log.e(observable, data)
        // A published value that is not a TYPE makes this cast throw ClassCastException.
        val type = data as OperaXIntercepterObserver.TYPE
        when (type) {
            // The activity is read from the shared enum constant, so it is the one most recently
            // set through with.
            OperaXIntercepterObserver.TYPE.onCreate -> onCreate(type.activity)
            OperaXIntercepterObserver.TYPE.onDestroy -> onDestroy(type.activity)
            OperaXIntercepterObserver.TYPE.onStart -> onStart(type.activity)
            OperaXIntercepterObserver.TYPE.onRestart -> onRestart(type.activity)
            OperaXIntercepterObserver.TYPE.onStop -> onStop(type.activity)
            OperaXIntercepterObserver.TYPE.onResume -> onResume(type.activity)
            OperaXIntercepterObserver.TYPE.onPause -> onPause(type.activity)
        }
    }

    @Suppress("UNUSED_PARAMETER")
    open fun onCreate(activity: Activity?) {
    }

    @Suppress("UNUSED_PARAMETER")
    open fun onDestroy(activity: Activity?) {
    }

    @Suppress("UNUSED_PARAMETER")
    open fun onStart(activity: Activity?) {
    }

    @Suppress("UNUSED_PARAMETER")
    open fun onRestart(activity: Activity?) {
    }

    @Suppress("UNUSED_PARAMETER")
    open fun onStop(activity: Activity?) {
    }

    @Suppress("UNUSED_PARAMETER")
    open fun onResume(activity: Activity?) {
    }

    @Suppress("UNUSED_PARAMETER")
    open fun onPause(activity: Activity?) {
    }
}
