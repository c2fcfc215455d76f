// Stand-in for the app's backend server, which cannot be had: its data, read from seed.json.
package stubs.server;

import com.google.gson.Gson;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/** The seed file's records and the in-memory state built on them. */
public class Seed {
    public Config config = new Config();
    public List<Title> titles = new ArrayList<>();
    public List<User> users = new ArrayList<>();
    public List<Room> rooms = new ArrayList<>();
    public List<Gift> gifts = new ArrayList<>();
    public List<Background> backgrounds = new ArrayList<>();
    public List<Music> music = new ArrayList<>();

    public static Seed read(InputStream in) {
        return new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Seed.class);
    }

    /** Invite settings; shareUrlFormat gets the user's invite code through String.format. */
    public static class Config {
        public double inviteTopupScale, inviteGiveGiftScale, inviteGold;
        public String shareUrlFormat = "";
    }

    /** A title (爵位) a user can hold. */
    public static class Title {
        public int id;
        public String name = "", icoUrl = "";
    }

    /** A user; isPerfectInfo 0 = profile not finished, banned 1 = refused at login, phone "" = no bound phone. */
    public static class User {
        public int userId, isPerfectInfo, isSetPassword, banned, isRealNameAuth, titleId, familyId;
        public String phone = "", openId = "", nickname = "", headIcon = "", recodeCode = "", colorValue = "", voiceSignature = "";
        public double gold, videoMinutesGold, voiceMinutesGold;
        public List<String> photoAlbum = new ArrayList<>();
        public Set<Integer> follows = new LinkedHashSet<>(), shields = new LinkedHashSet<>();
        public int inviterId;
        public final transient Set<Integer> viewers = new LinkedHashSet<>();
    }

    /** A room; seat 1 is the owner's seat, seats 2..wheatsNum+1 the others; wheatServingType 0 = applying needs approval. */
    public static class Room {
        public int chatRoomId, ownerId, wheatsNum = 8, wheatServingType, isHideGiftGold;
        public String name = "", thirdId = "", noticeText = "", greetingText = "", backgroundUrl = "";
        public Set<Integer> admins = new LinkedHashSet<>(), emcees = new LinkedHashSet<>();
        public transient int isAllMute, redPacketId;
        public final transient Map<Integer, Member> members = new LinkedHashMap<>();
        /** wheatBit → userId. */
        public final transient Map<Integer, Integer> seats = new TreeMap<>();
        /** applicant → wheatBit wanted (0 = any). */
        public final transient Map<Integer, Integer> applies = new LinkedHashMap<>();
        /** invited user → {inviterId, wheatBit}. */
        public final transient Map<Integer, int[]> invites = new LinkedHashMap<>();
        /** users kicked out, never entered again by roomInfo, even after they have left (tuichuRoom). */
        public final transient Set<Integer> kicked = new LinkedHashSet<>();
    }

    /** A user's presence in a room. */
    public static class Member {
        public int isBlanking;
        public double giftGoldSum;
    }

    /** A gift; isBox 1 = a box that opens into another gift. */
    public static class Gift {
        public int id, isBox;
        public String name = "", url = "", gifUrl = "";
        public double price;
    }

    public static class Background {
        public int id;
        public String name = "", headIcon = "";
    }

    public static class Music {
        public int id;
        public String name = "", url = "";
    }

    /** A red packet: drawn maps each claimer to the amount drawn. */
    public static class Packet {
        public int id, senderId, sumCount;
        public double sumPrice;
        public final Map<Integer, Double> drawn = new LinkedHashMap<>();
    }

    /** A private letter. */
    public static class Letter {
        public int id, sendUserId, receiveUserId, msgType;
        public String content = "";
        public long createTime;
        public boolean read;
    }
}
