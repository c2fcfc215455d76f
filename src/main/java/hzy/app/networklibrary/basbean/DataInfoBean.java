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

    public ChatRoomDetailsBean getChatRoomDetails() { return chatRoomDetails; }
    public void setChatRoomDetails(ChatRoomDetailsBean chatRoomDetails) { this.chatRoomDetails = chatRoomDetails; }
    public PersonInfoBean getChatRoomUserCurrentRecordsInfo() { return chatRoomUserCurrentRecordsInfo; }
    public void setChatRoomUserCurrentRecordsInfo(PersonInfoBean chatRoomUserCurrentRecordsInfo) { this.chatRoomUserCurrentRecordsInfo = chatRoomUserCurrentRecordsInfo; }
    public JPushBean getApplyWheatServingRecords() { return applyWheatServingRecords; }
    public void setApplyWheatServingRecords(JPushBean applyWheatServingRecords) { this.applyWheatServingRecords = applyWheatServingRecords; }
    public JPushBean getInviteWheatServingRecords() { return inviteWheatServingRecords; }
    public void setInviteWheatServingRecords(JPushBean inviteWheatServingRecords) { this.inviteWheatServingRecords = inviteWheatServingRecords; }
    public List<PersonInfoBean> getCurrentMaiweiPersonList() { return currentMaiweiPersonList; }
    public void setCurrentMaiweiPersonList(List<PersonInfoBean> currentMaiweiPersonList) { this.currentMaiweiPersonList = currentMaiweiPersonList; }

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
        public int wheatsNum;
        public int redPacketId;
        public int isBlanking;
        public int isAllMute;
        public int onlineUserCount;
        public List<PersonInfoBean> onlineUserList = new ArrayList<>();
        public List<PersonInfoBean> microphoneUserList = new ArrayList<>();

        public int getChatRoomId() { return chatRoomId; }
        public void setChatRoomId(int chatRoomId) { this.chatRoomId = chatRoomId; }
        public int getUserId() { return userId; }
        public void setUserId(int userId) { this.userId = userId; }
        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public String getThirdId() { return thirdId; }
        public void setThirdId(String thirdId) { this.thirdId = thirdId; }
        public String getAvatarUrl() { return avatarUrl; }
        public void setAvatarUrl(String avatarUrl) { this.avatarUrl = avatarUrl; }
        public String getBackgroundUrl() { return backgroundUrl; }
        public void setBackgroundUrl(String backgroundUrl) { this.backgroundUrl = backgroundUrl; }
        public String getNoticeText() { return noticeText; }
        public void setNoticeText(String noticeText) { this.noticeText = noticeText; }
        public String getGreetingText() { return greetingText; }
        public void setGreetingText(String greetingText) { this.greetingText = greetingText; }
        public int getIsCare() { return isCare; }
        public void setIsCare(int isCare) { this.isCare = isCare; }
        public int getIsHideGiftGold() { return isHideGiftGold; }
        public void setIsHideGiftGold(int isHideGiftGold) { this.isHideGiftGold = isHideGiftGold; }
        public int getWheatServingType() { return wheatServingType; }
        public void setWheatServingType(int wheatServingType) { this.wheatServingType = wheatServingType; }
        public int getWheatsNum() { return wheatsNum; }
        public void setWheatsNum(int wheatsNum) { this.wheatsNum = wheatsNum; }
        public int getRedPacketId() { return redPacketId; }
        public void setRedPacketId(int redPacketId) { this.redPacketId = redPacketId; }
        public int getIsBlanking() { return isBlanking; }
        public void setIsBlanking(int isBlanking) { this.isBlanking = isBlanking; }
        public int getIsAllMute() { return isAllMute; }
        public void setIsAllMute(int isAllMute) { this.isAllMute = isAllMute; }
        public int getOnlineUserCount() { return onlineUserCount; }
        public void setOnlineUserCount(int onlineUserCount) { this.onlineUserCount = onlineUserCount; }
        public List<PersonInfoBean> getOnlineUserList() { return onlineUserList; }
        public void setOnlineUserList(List<PersonInfoBean> onlineUserList) { this.onlineUserList = onlineUserList; }
        public List<PersonInfoBean> getMicrophoneUserList() { return microphoneUserList; }
        public void setMicrophoneUserList(List<PersonInfoBean> microphoneUserList) { this.microphoneUserList = microphoneUserList; }
    }
}
