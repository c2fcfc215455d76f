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

    /** A nickname colour, "#rrggbb". */
    public static class ColorNickNameBean extends BaseDataBean {
        public String colorValue;
    }

    /** The relation between the caller and this user. */
    public static class SubjoinParameterBean extends BaseDataBean {
        public int isShield;
        public int isFollowMy;
        public int isCare;
    }
}
