/*
 * Robolectric tests of the network library's App and HttpClient. The first test checks that the
 * test application is the App singleton and that its crash handler is installed. The second test
 * runs a JDK HttpServer on a loopback port that records the request path and headers and answers
 * with fixed JSON. It then checks the headers that a request built by HttpClient carries, how the
 * reply is parsed, and the WebSocket URLs built from the hzy.server system property.
 */
package hzy.app.networklibrary.base

import com.sun.net.httpserver.HttpServer
import hzy.app.networklibrary.util.setToken
import hzy.app.networklibrary.util.setUserId
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.net.InetSocketAddress

@RunWith(RobolectricTestRunner::class)
class NetworkLibraryTest {

    @Test
    fun applicationStartsWithInitDone() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is App)
        assertSame(app, App.instance())
        // The handler from getInstance(true) must be the very object installed as the default
        // uncaught-exception handler.
        assertSame(CrashHandler.getInstance(true), Thread.getDefaultUncaughtExceptionHandler())
    }

    @Test
    fun requestsCarryTheHeadersAndGoToTheSetServer() {
        val app = RuntimeEnvironment.getApplication()
        setToken(app, "tok-1")
        setUserId(app, 1001)
        val headers = HashMap<String, String>()
        var path = ""
        // Port 0 lets the system pick a free port; http.address.port gives the port actually
        // bound.
        val http = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        http.createContext("/") { ex ->
            path = ex.requestURI.path
            // Header names are lowercased so that the lookups below do not depend on the case the
            // client sent; only the first value of each header is kept.
            ex.requestHeaders.forEach { (k, v) -> headers[k.lowercase()] = v.first() }
            val body = """{"code":200,"msg":null,"data":{"nickname":"小鹿","headIcon":null}}""".toByteArray()
            ex.sendResponseHeaders(200, body.size.toLong())
            ex.responseBody.use { it.write(body) }
        }
        http.start()
        val old = System.getProperty("hzy.server")
        System.setProperty("hzy.server", "127.0.0.1:${http.address.port}")
        try {
            val answer = HttpClient.create().userInfoMine().toBlocking().first()
            assertEquals("/user/userInfoMine", path)
            assertEquals("tok-1", headers["friendship_token"])
            listOf("android_version", "equipmentname", "devicetype", "accept-language").forEach {
                assertFalse(it, headers[it].isNullOrEmpty())
            }
            assertEquals("1", headers["devicetype"])
            assertEquals("1", headers["android_version"])
            assertTrue(headers.containsKey("registrationid"))
            assertEquals("小鹿", answer.data.nickname)
            // The JSON sends headIcon as null, and the parsed bean holds "", not null.
            assertEquals("", answer.data.headIcon)
            val ws = "ws://127.0.0.1:${http.address.port}/"
            // Both URLs use the same host and port with the ws scheme and end in the stored user
            // id 1001; the chat-room URL puts the room id before it.
            assertEquals(ws + "privateLetterWebSocket/1001", HttpClient.webSocketUrl)
            assertEquals(ws + "chatRoomWebSocket/7/1001", HttpClient.getWebSocketChatRoomUrl("7"))
        } finally {
            // Restores or clears the property, so later tests see the server they set.
            if (old == null) System.clearProperty("hzy.server") else System.setProperty("hzy.server", old)
            http.stop(0)
        }
    }
}
