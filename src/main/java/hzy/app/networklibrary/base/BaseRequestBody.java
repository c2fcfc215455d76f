package hzy.app.networklibrary.base;

/** Request bodies of {@link API}: every field is a String, "" when not set. */
public class BaseRequestBody {

    public static class LoginBody {
        public String aliYunToken = "";
        public String loginType = "";
        public String thirdOpenId = "";

        public String getAliYunToken() { return aliYunToken; }
        public void setAliYunToken(String aliYunToken) { this.aliYunToken = aliYunToken; }
        public String getLoginType() { return loginType; }
        public void setLoginType(String loginType) { this.loginType = loginType; }
        public String getThirdOpenId() { return thirdOpenId; }
        public void setThirdOpenId(String thirdOpenId) { this.thirdOpenId = thirdOpenId; }
    }

    /** Follow ({@code objectId}: the user followed or unfollowed) and invite code ({@code recodeCode}). */
    public static class GuanzhuInfo {
        public String recodeCode = "";
        public String objectId = "";

        public String getRecodeCode() { return recodeCode; }
        public void setRecodeCode(String recodeCode) { this.recodeCode = recodeCode; }
        public String getObjectId() { return objectId; }
        public void setObjectId(String objectId) { this.objectId = objectId; }
    }

    public static class DeleteChatInfo {
        public String receiveUserId = "";
        public String msgType = "";
        public String content = "";

        public String getReceiveUserId() { return receiveUserId; }
        public void setReceiveUserId(String receiveUserId) { this.receiveUserId = receiveUserId; }
        public String getMsgType() { return msgType; }
        public void setMsgType(String msgType) { this.msgType = msgType; }
        public String getContent() { return content; }
        public void setContent(String content) { this.content = content; }
    }

    public static class ChatRoomInfo {
        public String chatRoomId = "";
        public String content = "";
        public String text = "";
        public String backgroundUrl = "";
        public String isHideGiftGold = "";
        public String toUserId = "";
        public String isAgree = "";
        public String applyUserId = "";
        public String wheatBit = "";
        public String noticeText = "";
        public String wheatServingType = "";
        /** "1" mute, "0" unmute (own mic, or every listener). */
        public String isMute = "";
        public String giftId = "";
        public String num = "";
        public String price = "";
        public String count = "";
        public String redPacketId = "";
        public String name = "";

        public String getChatRoomId() { return chatRoomId; }
        public void setChatRoomId(String chatRoomId) { this.chatRoomId = chatRoomId; }
        public String getContent() { return content; }
        public void setContent(String content) { this.content = content; }
        public String getText() { return text; }
        public void setText(String text) { this.text = text; }
        public String getBackgroundUrl() { return backgroundUrl; }
        public void setBackgroundUrl(String backgroundUrl) { this.backgroundUrl = backgroundUrl; }
        public String getIsHideGiftGold() { return isHideGiftGold; }
        public void setIsHideGiftGold(String isHideGiftGold) { this.isHideGiftGold = isHideGiftGold; }
        public String getToUserId() { return toUserId; }
        public void setToUserId(String toUserId) { this.toUserId = toUserId; }
        public String getIsAgree() { return isAgree; }
        public void setIsAgree(String isAgree) { this.isAgree = isAgree; }
        public String getApplyUserId() { return applyUserId; }
        public void setApplyUserId(String applyUserId) { this.applyUserId = applyUserId; }
        public String getWheatBit() { return wheatBit; }
        public void setWheatBit(String wheatBit) { this.wheatBit = wheatBit; }
        public String getNoticeText() { return noticeText; }
        public void setNoticeText(String noticeText) { this.noticeText = noticeText; }
        public String getWheatServingType() { return wheatServingType; }
        public void setWheatServingType(String wheatServingType) { this.wheatServingType = wheatServingType; }
        public String getIsMute() { return isMute; }
        public void setIsMute(String isMute) { this.isMute = isMute; }
        public String getGiftId() { return giftId; }
        public void setGiftId(String giftId) { this.giftId = giftId; }
        public String getNum() { return num; }
        public void setNum(String num) { this.num = num; }
        public String getPrice() { return price; }
        public void setPrice(String price) { this.price = price; }
        public String getCount() { return count; }
        public void setCount(String count) { this.count = count; }
        public String getRedPacketId() { return redPacketId; }
        public void setRedPacketId(String redPacketId) { this.redPacketId = redPacketId; }
        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
    }
}
