package unnamed

/** The app's remote settings. */
object ConfigHolder {
    val config = Config()

    class Config {
        /** The news page. */
        var zs_zixun_url: String = ""
    }
}
