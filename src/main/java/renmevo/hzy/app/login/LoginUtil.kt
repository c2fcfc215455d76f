/*
 * Decides where to go after login and manages the locally stored session. dealLoginData picks the
 * next screen from the login result. setLoginInfo writes a new session, and clearLoginInfo wipes
 * one. Both first close every floating window and drop its chat or call info, so no overlay from
 * an earlier session stays on screen. clearLoginInfo then resets each stored user field to 0, 0.0
 * or an empty string.
 */
package renmevo.hzy.app.login

import android.content.Context
import hzy.app.networklibrary.base.BaseActivity
import hzy.app.networklibrary.base.Constant
import hzy.app.networklibrary.basbean.LoginInfoBean
import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.util.setBanlance
import hzy.app.networklibrary.util.setBanlanceJifen
import hzy.app.networklibrary.util.setFamilyId
import hzy.app.networklibrary.util.setHasBaseInfo
import hzy.app.networklibrary.util.setHasSetPassword
import hzy.app.networklibrary.util.setName
import hzy.app.networklibrary.util.setPhone
import hzy.app.networklibrary.util.setToken
import hzy.app.networklibrary.util.setUrl
import hzy.app.networklibrary.util.setUserId
import hzy.app.networklibrary.util.setUserInfoJsonStr
import hzy.app.networklibrary.util.setUserSex
import hzy.app.networklibrary.util.setVipStatus
import hzy.app.networklibrary.util.setYaoqingmaMine
import hzy.app.networklibrary.util.setZhenrenrenzheng
import hzy.app.networklibrary.util.setshimingrenzheng
import renmevo.hzy.app.MainActivity
import renmevo.hzy.app.chatcall.FloatChatCallUtil
import renmevo.hzy.app.chatroom.FloatGiftMsgUtil
import renmevo.hzy.app.custom.FloatMsgUtil
import renmevo.hzy.app.float_.FloatUtil

object LoginUtil {


    /**
     * Routes after login: isPerfectInfo 0 opens the profile completion screen; any other
     * value opens the main screen.
     */
    fun dealLoginData(mContext: BaseActivity, info: LoginInfoBean){
        if (info.isPerfectInfo==0){
            //1.需要完善基本个人资料
            LoginDealActivity.newInstance(mContext, "完善资料",Constant.ENTRY_TYPE_SET_BASE_INFO,Constant.DEAL_TYPE_TO_NORMAL)
        }else{
            MainActivity.newInstance(mContext)
        }
    }

    /**
     * Stores only the token, the profile-complete flag and the password-set flag. Other stored
     * fields such as user id or phone keep their old values, so a caller switching accounts should
     * call clearLoginInfo first.
     */
    fun setLoginInfo(mContext: BaseActivity, info: LoginInfoBean){
        FloatUtil.setChatRoomInfo(null)
        FloatUtil.stopFloatView()
        FloatChatCallUtil.setCallPersonInfo(null)
        FloatChatCallUtil.stopFloatView()
        FloatMsgUtil.setChatInfo(null)
        FloatMsgUtil.stopFloatView()
        FloatGiftMsgUtil.setChatInfo(null)
        FloatGiftMsgUtil.stopFloatView()

        // A missing token is stored as an empty string, which is the same value clearLoginInfo
        // writes on logout.
        setToken(mContext, info.token?:"")
        setHasBaseInfo(mContext, info.isPerfectInfo)
        setHasSetPassword(mContext, info.isSetPassword)
    }

    /**
     * 清空登录信息
     */
    fun clearLoginInfo(mContext: Context){
        // This is called with a plain Context, so it can run outside an Activity. It closes the
        // same four floating views as setLoginInfo before resetting the stored fields.
        FloatUtil.setChatRoomInfo(null)
        FloatUtil.stopFloatView()
        FloatChatCallUtil.setCallPersonInfo(null)
        FloatChatCallUtil.stopFloatView()
        FloatMsgUtil.setChatInfo(null)
        FloatMsgUtil.stopFloatView()
        FloatGiftMsgUtil.setChatInfo(null)
        FloatGiftMsgUtil.stopFloatView()

        clearIMLoginTencent(mContext)

        // The verification, VIP, id, sex and family fields go back to 0, and the text fields go
        // back to empty strings.
        setZhenrenrenzheng(mContext, 0)
        setshimingrenzheng(mContext, 0)
        setVipStatus(mContext, 0)
        setToken(mContext, "")
        setPhone(mContext,"")
        setUserId(mContext, 0)
        setUserSex(mContext, 0)
        setFamilyId(mContext, 0)
        setUrl(mContext, "")
        setHasBaseInfo(mContext, 0)
        setHasSetPassword(mContext, 0)
        setName(mContext, "")
        setYaoqingmaMine(mContext,"")
        // Both balances are stored as doubles, so they are reset to 0.0 rather than 0.
        setBanlance(mContext,0.0)
        setBanlanceJifen(mContext,0.0)
        // The cached user info JSON is emptied together with the separate fields, so none of them
        // keeps the previous user's data.
        setUserInfoJsonStr(mContext, "")
    }

    private fun clearIMLoginTencent(mContext: Context) {

    }


    fun loginIMTencent(mContext: BaseActivity, info: PersonInfoBean){

    }

    fun setUserInfoIMTencent(mContext: BaseActivity, info: PersonInfoBean){

    }

}
