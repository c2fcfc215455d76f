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

    public int getPushType() { return pushType; }
    public void setPushType(int pushType) { this.pushType = pushType; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public String getChatRoomId() { return chatRoomId; }
    public void setChatRoomId(String chatRoomId) { this.chatRoomId = chatRoomId; }
    public PersonInfoBean getAteUserInfo() { return ateUserInfo; }
    public void setAteUserInfo(PersonInfoBean ateUserInfo) { this.ateUserInfo = ateUserInfo; }
    public DetailsBean getDetails() { return details; }
    public void setDetails(DetailsBean details) { this.details = details; }

    /** Who sent the message to whom, and the gift it carries. */
    public static class DetailsBean extends BaseDataBean {
        public int sendUserId;
        public int toUserId;
        public int num;
        public GiftListInfoBean.GiftListBean giftInfo;
        public GiftListInfoBean.GiftListBean openGift;
        public PersonInfoBean sendUserInfo;
        public PersonInfoBean toUserInfo;

        public int getSendUserId() { return sendUserId; }
        public void setSendUserId(int sendUserId) { this.sendUserId = sendUserId; }
        public int getToUserId() { return toUserId; }
        public void setToUserId(int toUserId) { this.toUserId = toUserId; }
        public int getNum() { return num; }
        public void setNum(int num) { this.num = num; }
        public GiftListInfoBean.GiftListBean getGiftInfo() { return giftInfo; }
        public void setGiftInfo(GiftListInfoBean.GiftListBean giftInfo) { this.giftInfo = giftInfo; }
        public GiftListInfoBean.GiftListBean getOpenGift() { return openGift; }
        public void setOpenGift(GiftListInfoBean.GiftListBean openGift) { this.openGift = openGift; }
        public PersonInfoBean getSendUserInfo() { return sendUserInfo; }
        public void setSendUserInfo(PersonInfoBean sendUserInfo) { this.sendUserInfo = sendUserInfo; }
        public PersonInfoBean getToUserInfo() { return toUserInfo; }
        public void setToUserInfo(PersonInfoBean toUserInfo) { this.toUserInfo = toUserInfo; }
    }
}
