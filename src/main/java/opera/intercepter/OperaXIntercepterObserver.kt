/*
 * Shares one process-wide Observable that publishes lifecycle events as enum constants holding the
 * activity involved.
 */
package opera.intercepter

import android.annotation.SuppressLint
import android.app.Activity
import androidx.fragment.app.Fragment
import java.util.Observable

object OperaXIntercepterObserver : Observable() {
    fun notifyObservers(type: TYPE) {
        // java.util.Observable notifies only while its changed flag is set, so without this call
        // nothing is delivered.
        setChanged()
        super.notifyObservers(type)
    }

    @SuppressLint("StaticFieldLeak")
    enum class TYPE {
        onCreate,
        onDestroy,
        onStart,
        onStop,
        onResume,
        onPause,
        onRestart;

        /**
         * Each enum constant is a single shared instance, so this holds the activity from the
         * latest with call for that event type.
         */
        var activity: Activity? = null

        fun with(activity: Activity): TYPE {
            this.activity = activity
            return this
        }

        fun with(fragment: Fragment): TYPE {
            // Throws if the fragment is detached.
            this.activity = fragment.requireActivity()
            return this
        }

        override fun toString(): String {
            return "$name,$activity"
        }
    }
}
