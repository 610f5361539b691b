package com.garrilix.common.network

import android.os.Looper
import com.garrilix.common.bean.UpdateInfoBean
import com.garrilix.common.model.walk.ToolWalkUserModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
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
        call(ResultCallback {
            assertTrue(Looper.myLooper() == Looper.getMainLooper())
            answer = it
            done = true
        })
        val end = System.currentTimeMillis() + 10_000
        while (!done) {
            assertTrue("no answer", System.currentTimeMillis() < end)
            Thread.sleep(5)
            shadowOf(Looper.getMainLooper()).idle()
        }
        return answer
    }

    @Test
    fun toolSettingBringsTheAboutListWithLinksToTheServer() {
        server.isVivo = true
        val result = await<ToolWalkUserModel.Result?> { request().toolSetting(it) }!!
        assertEquals(listOf(1, 4, 5, 6, 7, 8, 2, 3, 9), result.aboutList.map { it.id })
        val logout = result.aboutList.first { it.text == "注销账户" }
        assertEquals(base + "page/logout", logout.url)
        assertNull(result.aboutList.first { it.id == 2 }.url)
        assertEquals(base + "img/head.png", result.userImg)
        assertTrue(result.isVivo)
    }

    @Test
    fun newVersionOffersTheServersVersionOnlyWhenItDiffers() {
        server.version = 7
        server.force = 1
        val info = await<UpdateInfoBean?> { request().newVersion("3", it) }!!
        assertEquals(7, info.version)
        assertEquals("1.0.2", info.versionname)
        assertEquals("修复已知问题", info.message)
        assertEquals(1, info.is_force)
        assertNull(await<UpdateInfoBean?> { request().newVersion("7", it) })
    }

    @Test
    fun clearUserClearsTheServersUser() {
        await<java.util.Objects?> { request().clearUser(it) }
        assertNull(server.user)
    }

    @Test
    fun failedCallsHandTheCallbackNull() {
        server.mount("/http500/") { it.sendResponseHeaders(500, -1); it.close() }
        server.mount("/badjson/") { ex -> "<html>".toByteArray().let { ex.sendResponseHeaders(200, it.size.toLong()); ex.responseBody.use { o -> o.write(it) } } }
        server.mount("/refused/") { ex -> """{"code":401,"msg":"no","result":{"isVivo":true}}""".toByteArray().let { ex.sendResponseHeaders(200, it.size.toLong()); ex.responseBody.use { o -> o.write(it) } } }
        for (path in listOf("http500/", "badjson/", "refused/")) {
            Api.baseUrl = base + path
            assertNull(path, await<ToolWalkUserModel.Result?> { request().toolSetting(it) })
        }
        Api.baseUrl = null
        assertNull(await<UpdateInfoBean?> { request().newVersion("1", it) })
        Api.baseUrl = base
        server.stop()
        assertNull(await<ToolWalkUserModel.Result?> { request().toolSetting(it) })
    }
}
