/*
 * Logs each request's line, headers and body, sends it on, then logs the response's status, url,
 * elapsed milliseconds, headers and body. It returns the response unchanged. A failed call is
 * logged and rethrown.
 */
package hzy.app.networklibrary.base

import okhttp3.Interceptor
import okhttp3.Response
import okio.Buffer

/**
 * OkHttp interceptor that writes each request and its response, with headers and bodies, through [logger];
 * [Level.BODY] is its one level.
 */
class BaseHttpLoggingInterceptor(private val logger: Logger) : Interceptor {

    fun interface Logger {
        fun log(message: String)
    }

    enum class Level { BODY }

    fun setLevel(level: Level): BaseHttpLoggingInterceptor {
        return this
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val requestBody = request.body()
        logger.log("--> ${request.method()} ${request.url()}")
        logger.log(request.headers().toString().trimEnd())
        if (requestBody != null) {
            val buffer = Buffer()
            // The request body is copied into a buffer and decoded with its content type's
            // charset, falling back to UTF-8.
            requestBody.writeTo(buffer)
            logger.log(buffer.readString(requestBody.contentType()?.charset() ?: Charsets.UTF_8))
        }
        logger.log("--> END ${request.method()}")

        val startNs = System.nanoTime()
        val response = try {
            chain.proceed(request)
        } catch (e: Exception) {
            logger.log("<-- HTTP FAILED: $e")
            // Rethrowing keeps the failure visible to the caller after it has been logged.
            throw e
        }
        // Nanoseconds divided by 1,000,000 gives milliseconds, for example 250,000,000 ns becomes
        // 250 ms.
        val tookMs = (System.nanoTime() - startNs) / 1000000
        logger.log("<-- ${response.code()} ${response.message()} ${response.request().url()} (${tookMs}ms)")
        logger.log(response.headers().toString().trimEnd())
        // peekBody reads a copy, so the body of the returned response can still be consumed.
        // Long.MAX_VALUE places no limit on the size copied.
        val body = response.peekBody(Long.MAX_VALUE)
        logger.log(String(body.bytes(), body.contentType()?.charset() ?: Charsets.UTF_8))
        logger.log("<-- END HTTP")
        return response
    }
}
