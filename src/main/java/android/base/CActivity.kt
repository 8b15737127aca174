/*
 * Counts overlapping progress requests against one modal dialog and builds alert dialogs from text
 * or resource-id arguments. showProgress raises the count, dismissProgress lowers it and closes
 * only at zero, and dismissProgressForce closes regardless of the count. showDialog and
 * showDialogSticky differ only in the cancelable flag they hand to one shared builder path.
 */
package android.base

import android.app.Dialog
import android.content.DialogInterface
import android.widget.ProgressBar
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity

/**
 * Base activity of the apps: a shared modal progress and message dialogs, which CFragment
 * forwards to.
 */
open class CActivity : AppCompatActivity() {

    /**
     * Built on first show rather than at construction, since a Dialog needs the activity's context
     * and that is not ready while the activity is still being constructed.
     */
    private val progress by lazy {
        Dialog(this).apply {
            setContentView(ProgressBar(context))
            // Back and outside touches can't close it, so only the dismiss calls do and the count
            // stays in step with what is shown.
            setCancelable(false)
        }
    }

    /**
     * Shows still waiting to be dismissed; the progress closes when this drops to zero.
     */
    private var progressCount = 0

    fun showProgress() {
        progressCount++
        progress.show()
    }

    fun dismissProgress() {
        // Two shows then one dismiss leave 1 and the dialog up. A dismiss with nothing pending
        // drops the count to -1, which the forced path resets to 0.
        if (--progressCount <= 0) {
            dismissProgressForce()
        }
    }

    fun dismissProgressForce() {
        progressCount = 0
        progress.dismiss()
    }

    /**
     * A message or button text may be a CharSequence or a string resource id; a button shows only
     * when its text is given.
     */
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
        return dialog(message, true, positiveButtonText, positiveListener, negativeButtonText,
            negativeListener, neutralButtonText, neutralListener)
    }

    /**
     * Not cancelled by back or a touch outside: only its buttons close it.
     */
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
        return dialog(message, false, positiveButtonText, positiveListener, negativeButtonText,
            negativeListener, neutralButtonText, neutralListener)
    }

    private fun dialog(
        message: Any?,
        cancelable: Boolean,
        positiveButtonText: Any?,
        positiveListener: DialogInterface.OnClickListener?,
        negativeButtonText: Any?,
        negativeListener: DialogInterface.OnClickListener?,
        neutralButtonText: Any?,
        neutralListener: DialogInterface.OnClickListener?
    ): Dialog {
        val builder = AlertDialog.Builder(this).setMessage(text(message)).setCancelable(cancelable)
        // A button is added only when its text resolves to non-null. Its listener may be null, and
        // a click still closes the dialog.
        text(positiveButtonText)?.let { builder.setPositiveButton(it, positiveListener) }
        text(negativeButtonText)?.let { builder.setNegativeButton(it, negativeListener) }
        text(neutralButtonText)?.let { builder.setNeutralButton(it, neutralListener) }
        return builder.show()
    }

    private fun text(value: Any?): CharSequence? {
        // Null stays null, and any value that is neither Int nor CharSequence throws
        // ClassCastException.
        return if (value is Int) getText(value) else value as CharSequence?
    }
}
