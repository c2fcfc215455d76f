package hzy.app.networklibrary.basbean;

/** A push message (WebSocket) or a chat-room comment. */
public class JPushBean extends BaseDataBean {
    public int pushType;
    public int type;
    public String title;
    public String content;
    public String chatRoomId;
    public PersonInfoBean ateUserInfo;
    public DetailsBean details = new DetailsBean();

    /** Who sent the message to whom, and the gift it carries. */
    public static class DetailsBean extends BaseDataBean {
        public int sendUserId;
        public int toUserId;
        public int num;
        public GiftListInfoBean.GiftListBean giftInfo;
        public GiftListInfoBean.GiftListBean openGift;
        public PersonInfoBean sendUserInfo;
        public PersonInfoBean toUserInfo;
    }
}
