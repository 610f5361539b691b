package com.tools.speedlib

/**
 * Where the speed tests really connect. The pages name a fixed test host; while [hostOverride] is set
 * (it is by default: this machine) every test goes to it instead. The start command and the tests
 * point it at the stand-in server, e.g. `-Dspeedlib.host=127.0.0.1:8080`.
 */
object SpeedConfig {
    @JvmStatic
    var hostOverride: String? = System.getProperty("speedlib.host", "127.0.0.1")

    /** The test server's paths: ping, download and upload live under it. */
    internal fun baseUrl(host: String) = "http://" + (hostOverride ?: host) + "/speed"
}
