package unnamed

/** Remote settings of the app. */
object RtaConfig {
    /** The Alipay-target (RTA) flags, as the home page load brings them. */
    var info = Info()

    class Info {
        /** Withdrawals are limited for RTA users. */
        var isRta_is_tx = false

        /** Alipay-targeted users get the target withdraw popup. */
        var isZfb_rta_switch = false

        /** This user is an Alipay target. */
        var isIs_rta_target = false
    }
}
