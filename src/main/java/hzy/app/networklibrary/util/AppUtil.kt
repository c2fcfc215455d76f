package hzy.app.networklibrary.util

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.graphics.Typeface
import android.os.SystemClock
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken

import hzy.app.networklibrary.basbean.JPushBean
import hzy.app.networklibrary.basbean.LoginInfoBean
import hzy.app.networklibrary.basbean.UpdateInfoBean
import hzy.app.networklibrary.base.BaseResponse

import java.lang.reflect.Type
import java.math.BigDecimal
import java.math.RoundingMode

/** Screen sizes, click throttling, message parsing, nickname colours and text highlighting. */
object AppUtil {

    private const val FAST_CLICK_DELAY = 500L
    private var lastClickTime = 0L

    /** True when the previous click was less than [FAST_CLICK_DELAY] ms ago. */
    fun isFastClick(): Boolean {
        val clickTime = SystemClock.elapsedRealtime()
        val isFast = lastClickTime != 0L && clickTime - lastClickTime < FAST_CLICK_DELAY
        lastClickTime = clickTime
        return isFast
    }

    fun dp2px(dp: Float): Int = (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()

    fun getDisplayW(): Int = Resources.getSystem().displayMetrics.widthPixels

    fun getStatusHeight(ctx: Context): Int {
        val id = ctx.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) ctx.resources.getDimensionPixelSize(id) else 0
    }

    /** At most two decimals, without trailing zeros: 12.0 -> "12", 0.50 -> "0.5". */
    fun formatPrice(price: Double): String =
        BigDecimal.valueOf(price).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString()

    /** The "#rrggbb" [colorValue] as the text colour, or [colorRes] when there is none. */
    fun setNichengYanse(ctx: Context, colorValue: String?, textView: TextView, colorRes: Int) {
        textView.setTextColor(parseColor(colorValue) ?: ContextCompat.getColor(ctx, colorRes))
    }

    /** [content] with every [key] in it coloured [colorRes]. */
    fun putStrSearch(ctx: Context, key: String, content: String?, colorRes: Int): CharSequence {
        return colorKey(content ?: "", key, ContextCompat.getColor(ctx, colorRes), false, false)
    }

    /** [text] (its spans kept) with [key] coloured by [colorValue], or the view's text colour; bold if [isBold], only the first [key] if [isOnlyFirst]. */
    fun putStrSearchParseColor(textView: TextView, key: String?, text: CharSequence, colorValue: String?, isBold: Boolean, isOnlyFirst: Boolean): CharSequence {
        return colorKey(text, key ?: "", parseColor(colorValue) ?: textView.currentTextColor, isBold, isOnlyFirst)
    }

    private fun parseColor(colorValue: String?): Int? =
        if (colorValue.isNullOrEmpty()) null else try { Color.parseColor(colorValue) } catch (e: IllegalArgumentException) { null }

    private fun colorKey(text: CharSequence, key: String, color: Int, isBold: Boolean, isOnlyFirst: Boolean): CharSequence {
        val span = SpannableString(text)
        if (key.isEmpty()) {
            return span
        }
        var start = text.indexOf(key)
        while (start >= 0) {
            span.setSpan(ForegroundColorSpan(color), start, start + key.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            if (isBold) {
                span.setSpan(StyleSpan(Typeface.BOLD), start, start + key.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            start = if (isOnlyFirst) -1 else text.indexOf(key, start + key.length)
        }
        return span
    }

    private fun <T> fromJson(json: String?, type: Type): T? {
        return try {
            Gson().fromJson<T>(json, type)
        } catch (e: JsonParseException) {
            null
        }
    }

    /** A WebSocket push: {"code":..,"msg":..,"data":{JPushBean}}; null if [message] is not one. */
    fun getWebSocketBean(message: String?): BaseResponse<JPushBean>? =
        fromJson(message, object : TypeToken<BaseResponse<JPushBean>>() {}.type)

    /** A comment's content when it is a JPushBean in JSON (an @-comment); null for plain text. */
    fun getJpushBean(content: String?): JPushBean? = fromJson(content, JPushBean::class.java)

    /** PersonInfoBean.voiceSignature: {"voiceSignature":url,"voiceSignatureDuration":seconds}; null if it is not that. */
    fun getUpdateInfoBean(voiceSignature: String?): UpdateInfoBean? = fromJson(voiceSignature, UpdateInfoBean::class.java)

    /** Keeps the signed-in account (the login answer, token included) in the preferences. */
    fun saveLoginedAccount(ctx: Context, info: LoginInfoBean) {
        setLoginedAccount(ctx, Gson().toJson(info))
    }
}
