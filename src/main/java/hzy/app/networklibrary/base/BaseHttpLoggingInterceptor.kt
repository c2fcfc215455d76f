package hzy.app.networklibrary.base

import okhttp3.Interceptor
import okhttp3.Response
import okio.Buffer

/**
 * OkHttp interceptor that writes each request and its response through [logger]: the lines at [Level.BASIC],
 * plus the headers at [Level.HEADERS], plus the bodies at [Level.BODY].
 */
class BaseHttpLoggingInterceptor(private val logger: Logger) : Interceptor {

    fun interface Logger {
        fun log(message: String)
    }

    enum class Level { NONE, BASIC, HEADERS, BODY }

    private var level = Level.NONE

    fun setLevel(level: Level): BaseHttpLoggingInterceptor {
        this.level = level
        return this
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        if (level == Level.NONE) {
            return chain.proceed(request)
        }
        val requestBody = request.body()
        logger.log("--> ${request.method()} ${request.url()}")
        if (level >= Level.HEADERS) {
            logger.log(request.headers().toString().trimEnd())
        }
        if (level == Level.BODY && requestBody != null) {
            val buffer = Buffer()
            requestBody.writeTo(buffer)
            logger.log(buffer.readString(requestBody.contentType()?.charset() ?: Charsets.UTF_8))
        }
        logger.log("--> END ${request.method()}")

        val startNs = System.nanoTime()
        val response = try {
            chain.proceed(request)
        } catch (e: Exception) {
            logger.log("<-- HTTP FAILED: $e")
            throw e
        }
        val tookMs = (System.nanoTime() - startNs) / 1000000
        logger.log("<-- ${response.code()} ${response.message()} ${response.request().url()} (${tookMs}ms)")
        if (level >= Level.HEADERS) {
            logger.log(response.headers().toString().trimEnd())
        }
        if (level == Level.BODY) {
            val body = response.peekBody(Long.MAX_VALUE)
            logger.log(String(body.bytes(), body.contentType()?.charset() ?: Charsets.UTF_8))
        }
        logger.log("<-- END HTTP")
        return response
    }
}
