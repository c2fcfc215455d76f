/*
 * Holds the shared numeric codes, string keys, directory names and slider bounds that the app
 * sends to its backend and passes between screens. Codes are plain Ints grouped by a name prefix,
 * and values are distinct only within a group: 3 is CODE_LOGIN, ENTRY_TYPE_REGISTER and
 * NOTIFY_TYPE_DIANZAN at once, so a value must be compared against constants of its own group.
 * Most members are @JvmField, so Java reads them as static fields; the few vars can be reassigned
 * at runtime.
 */
package hzy.app.networklibrary.base

object Constant {

    @JvmField
    val HEADER_PHOTO_GIF: Boolean = false
    @JvmField
    val TX_SDKAPPID = 0
    /**
     * Mutable, unlike the vals around it, so any code can reassign it at runtime; 21 is only its
     * starting value.
     */
    var CHAT_ROOM_GUANFANG_ID: Int =21

    @JvmField
    val URL_IMAGE_LOAD_OSS = "http"

    @JvmField
    val URL_WX_LOGO = "thirdwx.qlogo.cn"

    // 验证码类型：0注册，1绑定手机，2忘记密码，3登录
    @JvmField
    val CODE_REGISTER = 0
    @JvmField
    val CODE_BIND_PHONE = 1
    @JvmField
    val CODE_FORGET_PWD = 2
    @JvmField
    val CODE_LOGIN = 3
    /**
     * Entry types start at 1 and run to 9, unlike the verification-code types above that start at
     * 0; a login by code is ENTRY_TYPE 1 but CODE 3.
     */
    @JvmField
    val ENTRY_TYPE_LOGIN_BY_CODE = 1
    @JvmField
    val ENTRY_TYPE_LOGIN_BY_PWD = 2
    @JvmField
    val ENTRY_TYPE_REGISTER = 3
    @JvmField
    val ENTRY_TYPE_UPDATE_PWD = 4
    @JvmField
    val ENTRY_TYPE_BIND_PHONE = 5
    @JvmField
    val ENTRY_TYPE_BIND_PHONE_UPDATE = 6
    @JvmField
    val ENTRY_TYPE_SET_BASE_INFO = 7
    @JvmField
    val ENTRY_TYPE_INPUT_CODE = 8
    @JvmField
    val ENTRY_TYPE_INPUT_CODE_ZHUXIAO = 9
    //通知类型：0系统消息 1礼物 3点赞 5收藏 100评论
    @JvmField
    val NOTIFY_TYPE_SYS = 0
    @JvmField
    val NOTIFY_TYPE_LIWU = 1
    @JvmField
    val NOTIFY_TYPE_DIANZAN = 3
    @JvmField
    val NOTIFY_TYPE_SHOUCANG = 5
    /**
     * The notify types skip 2 and 4, and this 100 equals NOTIFY_ENTITY_TYPE_PINGLUN, which belongs
     * to a separate group.
     */
    @JvmField
    val NOTIFY_TYPE_PINGLUN = 100

    //通知时间消息类别
    //新评论100
    //  新回复101
    @JvmField
    val NOTIFY_ENTITY_TYPE_PINGLUN = 100
    @JvmField
    val NOTIFY_ENTITY_TYPE_HUIFU = 101


    // 系统消息通知的类型
//        3 举报动态成功
    @JvmField
    val SYS_NOTIFY_TYPE_JUBAO = 3
//        5 下载动态成功
    @JvmField
    val SYS_NOTIFY_TYPE_XIAZAI = 5
//        6 后台系统通知
    @JvmField
    val SYS_NOTIFY_TYPE_XITONG = 6
//        7 管理员发送的通知
    @JvmField
    val SYS_NOTIFY_TYPE_GUANFANG = 7


    // 礼物ID
    @JvmField
    val GIFT_ID_QINGTONGBAOXIANG = 119//青铜
    @JvmField
    val GIFT_ID_BAIYINBAOXIANG = 120//白银
    @JvmField
    val GIFT_ID_HUANGJINBAOXIANG = 121//黄金

    @JvmField
    val KIND_TYPE_JUBAO_TYPE = 0
    @JvmField
    val KIND_TYPE_ZHENGGAO_YAOQIU_TYPE = 1
    @JvmField
    val KIND_TYPE_ZHENGGAO_JUJUE_TYPE = 2
    @JvmField
    val KIND_TYPE_HUATI_WENDA = 3
    @JvmField
    val KIND_TYPE_YULU_SHIPIN = 4
    @JvmField
    val KIND_TYPE_ZIJIAN_SHIPIN = 5
    @JvmField
    val KIND_TYPE_HONGNIANGJIYU = 6


//        1.白银  2黄金  3:黑卡
    @JvmField
    val VIP_TYPE_BAIYINI = 1
    /**
     * VIP types start at 1, so a value of 0 matches none of them.
     */
    @JvmField
    val VIP_TYPE_HUANGJIN = 2
    @JvmField
    val VIP_TYPE_HEIKA = 3


    // 个人信息中标识换身份，修改信息
    // type 0 单身  1.红娘
    @JvmField
    val USER_INFO_TYPE_DANSHEN = 0

    @JvmField
    val USER_INFO_TYPE_HONGNIANG = 1

