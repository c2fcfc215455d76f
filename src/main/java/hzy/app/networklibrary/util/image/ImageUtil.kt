package hzy.app.networklibrary.util.image

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.util.LruCache
import android.widget.ImageView

import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory

import hzy.app.networklibrary.R
import hzy.app.networklibrary.util.ExecutorObj

import java.io.File
import java.io.IOException
import java.io.InputStream
import java.net.URL
import java.util.WeakHashMap

/*
 * Image loading: the placeholder is shown first, the image (http(s) URL,
 * "assets://path" or a file path) is decoded on a background thread and set on the main thread.
 * A failed load keeps the placeholder.
 */

private const val TIME_OUT = 15000

private val mainHandler = Handler(Looper.getMainLooper())
private val bitmapCache = LruCache<String, Bitmap>(40)
/** The source each view waits for, so a recycled view does not get an older row's image. */
private val pending = WeakHashMap<ImageView, String>()

private fun openStream(context: Context, source: String): InputStream = when {
    source.startsWith("http://") || source.startsWith("https://") ->
        URL(source).openConnection().apply { connectTimeout = TIME_OUT; readTimeout = TIME_OUT }.getInputStream()
    source.startsWith("assets://") -> context.assets.open(source.removePrefix("assets://"))
    else -> File(source.removePrefix("file://")).inputStream()
}

private fun decode(context: Context, source: String): Bitmap? {
    return try {
        openStream(context, source).use { BitmapFactory.decodeStream(it) }
    } catch (e: IOException) {
        null
    }
}

private fun loadImage(iv: ImageView, url: String?, placeholder: Int, toDrawable: (Bitmap) -> Drawable) {
    pending.remove(iv)
    val cached = if (url.isNullOrEmpty()) null else bitmapCache.get(url)
    if (cached != null) {
        iv.setImageDrawable(toDrawable(cached))
        return
    }
    if (placeholder != 0) iv.setImageResource(placeholder) else iv.setImageDrawable(null)
    if (url.isNullOrEmpty()) {
        return
    }
    pending[iv] = url
    val context = iv.context.applicationContext
    ExecutorObj.executor.execute {
        val bitmap = decode(context, url)
        mainHandler.post {
            if (pending[iv] == url) {
                pending.remove(iv)
                if (bitmap != null) {
                    bitmapCache.put(url, bitmap)
                    iv.setImageDrawable(toDrawable(bitmap))
                }
            }
        }
    }
}

private fun loadResource(iv: ImageView, resId: Int, toDrawable: (Bitmap) -> Drawable) {
    pending.remove(iv)
    val drawable = ContextCompat.getDrawable(iv.context, resId)
    iv.setImageDrawable(if (drawable is BitmapDrawable) toDrawable(drawable.bitmap) else drawable)
}

private fun ImageView.plain(): (Bitmap) -> Drawable = { BitmapDrawable(resources, it) }

private fun ImageView.circle(): (Bitmap) -> Drawable =
    { RoundedBitmapDrawableFactory.create(resources, it).apply { isCircular = true } }

private fun ImageView.round(radius: Int, width: Int, height: Int): (Bitmap) -> Drawable = {
    val bitmap = if (width > 0 && height > 0) Bitmap.createScaledBitmap(it, width, height, true) else it
    RoundedBitmapDrawableFactory.create(resources, bitmap).apply { cornerRadius = radius.toFloat() }
}

@JvmName("setImageURLExt")
fun ImageView.setImageURL(url: String?) {
    loadImage(this, url, 0, plain())
}

fun setImageURL(iv: ImageView, url: String?) {
    iv.setImageURL(url)
}

/** An avatar: the default avatar shows while there is no image. */
@JvmName("setCircleImageUrlExt")
fun ImageView.setCircleImageUrl(url: String?) {
    setCircleImageUrl(url, R.drawable.morentouxiang)
}

fun ImageView.setCircleImageUrl(url: String?, placeholder: Int) {
    loadImage(this, url, placeholder, circle())
}

/** A drawable resource shown as a circle ([placeholder] is not needed for a resource). */
fun ImageView.setCircleImageUrl(resId: Int, placeholder: Int) {
    loadResource(this, resId, circle())
}

fun setCircleImageUrl(iv: ImageView, url: String?) {
    iv.setCircleImageUrl(url)
}

/** Rounded corners of [radius] px; centre-cropped if [isCenterCrop]; scaled to [width] x [height] px when both are set. */
fun ImageView.setImageURLRound(url: String?, radius: Int, isCenterCrop: Boolean, width: Int, height: Int, placeholder: Int) {
    if (isCenterCrop) scaleType = ImageView.ScaleType.CENTER_CROP
    loadImage(this, url, placeholder, round(radius, width, height))
}

fun ImageView.setImageURLRound(resId: Int, radius: Int, isCenterCrop: Boolean, width: Int, height: Int, placeholder: Int) {
    if (isCenterCrop) scaleType = ImageView.ScaleType.CENTER_CROP
    loadResource(this, resId, round(radius, width, height))
}

/** The url to play audio from; remote urls are played directly. */
fun getProxyUrl(ctx: Context, url: String): String = url

/** Called back on the main thread with the local path of a downloaded image, or null. */
interface PhotoPathCallBack {
    fun photoPathCallback(url: String?) {
    }
}

/** Downloads [url] into the cache directory (once) on a background thread and calls back with the file's path. */
fun getPhotoPathByUrl(ctx: Context, url: String?, callBack: PhotoPathCallBack) {
    val context = ctx.applicationContext
    ExecutorObj.executor.execute {
        val path = try {
            val file = File(context.cacheDir, "photo_" + url.hashCode().toUInt())
            if (!file.exists()) {
                val temp = File(context.cacheDir, file.name + ".tmp")
                openStream(context, url ?: "").use { input -> temp.outputStream().use { input.copyTo(it) } }
                temp.renameTo(file)
            }
            file.absolutePath
        } catch (e: IOException) {
            null
        }
        mainHandler.post { callBack.photoPathCallback(path) }
    }
}
