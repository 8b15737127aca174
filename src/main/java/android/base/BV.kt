package android.base

import android.content.Context
import android.util.DisplayMetrics
import android.util.TypedValue

/**
 * DisplayMetrics 계산 유틸
 * @class    BV
 */
class BV {
    companion object {
        @JvmField
        var DENSITYDPI = 320
        /**
         * The logical density of the display.  This is a scaling factor for the
         * Density Independent Pixel unit, as specified by {@link TypedValue#COMPLEX_UNIT_DIP}.
         */
        var DENSITY = 1.0f
        /**
         * The absolute width of the display in pixels.
         */
        @JvmField
        var WIDTH_PIXELS = 720
        /**
         * The absolute height of the display in pixels.
         */
        var HEIGHT_PIXELS = 1280
        /**
         * A scaling factor for fonts displayed on the display.  This is the same
         * as {@link #density}, except that it may be adjusted in smaller
         * increments at runtime based on a user preference for the font size.
         */
        var SCALED_DENSITY = 320.0f
        /**
         * The display metrics of the application context, set by [CREATE].
         */
        lateinit var DISPLAY_METRICS: DisplayMetrics
    }

    /**
     * DisplayMetrics 값 초기화
     * @param applicationContext
     */
    fun CREATE(applicationContext: Context) {

        // Values are copied into these fields when CREATE runs; until then they keep their
        // defaults, such as 320 dpi and 720x1280, and later display changes are not seen unless
        // CREATE runs again.
        DENSITYDPI = applicationContext.resources.displayMetrics.densityDpi
        DENSITY = applicationContext.resources.displayMetrics.density
        WIDTH_PIXELS = applicationContext.resources.displayMetrics.widthPixels
        HEIGHT_PIXELS = applicationContext.resources.displayMetrics.heightPixels
        SCALED_DENSITY = applicationContext.resources.displayMetrics.scaledDensity
        DISPLAY_METRICS = applicationContext.resources.displayMetrics
    }
    /**
     * dp to px
     * @param dp
     * @return px
     */
    fun dp2px(dp : Float): Int {
        // Throws UninitializedPropertyAccessException if CREATE has not run, since DISPLAY_METRICS
        // is lateinit. toInt truncates, so 3dp at density 1.5 gives 4.5 and returns 4.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
            dp, DISPLAY_METRICS).toInt()
    }

    /**
     * sp to px
     * @param sp
     * @return px
     */
    fun sp2px(sp : Float) : Int {
        return (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
            sp, DISPLAY_METRICS)).toInt()
    }

}
