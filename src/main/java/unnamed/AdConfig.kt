/*
 * True only when the remote config's new_ad field equals 1.
 */
package unnamed

object AdConfig {
    @JvmStatic
    fun isNewAdEnabled() = RtaConfig.config.new_ad == 1
}
