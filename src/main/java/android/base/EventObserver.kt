/*
 * One process-wide Observable that broadcasts a TYPE value to every registered Observer.
 */
package android.base

import java.util.Observable

object EventObserver : Observable() {
    enum class TYPE {
        GD_ROOMLIST,
        MAP,
        MAP_POINT,
        LOGIN,
        LOGOUT,
        COUPON_STATE,
        PAY,
        FINISH,
        GD_ROOMLIST_FORCE,
        LOGINSTART,
        DONATE_TAXAGREE,
        DonateScheduled,
        AUTH,
        PB_BOOKMARK,
        STORE_SCROLL_UP,
        STORE_SCROLL_DOWN,

        AMAZON_GIFTCARD,
        ;

    }

    @JvmStatic
    fun notify(data:TYPE) {
        // Without setChanged(), notifyObservers sends nothing to observers.
        setChanged()
        notifyObservers(data)
    }

}
