/*
 * Retrofit builds the implementation. Each method returns an rx Observable that emits the decoded
 * BaseResponse when subscribed, and BaseRequestUtil subscribes to it on the main thread. POST
 * methods send a BaseRequestBody object as the JSON body. Because every field of those bodies
 * defaults to "", any field the caller leaves alone is still sent, as an empty string. GET methods
 * carry their id as a query parameter.
 */
package hzy.app.networklibrary.base

import hzy.app.networklibrary.basbean.ChatInfoBean
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.basbean.GiftListInfoBean
import hzy.app.networklibrary.basbean.JPushBean
import hzy.app.networklibrary.basbean.JueweiInfoBean
import hzy.app.networklibrary.basbean.KindInfoBean
import hzy.app.networklibrary.basbean.LoginInfoBean
import hzy.app.networklibrary.basbean.MusicInfoBean
import hzy.app.networklibrary.basbean.NotifyListInfoBean
import hzy.app.networklibrary.basbean.PersonInfoBean
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import rx.Observable

/**
 * The backend's REST API. Every answer is a [BaseResponse]; the session token travels in the
 * [HttpClient.TOKEN_KEY] header that [HttpClient] adds to every request.
 */
interface API {

    /**
     * The answer's LoginInfoBean carries the token and the set-up flags.
     */
    @POST("user/login")
    fun login(@Body body: BaseRequestBody.LoginBody): Observable<BaseResponse<LoginInfoBean>>

    /**
     * Takes no id, unlike userInfo, which names the user through objectId.
     */
    @GET("user/userInfoMine")
    fun userInfoMine(): Observable<BaseResponse<PersonInfoBean>>

    /**
     * objectId is sent as an Int query, for example userInfo(42) requests
     * user/userInfo?objectId=42.
     */
    @GET("user/userInfo")
    fun userInfo(@Query("objectId") objectId: Int): Observable<BaseResponse<PersonInfoBean>>

    @GET("user/getTonghuaConfig")
    fun getTonghuaConfig(@Query("objectId") objectId: Int): Observable<BaseResponse<PersonInfoBean>>

    /**
     * GuanzhuInfo.objectId is a String, so a numeric user id has to be converted to text before it
     * is put in the body.
     */
    @POST("user/guanzhu")
    fun guanzhuUser(@Body body: BaseRequestBody.GuanzhuInfo): Observable<BaseResponse<String>>

    /** Blocks objectId, or unblocks when already blocked (the viewer's subjoinParameter.isShield). */
    @POST("user/heimingdan")
    fun heimingdanUser(@Body body: BaseRequestBody.GuanzhuInfo): Observable<BaseResponse<String>>

    /**
     * The answer type is Any, which matches BaseRequestUtil.requestApiAny's Object.
     */
    @POST("user/bindYaoqingma")
    fun bindYaoqingma(@Body body: BaseRequestBody.GuanzhuInfo): Observable<BaseResponse<Any>>

    @GET("user/yaoqingConfig")
    fun yaoqingConfig(): Observable<BaseResponse<KindInfoBean>>

    @GET("user/jueweiList")
    fun jueweiList(): Observable<BaseResponse<JueweiInfoBean>>

    /**
     * The answer is a bare Int, which matches requestApiInt.
     */
    @GET("family/getFamilyIdCreate")
    fun getFamilyIdCreate(): Observable<BaseResponse<Int>>

    /**
     * DeleteChatInfo supplies receiveUserId, msgType and content.
     */
    @POST("chat/sendChatContent")
    fun sendChatContent(@Body body: BaseRequestBody.DeleteChatInfo): Observable<BaseResponse<ChatInfoBean>>

    @GET("chat/xitongxiaoxiUnreadNum")
    fun xitongxiaoxiUnreadNum(): Observable<BaseResponse<NotifyListInfoBean>>

    /**
     * One DataInfoBean holds the room details, the caller's record and the pending mic requests.
     */
    @GET("chatRoom/roomInfo")
    fun roomInfo(@Query("objectId") objectId: Int): Observable<BaseResponse<DataInfoBean>>

    /**
     * All chatRoom POST calls share ChatRoomInfo; each one sets the fields it needs and sends the
     * rest as "".
     */
    @POST("chatRoom/tuichuRoom")
    fun tuichuRoom(@Body body: BaseRequestBody.ChatRoomInfo): Observable<BaseResponse<JPushBean>>

