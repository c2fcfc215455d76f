package hzy.app.networklibrary.basbean;

import java.util.ArrayList;
import java.util.List;

/** A user, or a user's seat record in a chat room (the seat's user in userInfo). */
public class PersonInfoBean extends BaseDataBean {
    public int userId;
    public String headIcon;
    public String nickname;
    public String recodeCode;
    public String phone;
    public double gold;
    public String currentIcoUrl;
    public int vermicelliCount;
    public int followCount;
    public int friendCount;
    public int beViewCount;
    public int isRealNameAuth;
    public List<String> photoAlbum = new ArrayList<>();
    public String voiceSignature;
    public double videoMinutesGold;
    public double voiceMinutesGold;
    public ColorNickNameBean useInColorNickName;
    public KindInfoBean bubbleInfo;
    public JueweiInfoBean userTitleNobility;
    public SubjoinParameterBean subjoinParameter = new SubjoinParameterBean();
    public PersonInfoBean userInfo;
    public int isEmpty;
    public int isVoiceing;
    public int isBlanking;
    public double giftGoldSum;
    public int isEmcee;
    public int isAdmin;
    public int isHouseUser;
    public int wheatBit;

    public int getUserId() { return userId; }
    public void setUserId(int userId) { this.userId = userId; }
    public String getHeadIcon() { return headIcon; }
    public void setHeadIcon(String headIcon) { this.headIcon = headIcon; }
    public String getNickname() { return nickname; }
    public void setNickname(String nickname) { this.nickname = nickname; }
    public String getRecodeCode() { return recodeCode; }
    public void setRecodeCode(String recodeCode) { this.recodeCode = recodeCode; }
    public String getPhone() { return phone; }
    public void setPhone(String phone) { this.phone = phone; }
    public double getGold() { return gold; }
    public void setGold(double gold) { this.gold = gold; }
    public String getCurrentIcoUrl() { return currentIcoUrl; }
    public void setCurrentIcoUrl(String currentIcoUrl) { this.currentIcoUrl = currentIcoUrl; }
    public int getVermicelliCount() { return vermicelliCount; }
    public void setVermicelliCount(int vermicelliCount) { this.vermicelliCount = vermicelliCount; }
    public int getFollowCount() { return followCount; }
    public void setFollowCount(int followCount) { this.followCount = followCount; }
    public int getFriendCount() { return friendCount; }
    public void setFriendCount(int friendCount) { this.friendCount = friendCount; }
    public int getBeViewCount() { return beViewCount; }
    public void setBeViewCount(int beViewCount) { this.beViewCount = beViewCount; }
    public int getIsRealNameAuth() { return isRealNameAuth; }
    public void setIsRealNameAuth(int isRealNameAuth) { this.isRealNameAuth = isRealNameAuth; }
    public List<String> getPhotoAlbum() { return photoAlbum; }
    public void setPhotoAlbum(List<String> photoAlbum) { this.photoAlbum = photoAlbum; }
    public String getVoiceSignature() { return voiceSignature; }
    public void setVoiceSignature(String voiceSignature) { this.voiceSignature = voiceSignature; }
    public double getVideoMinutesGold() { return videoMinutesGold; }
    public void setVideoMinutesGold(double videoMinutesGold) { this.videoMinutesGold = videoMinutesGold; }
    public double getVoiceMinutesGold() { return voiceMinutesGold; }
    public void setVoiceMinutesGold(double voiceMinutesGold) { this.voiceMinutesGold = voiceMinutesGold; }
    public ColorNickNameBean getUseInColorNickName() { return useInColorNickName; }
    public void setUseInColorNickName(ColorNickNameBean useInColorNickName) { this.useInColorNickName = useInColorNickName; }
    public KindInfoBean getBubbleInfo() { return bubbleInfo; }
    public void setBubbleInfo(KindInfoBean bubbleInfo) { this.bubbleInfo = bubbleInfo; }
    public JueweiInfoBean getUserTitleNobility() { return userTitleNobility; }
    public void setUserTitleNobility(JueweiInfoBean userTitleNobility) { this.userTitleNobility = userTitleNobility; }
    public SubjoinParameterBean getSubjoinParameter() { return subjoinParameter; }
    public void setSubjoinParameter(SubjoinParameterBean subjoinParameter) { this.subjoinParameter = subjoinParameter; }
    public PersonInfoBean getUserInfo() { return userInfo; }
    public void setUserInfo(PersonInfoBean userInfo) { this.userInfo = userInfo; }
    public int getIsEmpty() { return isEmpty; }
    public void setIsEmpty(int isEmpty) { this.isEmpty = isEmpty; }
    public int getIsVoiceing() { return isVoiceing; }
    public void setIsVoiceing(int isVoiceing) { this.isVoiceing = isVoiceing; }
    public int getIsBlanking() { return isBlanking; }
    public void setIsBlanking(int isBlanking) { this.isBlanking = isBlanking; }
    public double getGiftGoldSum() { return giftGoldSum; }
    public void setGiftGoldSum(double giftGoldSum) { this.giftGoldSum = giftGoldSum; }
    public int getIsEmcee() { return isEmcee; }
    public void setIsEmcee(int isEmcee) { this.isEmcee = isEmcee; }
    public int getIsAdmin() { return isAdmin; }
    public void setIsAdmin(int isAdmin) { this.isAdmin = isAdmin; }
    public int getIsHouseUser() { return isHouseUser; }
    public void setIsHouseUser(int isHouseUser) { this.isHouseUser = isHouseUser; }
    public int getWheatBit() { return wheatBit; }
    public void setWheatBit(int wheatBit) { this.wheatBit = wheatBit; }

    /** A nickname colour, "#rrggbb". */
    public static class ColorNickNameBean extends BaseDataBean {
        public String colorValue;

        public String getColorValue() { return colorValue; }
        public void setColorValue(String colorValue) { this.colorValue = colorValue; }
    }

    /** The relation between the caller and this user. */
    public static class SubjoinParameterBean extends BaseDataBean {
        public int isShield;
        public int isFollowMy;
        public int isCare;

        public int getIsShield() { return isShield; }
        public void setIsShield(int isShield) { this.isShield = isShield; }
        public int getIsFollowMy() { return isFollowMy; }
        public void setIsFollowMy(int isFollowMy) { this.isFollowMy = isFollowMy; }
        public int getIsCare() { return isCare; }
        public void setIsCare(int isCare) { this.isCare = isCare; }
    }
}