    //邀约类型 0 聊天  1 约见  2 奔现
    @JvmField
    val YAOYUE_TYPE_LIAOTIAN = 0
    @JvmField
    val YAOYUE_TYPE_YUEJIAN = 1
    @JvmField
    val YAOYUE_TYPE_BENXIAN = 2

    //点赞 类型  type: // 0 动态 1 评论
    @JvmField
    val LIKE_TYPE_VOD = 0
    @JvmField
    val LIKE_TYPE_COMMENT = 1

    //zhifu 0 未支付 1.已支付
    @JvmField
    val PAY_STATUS_WEIZHIFU = 0
    @JvmField
    val PAY_STATUS_YIZHIFU = 1

    //            访问截取的值
    @JvmField
    val KEY_ACTION_TYPE = "action"

    @JvmField
    val KEY_ACTION_MESSAGE = "actionmessage"

    @JvmField
    val KEY_ACTION_MESSAGE_TYPE = "actionmessagetype"

    @JvmField
    val DEAL_TYPE_TO_NORMAL = 1
    @JvmField
    val DEAL_TYPE_TO_FINISH_ALL = 2

    //   文件地址
    //图片默认的
    val DIR_IMG = "android/image"

    //视频默认的
    val DIR_VOD = "android/video"

    //音频默认的
    val DIR_AUDIO = "android/audio"

    //        通知来标识通知
    @JvmField
    val ACTION_JPUSH = 0


    //上传视频后台传的
    //0口播视频 1形象陪约
    @JvmField
    val UPLOAD_VOD_TYPE_KOUBO = 0
    @JvmField
    val UPLOAD_VOD_TYPE_XINGXIANG_PEIYUE = 1


    // 上传视频是认证的还是话题的
    // 0 话题性视频 1 语录视频  2自剪视频
    @JvmField
    val UPLOAD_VOD_OBJECT_TYPE_HUATI_WENDA = 0
    /**
     * The same three video kinds as KIND_TYPE_HUATI_WENDA, KIND_TYPE_YULU_SHIPIN and
     * KIND_TYPE_ZIJIAN_SHIPIN, but numbered 0 to 2 instead of 3 to 5, so a value must be mapped
     * when moving between the two groups, e.g. 1 here against 4 there.
     */
    @JvmField
    val UPLOAD_VOD_OBJECT_TYPE_YULU_SHIPIN = 1
    @JvmField
    val UPLOAD_VOD_OBJECT_TYPE_ZIJIAN_SHIPIN = 2

    @JvmField
    val COLLECT_TYPE_VOD = 0

    //审核状态
    @JvmField
    val SHENHE_STATUS_ZHONG = 0
    /**
     * The review states run 0 to 4 with no gaps, so any value above 4 matches none of them.
     */
    @JvmField
    val SHENHE_STATUS_TONGGUO = 1
    @JvmField
    val SHENHE_STATUS_JUJUE = 2
    @JvmField
    val SHENHE_STATUS_WEIHUIFU = 3
    @JvmField
    val SHENHE_STATUS_XIAJIA = 4

    //礼物分类 categoryId
    @JvmField
    val CATEGORY_ID_LIWU_BAOXIANG=12
    /**
     * The category IDs are not contiguous (12, 13, 17), so they cannot be checked as a range.
     */
    @JvmField
    val CATEGORY_ID_LIWU_NORMAL=13
    @JvmField
    val CATEGORY_ID_LIWU_BEIBAO=17

//        1排麦房 2 电台  3 音乐 4交友
    @JvmField
    val CHATROOM_TYPE_PAIDUI = 1
    @JvmField
    val CHATROOM_TYPE_DIANTAI = 2
    @JvmField
    val CHATROOM_TYPE_YINYUE = 3
    @JvmField
    val CHATROOM_TYPE_JIAOYOU=4

    /**
     * These bounds are Floats, and each MIN is below its MAX, e.g. ages 16 to 70 and distances 1
     * to 300.
     */
    @JvmField
    val AGE_MIN = 16f //年龄

    @JvmField
    val AGE_MAX = 70f

    @JvmField
    val DISTANCE_MIN = 1f //距离

    @JvmField
    val DISTANCE_MAX = 300f

    @JvmField
    val SHENGAO_MIN = 100f //身高

    @JvmField
    val SHENGAO_MAX = 200f

    @JvmField
    val TIZHONG_MIN = 30f //体重

    @JvmField
    val TIZHONG_MAX = 150f

    @JvmField
    val FENSHU_MIN = 1f //分数

    @JvmField
    val FENSHU_MAX = 100f

    // 支付方式  微信支付 支付宝支付 积分
//        1:微信支付   2支付宝支付  3积分  4余额
    @JvmField
    val ZHIFU_TYPE_WX = 1
    @JvmField
    val ZHIFU_TYPE_ZFB = 2
    @JvmField
    val ZHIFU_TYPE_JIFEN = 3
    @JvmField
    val ZHIFU_TYPE_YUE = 4

    // 邀请好友有关  服务器可能更改
    var KEFU_PHONE = "0000-00000000"

    var YAOQING_JINBI_SHOUYI = 88.0

    var YAOQING_CHONGZHI_SHOUYI = 12.0

    var YAOQING_LIWU_SHOUYI = 15.0

    var YAOQING_SHARE_URL = ""

}