    @POST("chatRoom/sendChatRoomMsg")
    fun sendChatRoomMsg(@Body body: BaseRequestBody.ChatRoomInfo): Observable<BaseResponse<JPushBean>>

    @POST("chatRoom/updateRoom")
    fun updateRoom(@Body body: BaseRequestBody.ChatRoomInfo): Observable<BaseResponse<String>>

    @POST("chatRoom/updateRoomGonggao")
    fun updateRoomGonggao(@Body body: BaseRequestBody.ChatRoomInfo): Observable<BaseResponse<JPushBean>>

    @POST("chatRoom/updateShangmaiMoshi")
    fun updateShangmaiMoshi(@Body body: BaseRequestBody.ChatRoomInfo): Observable<BaseResponse<JPushBean>>

    @POST("chatRoom/kaimaibimai")
    fun kaimaibimai(@Body body: BaseRequestBody.ChatRoomInfo): Observable<BaseResponse<String>>

    @POST("chatRoom/shenqingShangmai")
    fun shenqingShangmai(@Body body: BaseRequestBody.ChatRoomInfo): Observable<BaseResponse<JPushBean>>

    @POST("chatRoom/shangmaiShenhe")
    fun shangmaiShenhe(@Body body: BaseRequestBody.ChatRoomInfo): Observable<BaseResponse<JPushBean>>

    @POST("chatRoom/yaoqingShangmai")
    fun yaoqingShangmai(@Body body: BaseRequestBody.ChatRoomInfo): Observable<BaseResponse<String>>

    @POST("chatRoom/shangmaiTongyiJujue")
    fun shangmaiTongyiJujue(@Body body: BaseRequestBody.ChatRoomInfo): Observable<BaseResponse<JPushBean>>

    @POST("chatRoom/qiehuanmaiwei")
    fun qiehuanmaiwei(@Body body: BaseRequestBody.ChatRoomInfo): Observable<BaseResponse<String>>

    @POST("chatRoom/xiamai")
    fun xiamai(@Body body: BaseRequestBody.ChatRoomInfo): Observable<BaseResponse<String>>

    @POST("chatRoom/gudingShengyin")
    fun gudingShengyin(@Body body: BaseRequestBody.ChatRoomInfo): Observable<BaseResponse<String>>

    @POST("chatRoom/jingyinLiuyan")
    fun jingyinLiuyan(@Body body: BaseRequestBody.ChatRoomInfo): Observable<BaseResponse<String>>

    @POST("chatRoom/tirenRoom")
    fun tirenRoom(@Body body: BaseRequestBody.ChatRoomInfo): Observable<BaseResponse<String>>

    /**
     * The answer also carries the caller's gold balance alongside the gift list.
     */
    @GET("chatRoom/giftList")
    fun giftList(): Observable<BaseResponse<GiftListInfoBean>>

    @POST("chatRoom/sendGift")
    fun sendGift(@Body body: BaseRequestBody.ChatRoomInfo): Observable<BaseResponse<JPushBean>>

    @POST("chatRoom/sendHongbao")
    fun sendHongbao(@Body body: BaseRequestBody.ChatRoomInfo): Observable<BaseResponse<String>>

    /**
     * redPacketId goes here as an Int query, while lingquHongbao takes it as the String field
     * ChatRoomInfo.redPacketId.
     */
    @GET("chatRoom/getHongbaoInfo")
    fun getHongbaoInfo(@Query("redPacketId") redPacketId: Int): Observable<BaseResponse<KindInfoBean>>

    @POST("chatRoom/lingquHongbao")
    fun lingquHongbao(@Body body: BaseRequestBody.ChatRoomInfo): Observable<BaseResponse<KindInfoBean>>

    /**
     * The list is the BaseResponse payload itself, with no wrapper bean.
     */
    @GET("chatRoom/bgList")
    fun bgList(): Observable<BaseResponse<List<KindInfoBean>>>

    /**
     * The list is the BaseResponse payload itself, with no wrapper bean.
     */
    @GET("chatRoom/musicList")
    fun musicList(): Observable<BaseResponse<List<MusicInfoBean>>>
}
