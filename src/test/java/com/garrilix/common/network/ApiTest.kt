/*
 * Checks that each way a backend call can fail reaches its callback as null. Each test starts a
 * BackendServer, points Api.baseUrl at the URL it returns, and sets the URL back to null
 * afterwards. The await helper makes one call, then drives the main looper through awaitUntil
 * until the callback has run.
 */
package com.garrilix.common.network

import android.os.Looper
import com.garrilix.common.bean.UpdateInfoBean
import com.garrilix.common.model.walk.ToolWalkUserModel
import com.garrilix.walk.awaitUntil
import org.junit.After
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.BackendServer
import unnamed.ResultCallback

@RunWith(RobolectricTestRunner::class)
class ApiTest {
    private val server = BackendServer()
    private lateinit var base: String

    @Before
    fun setUp() {
        base = server.start()
        Api.baseUrl = base
    }

    @After
    fun tearDown() {
        server.stop()
        Api.baseUrl = null
    }

    /** Makes one call and runs the main looper until its callback, which must come on the main thread. */
    private fun <T> await(call: (ResultCallback<T>) -> Unit): T? {
        var done = false
        var answer: T? = null
        // The callback only records its value. The test thread checks done between looper rounds,
        // so answer is read only after awaitUntil has returned.
        call(ResultCallback {
            assertTrue(Looper.myLooper() == Looper.getMainLooper())
            answer = it
            done = true
        })
        awaitUntil { done }
        return answer
    }

    @Test
    fun failedCallsHandTheCallbackNull() {
        server.mount("/http500/") { it.sendResponseHeaders(500, -1); it.close() }
        server.mount("/badjson/") { ex -> "<html>".toByteArray().let { ex.sendResponseHeaders(200, it.size.toLong()); ex.responseBody.use { o -> o.write(it) } } }
        // A 200 answer with well-formed JSON still counts as a failure when its code is 401, even
        // though it carries a result body.
        server.mount("/refused/") { ex -> """{"code":401,"msg":"no","result":{"isVivo":true}}""".toByteArray().let { ex.sendResponseHeaders(200, it.size.toLong()); ex.responseBody.use { o -> o.write(it) } } }
        for (path in listOf("http500/", "badjson/", "refused/")) {
            Api.baseUrl = base + path
            assertNull(path, await<ToolWalkUserModel.Result?> { request().toolSetting(it) })
        }
        // With no base URL set, the call must still answer null rather than throw.
        Api.baseUrl = null
        assertNull(await<UpdateInfoBean?> { request().newVersion("1", it) })
        Api.baseUrl = base
        // Stopping the server turns the last call into a refused connection, the final failure
        // kind.
        server.stop()
        assertNull(await<ToolWalkUserModel.Result?> { request().toolSetting(it) })
    }
}
