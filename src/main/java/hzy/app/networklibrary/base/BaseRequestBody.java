package hzy.app.networklibrary.base;

/** Request bodies of {@link API}: every field is a String, "" when not set. */
public class BaseRequestBody {

    public static class LoginBody {
        public String aliYunToken = "";
        public String loginType = "";
        public String thirdOpenId = "";
    }

    /** Follow ({@code objectId}: the user followed or unfollowed) and invite code ({@code recodeCode}). */
    public static class GuanzhuInfo {
        public String recodeCode = "";
        public String objectId = "";
    }

    public static class DeleteChatInfo {
        public String receiveUserId = "";
        public String msgType = "";
        public String content = "";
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
    }
}
