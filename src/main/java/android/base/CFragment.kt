/*
 * Lets a fragment show progress and dialogs through its host activity: each method casts
 * requireActivity() to CActivity and forwards its arguments unchanged.
 */
package android.base

import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import androidx.fragment.app.Fragment

open class CFragment : Fragment() {

    /**
     * Throws if the fragment is detached (requireActivity) or the host is not a CActivity (cast);
     * this holds for every forwarding method here.
     */
    fun showProgress() {
        (requireActivity() as CActivity).showProgress()
    }

    fun dismissProgress() {
        (requireActivity() as CActivity).dismissProgress()
    }

    fun dismissProgressForce()  {
        (requireActivity() as CActivity).dismissProgressForce()
    }

    /**
     * Read anew on each access from the current host activity; open so subclasses may return
     * another intent.
     */
    open val intent: Intent? get() {
        return requireActivity().intent
    }

    @JvmOverloads
    fun showDialogSticky(
        message: Any? = null,
        positiveButtonText: Any? = null,
        positiveListener: DialogInterface.OnClickListener? = null,
        negativeButtonText: Any? = null,
        negativeListener: DialogInterface.OnClickListener? = null,
        neutralButtonText: Any? = null,
        neutralListener: DialogInterface.OnClickListener? = null
    ): Dialog {
        return (requireActivity() as CActivity).showDialogSticky(
            message,
            positiveButtonText,
            positiveListener,
            negativeButtonText,
            negativeListener,
            neutralButtonText,
            neutralListener
        )
    }

    @JvmOverloads
    fun showDialog(
        message: Any? = null,
        positiveButtonText: Any? = null,
        positiveListener: DialogInterface.OnClickListener? = null,
        negativeButtonText: Any? = null,
        negativeListener: DialogInterface.OnClickListener? = null,
        neutralButtonText: Any? = null,
        neutralListener: DialogInterface.OnClickListener? = null
    ): Dialog {
        return (requireActivity() as CActivity).showDialog(
            message,
            positiveButtonText,
            positiveListener,
            negativeButtonText,
            negativeListener,
            neutralButtonText,
            neutralListener
        )
    }
}
