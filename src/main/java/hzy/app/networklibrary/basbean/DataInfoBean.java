package hzy.app.networklibrary.basbean;

import java.util.ArrayList;
import java.util.List;

/** A chat room: its details, the caller's record in it and the pending mic requests. */
public class DataInfoBean extends BaseDataBean {
    public ChatRoomDetailsBean chatRoomDetails;
    public PersonInfoBean chatRoomUserCurrentRecordsInfo;
    public JPushBean applyWheatServingRecords;
    public JPushBean inviteWheatServingRecords;
    public List<PersonInfoBean> currentMaiweiPersonList = new ArrayList<>();

    /** A room's settings, owner relation, audience and mic seats (the owner's seat first). */
    public static class ChatRoomDetailsBean extends BaseDataBean {
        public int chatRoomId;
        public int userId;
        public String name;
        public String thirdId;
        public String avatarUrl;
        public String backgroundUrl;
        public String noticeText;
        public String greetingText;
        public int isCare;
        public int isHideGiftGold;
        public int wheatServingType;
        public int redPacketId;
        public int isBlanking;
        public int onlineUserCount;
        public List<PersonInfoBean> onlineUserList = new ArrayList<>();
        public List<PersonInfoBean> microphoneUserList = new ArrayList<>();
    }
}
