/*
 * Every accessor opens the same private file through sp. Each setter writes one key in its own
 * edit and saves it with apply, which returns at once and writes to disk in the background.
 * Getters fall back to a default for a key never written. setUserInfo spreads a profile bean over
 * several keys and also keeps the bean as JSON. setLoginedAccount is internal, so only this module
 * can write the login JSON.
 */
package hzy.app.networklibrary.util

import android.content.Context
import android.content.SharedPreferences

import com.google.gson.Gson

import hzy.app.networklibrary.basbean.PersonInfoBean

/* The session and the signed-in user's fields, kept in the SharedPreferences file "hzy_app_info". */

private fun sp(ctx: Context): SharedPreferences = ctx.getSharedPreferences("hzy_app_info", Context.MODE_PRIVATE)

private fun putString(ctx: Context, key: String, value: String) = sp(ctx).edit().putString(key, value).apply()

private fun putInt(ctx: Context, key: String, value: Int) = sp(ctx).edit().putInt(key, value).apply()

/**
 * SharedPreferences has no double type, so the value is stored as its raw 64-bit pattern: 12.5
 * becomes the long 0x4029000000000000. Reading it back needs getLong followed by
 * Double.longBitsToDouble.
 */
private fun putDouble(ctx: Context, key: String, value: Double) =
    sp(ctx).edit().putLong(key, java.lang.Double.doubleToRawLongBits(value)).apply()

/**
 * The default "" is returned for an absent key; the elvis only satisfies the nullable return type
 * of getString.
 */
fun getToken(ctx: Context): String = sp(ctx).getString("token", "") ?: ""

fun setToken(ctx: Context, token: String) = putString(ctx, "token", token)

/** A session token is stored. */
fun Context.isLoginOnly(): Boolean = getToken(this).isNotEmpty()

/**
 * 0 is returned when no user id has been stored.
 */
fun getUserId(ctx: Context): Int = sp(ctx).getInt("userId", 0)

fun setUserId(ctx: Context, userId: Int) = putInt(ctx, "userId", userId)

fun getHttpUrlLocal(ctx: Context): Boolean = sp(ctx).getBoolean("httpUrlLocal", true)

fun getFirstResumeApp(ctx: Context): Boolean = sp(ctx).getBoolean("firstResumeApp", true)

fun getYaoqingmaMine(ctx: Context): String = sp(ctx).getString("yaoqingmaMine", "") ?: ""

fun setYaoqingmaMine(ctx: Context, yaoqingma: String) = putString(ctx, "yaoqingmaMine", yaoqingma)

fun setCloseWebSocketChatRoomFromMainAct(ctx: Context, isClose: Boolean) =
    sp(ctx).edit().putBoolean("closeWebSocketChatRoomFromMainAct", isClose).apply()

fun setFamilyId(ctx: Context, familyId: Int) = putInt(ctx, "familyId", familyId)

fun setPhone(ctx: Context, phone: String) = putString(ctx, "phone", phone)

fun setName(ctx: Context, name: String) = putString(ctx, "name", name)

fun getUrl(ctx: Context): String = sp(ctx).getString("url", "") ?: ""

fun setUrl(ctx: Context, url: String) = putString(ctx, "url", url)

fun setUserInfoJsonStr(ctx: Context, json: String) = putString(ctx, "userInfoJsonStr", json)

fun setUserSex(ctx: Context, sex: Int) = putInt(ctx, "userSex", sex)

fun setHasBaseInfo(ctx: Context, hasBaseInfo: Int) = putInt(ctx, "hasBaseInfo", hasBaseInfo)

fun setHasSetPassword(ctx: Context, hasSetPassword: Int) = putInt(ctx, "hasSetPassword", hasSetPassword)

fun setVipStatus(ctx: Context, vipStatus: Int) = putInt(ctx, "vipStatus", vipStatus)

fun setZhenrenrenzheng(ctx: Context, status: Int) = putInt(ctx, "zhenrenrenzheng", status)

fun setshimingrenzheng(ctx: Context, status: Int) = putInt(ctx, "shimingrenzheng", status)

fun setBanlance(ctx: Context, banlance: Double) = putDouble(ctx, "banlance", banlance)

fun setBanlanceJifen(ctx: Context, jifen: Double) = putDouble(ctx, "banlanceJifen", jifen)

/** Stores the signed-in user's id, name, head icon, phone, coins and the whole bean as JSON. */
fun setUserInfo(ctx: Context, info: PersonInfoBean) {
    setUserId(ctx, info.userId)
    // Null text fields are stored as "", so the matching getters never see null.
    setName(ctx, info.nickname ?: "")
    setUrl(ctx, info.headIcon ?: "")
    setPhone(ctx, info.phone ?: "")
    // The coin count goes under "banlance" as raw double bits, through putDouble.
    setBanlance(ctx, info.gold)
    // The full JSON keeps the bean's other fields as well, which have no key of their own.
    setUserInfoJsonStr(ctx, Gson().toJson(info))
}

internal fun setLoginedAccount(ctx: Context, json: String) = putString(ctx, "loginedAccount", json)
