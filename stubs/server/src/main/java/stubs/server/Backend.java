// Stand-in for the app's backend server, which cannot be had: its logic, answering every API call from the in-memory state.
package stubs.server;

import stubs.server.Seed.Gift;
import stubs.server.Seed.Letter;
import stubs.server.Seed.Member;
import stubs.server.Seed.Packet;
import stubs.server.Seed.Room;
import stubs.server.Seed.User;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.IntPredicate;

/** Every API call computed from the in-memory state, with the room and letter pushes. */
public class Backend {

    /** Where pushes go: the room's sockets (only those of users that {@code who} accepts) and a user's letter socket. */
    public interface Pusher {
        void toRoom(int roomId, IntPredicate who, Object bean);

        void toUser(int userId, Object bean);
    }

    /** An answer in the BaseResponse shape. */
    public record Reply(int code, String msg, Object data) {}

    static class ApiError extends RuntimeException {
        final int code;

        ApiError(int code, String msg) { super(msg); this.code = code; }
    }

    public static final String ONE_KEY_PREFIX = "onekey-";

    private final Seed seed;
    private final Map<Integer, User> users = new LinkedHashMap<>();
    private final Map<Integer, Room> rooms = new LinkedHashMap<>();
    private final Map<String, Integer> sessions = new LinkedHashMap<>();
    private final Map<Integer, Packet> packets = new LinkedHashMap<>();
    private final List<Letter> letters = new ArrayList<>();
    private final Random random = new SecureRandom();
    Pusher pusher = new Pusher() {
        public void toRoom(int roomId, IntPredicate who, Object bean) {}

        public void toUser(int userId, Object bean) {}
    };

    public Backend(Seed seed) {
        this.seed = seed;
        seed.users.forEach(u -> users.put(u.userId, u));
        seed.rooms.forEach(r -> rooms.put(r.chatRoomId, r));
    }

    public synchronized User user(int userId) { return users.get(userId); }

    public synchronized Room room(int roomId) { return rooms.get(roomId); }

    public synchronized int unreadLetters(int userId) {
        return (int) letters.stream().filter(l -> l.receiveUserId == userId && !l.read).count();
    }

    /** Opens a session for a user, as a login does, and answers its token. */
    public synchronized String newSession(int userId) {
        StringBuilder token = new StringBuilder("s");
        for (int i = 0; i < 16; i++) token.append(Integer.toHexString(random.nextInt(256) | 256).substring(1));
        sessions.put(token.toString(), userId);
        return token.toString();
    }

    /** Answers one API call; {@code path} as in API.kt, {@code a} the query or body fields; null for an unknown path. */
    public synchronized Reply handle(String path, String token, Map<String, String> a) {
        try {
            if (path.equals("user/login")) return login(a);
            Integer id = token == null ? null : sessions.get(token);
            if (id == null) return new Reply(401, "请先登录", null);
            User me = users.get(id);
            return switch (path) {
                case "user/userInfoMine" -> ok(person(me, me, true));
                case "user/userInfo" -> userInfo(me, num(a, "objectId"));
                case "user/getTonghuaConfig" -> tonghua(num(a, "objectId"));
                case "user/guanzhu" -> guanzhu(me, num(a, "objectId"));
                case "user/heimingdan" -> heimingdan(me, num(a, "objectId"));
                case "user/bindYaoqingma" -> bindYaoqingma(me, str(a, "recodeCode"));
                case "user/yaoqingConfig" -> ok(m("inviteTopupScale", seed.config.inviteTopupScale,
                        "inviteGiveGiftScale", seed.config.inviteGiveGiftScale, "inviteGold", seed.config.inviteGold,
                        "shareUrl", String.format(seed.config.shareUrlFormat, me.recodeCode), "recodeCode", me.recodeCode));
                case "user/jueweiList" -> jueweiList(me);
                case "family/getFamilyIdCreate" -> ok(me.familyId);
                case "chat/sendChatContent" -> sendChatContent(me, a);
                case "chat/xitongxiaoxiUnreadNum" -> ok(m("chatUnreadCount", unreadLetters(me.userId)));
                case "chatRoom/roomInfo" -> roomInfo(me, room(a));
                case "chatRoom/tuichuRoom" -> tuichuRoom(me, room(a));
                case "chatRoom/sendChatRoomMsg" -> sendChatRoomMsg(me, room(a), str(a, "content"));
                case "chatRoom/updateRoom" -> updateRoom(me, room(a), a);
                case "chatRoom/updateRoomGonggao" -> updateRoomGonggao(me, room(a), str(a, "noticeText"));
                case "chatRoom/updateShangmaiMoshi" -> updateShangmaiMoshi(me, room(a), num(a, "wheatServingType"));
                case "chatRoom/kaimaibimai" -> kaimaibimai(me, room(a), num(a, "toUserId"));
                case "chatRoom/gudingShengyin" -> mute(room(a), me, me.userId, "1".equals(str(a, "isMute")));
                case "chatRoom/jingyinLiuyan" -> jingyinLiuyan(me, room(a), "1".equals(str(a, "isMute")));
                case "chatRoom/shenqingShangmai" -> shenqingShangmai(me, room(a), num(a, "wheatBit"));
                case "chatRoom/shangmaiShenhe" -> shangmaiShenhe(me, room(a), num(a, "applyUserId"), "1".equals(str(a, "isAgree")));
                case "chatRoom/yaoqingShangmai" -> yaoqingShangmai(me, room(a), num(a, "toUserId"), num(a, "wheatBit"));
                case "chatRoom/shangmaiTongyiJujue" -> shangmaiTongyiJujue(me, room(a), "1".equals(str(a, "isAgree")));
                case "chatRoom/qiehuanmaiwei" -> qiehuanmaiwei(me, room(a), num(a, "wheatBit"));
                case "chatRoom/xiamai" -> xiamai(me, room(a), str(a, "toUserId").isEmpty() ? me.userId : num(a, "toUserId"));
                case "chatRoom/tirenRoom" -> tirenRoom(me, room(a), num(a, "toUserId"));
                case "chatRoom/giftList" -> ok(m("list", seed.gifts.stream().map(g -> gift(g, 1)).toList(), "gold", me.gold));
                case "chatRoom/sendGift" -> sendGift(me, room(a), a);
                case "chatRoom/sendHongbao" -> sendHongbao(me, room(a), dec(a, "price"), num(a, "count"));
                case "chatRoom/getHongbaoInfo" -> ok(packetInfo(packet(num(a, "redPacketId")), me));
                case "chatRoom/lingquHongbao" -> lingquHongbao(me, room(a), a);
                case "chatRoom/bgList" -> ok(seed.backgrounds.stream()
                        .map(b -> m("id", b.id, "name", b.name, "headIcon", b.headIcon)).toList());
                case "chatRoom/musicList" -> ok(seed.music.stream()
                        .map(x -> m("id", x.id, "name", x.name, "url", x.url)).toList());
                default -> null;
            };
        } catch (ApiError e) {
            return new Reply(e.code, e.getMessage(), null);
        }
    }

    // ---- login and profile

    private Reply login(Map<String, String> a) {
        User u;
        switch (str(a, "loginType")) {
            case "0" -> {
                String token = str(a, "aliYunToken");
                if (!token.startsWith(ONE_KEY_PREFIX) || token.length() == ONE_KEY_PREFIX.length()) throw fail("登录失败，无效的登录凭证");
                String phone = token.substring(ONE_KEY_PREFIX.length());
                u = users.values().stream().filter(x -> phone.equals(x.phone)).findFirst().orElseGet(() -> newUser(phone, ""));
            }
            case "3" -> {
                String openId = str(a, "thirdOpenId");
                if (openId.isEmpty()) throw fail("登录失败，缺少微信授权");
                u = users.values().stream().filter(x -> openId.equals(x.openId)).findFirst().orElseGet(() -> newUser("", openId));
            }
            default -> throw fail("不支持的登录方式");
        }
        if (u.banned != 0) throw fail("该账号已被封禁，请联系客服");
        return ok("登录成功", m("token", newSession(u.userId), "userId", u.userId, "isPerfectInfo", u.isPerfectInfo,
                "isSetPassword", u.isSetPassword, "isBindingPhone", u.phone.isEmpty() ? 0 : 1));
    }

    private User newUser(String phone, String openId) {
        User u = new User();
        u.userId = users.keySet().stream().max(Integer::compare).orElse(1000) + 1;
        u.phone = phone;
        u.openId = openId;
        u.nickname = "用户" + u.userId;
        int code = 100000 + u.userId;
        while (codeOwner(String.valueOf(code)) != null) code++;
        u.recodeCode = String.valueOf(code);
        users.put(u.userId, u);
        return u;
    }

    private User codeOwner(String code) {
        return users.values().stream().filter(x -> x.recodeCode.equals(code)).findFirst().orElse(null);
    }

    private Reply userInfo(User me, int id) {
        User u = person(id);
        if (u != me) u.viewers.add(me.userId);
        return ok(person(u, me, u == me));
    }

    private Reply tonghua(int id) {
        User u = person(id);
        return ok(m("userId", u.userId, "videoMinutesGold", u.videoMinutesGold, "voiceMinutesGold", u.voiceMinutesGold));
    }

    private Reply guanzhu(User me, int id) {
        User u = person(id);
        if (u == me) throw fail("不能关注自己");
        if (me.follows.remove(id)) return ok("已取消关注", "0");
        me.follows.add(id);
        for (Room r : rooms.values()) {
            if (r.ownerId == id && r.members.containsKey(me.userId)) push(r, bean(r, 29, "关注了房主", me.userId, id), x -> true);
        }
        return ok("关注成功", "1");
    }

    private Reply heimingdan(User me, int id) {
        person(id);
        if (me.shields.remove(id)) return ok("已解除黑名单", "0");
        me.shields.add(id);
        return ok("已加入黑名单", "1");
    }

    private Reply bindYaoqingma(User me, String code) {
        if (code.isEmpty()) throw fail("请输入邀请码");
        if (code.equals(me.recodeCode)) throw fail("不能绑定自己的邀请码");
        User inviter = codeOwner(code);
        if (inviter == null) throw fail("邀请码不存在");
        if (me.inviterId != 0) throw fail("已绑定过邀请码");
        me.inviterId = inviter.userId;
        return ok("绑定成功", m("userId", inviter.userId, "nickname", inviter.nickname));
    }

    private Reply jueweiList(User me) {
        Seed.Title t = title(me);
        return ok(m("currentIcoUrl", t == null ? "" : t.icoUrl, "currentName", t == null ? "" : t.name));
    }

    private Reply sendChatContent(User me, Map<String, String> a) {
        User to = person(num(a, "receiveUserId"));
        if (str(a, "content").isEmpty()) throw fail("内容不能为空");
        Letter l = new Letter();
        l.id = letters.size() + 1;
        l.sendUserId = me.userId;
        l.receiveUserId = to.userId;
        l.msgType = str(a, "msgType").isEmpty() ? 1 : num(a, "msgType");
        l.content = str(a, "content");
        l.createTime = System.currentTimeMillis();
        letters.add(l);
        pusher.toUser(to.userId, m("pushType", 1, "content", l.content, "title", me.nickname, "chatRoomId", "", "type", l.msgType,
                "details", m("sendUserId", me.userId, "toUserId", to.userId, "sendUserInfo", brief(me), "toUserInfo", brief(to))));
        return ok("发送成功", m("id", l.id, "sendUserId", l.sendUserId, "receiveUserId", l.receiveUserId,
                "msgType", l.msgType, "content", l.content, "createTime", l.createTime));
    }

    // ---- room: entering, leaving, the room bean

    private Reply roomInfo(User me, Room r) {
        if (!r.members.containsKey(me.userId) && !r.kicked.contains(me.userId)) {
            for (Room o : rooms.values()) if (o != r && o.members.containsKey(me.userId)) leave(o, me);
            r.members.put(me.userId, new Member());
            if (me.userId == r.ownerId && !r.seats.containsKey(1)) r.seats.put(1, me.userId);
            push(r, bean(r, 1, "进入房间", me.userId, 0), x -> true);
        }
        List<Object> mics = new ArrayList<>();
        for (int bit = 1; bit <= r.wheatsNum + 1; bit++) {
            Integer uid = r.seats.get(bit);
            mics.add(uid != null ? record(r, uid, false) : m("userId", 0, "isEmpty", 1, "wheatBit", bit, "isBlanking", 0,
                    "isVoiceing", 0, "giftGoldSum", 0, "isEmcee", 0, "isAdmin", 0, "isHouseUser", 0, "userInfo", brief(null)));
        }
        User owner = users.get(r.ownerId);
        Member ownerIn = r.members.get(r.ownerId);
        Map<String, Object> details = m("chatRoomId", r.chatRoomId, "name", r.name, "avatarUrl", owner.headIcon, "thirdId", r.thirdId,
                "userId", r.ownerId, "isCare", me.follows.contains(r.ownerId) ? 1 : 0, "onlineUserCount", r.members.size(),
                "noticeText", r.noticeText, "greetingText", r.greetingText, "backgroundUrl", r.backgroundUrl,
                "isHideGiftGold", r.isHideGiftGold, "wheatServingType", r.wheatServingType, "wheatsNum", r.wheatsNum,
                "redPacketId", r.redPacketId, "isBlanking", ownerIn == null ? 0 : ownerIn.isBlanking, "isAllMute", r.isAllMute,
                "microphoneUserList", mics,
                "onlineUserList", r.members.keySet().stream().map(uid -> record(r, uid, false)).toList());
        Object apply = empty();
        if (manager(r, me.userId) && !r.applies.isEmpty()) {
            Map.Entry<Integer, Integer> e = r.applies.entrySet().iterator().next();
            apply = applyBean(r, e.getKey(), e.getValue());
        }
        int[] invite = r.invites.get(me.userId);
        return ok(m("chatRoomDetails", details, "chatRoomUserCurrentRecordsInfo", record(r, me.userId, true),
                "applyWheatServingRecords", apply,
                "inviteWheatServingRecords", invite == null ? empty() : inviteBean(r, me.userId, invite)));
    }

    private Reply tuichuRoom(User me, Room r) {
        return ok("已退出房间", r.members.containsKey(me.userId) ? leave(r, me) : empty());
    }

    /** Takes a user out of a room; the owner leaving closes it for everyone. */
    private Object leave(Room r, User u) {
        r.members.remove(u.userId);
        r.seats.values().remove(u.userId);
        r.applies.remove(u.userId);
        r.invites.remove(u.userId);
        if (u.userId == r.ownerId) {
            Object closed = push(r, bean(r, 21, "房间已关闭", u.userId, 0), x -> true);
            r.members.clear();
            r.seats.clear();
            r.applies.clear();
            r.invites.clear();
            return closed;
        }
        return push(r, bean(r, 2, "离开房间", u.userId, 0), x -> true);
    }

    private Map<String, Object> record(Room r, int uid, boolean caller) {
        User u = users.get(uid);
        Member mb = r.members.get(uid);
        boolean owner = uid == r.ownerId;
        Map<String, Object> p = brief(u);
        p.put("userInfo", brief(u));
        p.put("wheatBit", seatOf(r, uid));
        p.put("isEmpty", 0);
        p.put("isVoiceing", 0);
        p.put("isBlanking", mb == null ? 0 : mb.isBlanking);
        p.put("giftGoldSum", mb == null ? 0.0 : mb.giftGoldSum);
        p.put("isHouseUser", owner ? 1 : 0);
        p.put("isAdmin", r.admins.contains(uid) || caller && owner ? 1 : 0);
        p.put("isEmcee", r.emcees.contains(uid) || caller && owner ? 1 : 0);
        return p;
    }

    // ---- room actions

    private Reply sendChatRoomMsg(User me, Room r, String content) {
        member(r, me);
        if (content.isEmpty()) throw fail("内容不能为空");
        return ok(push(r, bean(r, 3, content, me.userId, 0), x -> true));
    }

    private Reply updateRoom(User me, Room r, Map<String, String> a) {
        manage(r, me);
        if (!str(a, "name").isEmpty()) r.name = str(a, "name");
        if (!str(a, "backgroundUrl").isEmpty()) r.backgroundUrl = str(a, "backgroundUrl");
        if (!str(a, "isHideGiftGold").isEmpty()) r.isHideGiftGold = num(a, "isHideGiftGold");
        push(r, bean(r, 24, "房间设置已修改", me.userId, 0), x -> true);
        return ok("修改成功", "");
    }

    private Reply updateRoomGonggao(User me, Room r, String notice) {
        manage(r, me);
        r.noticeText = notice;
        return ok("公告已更新", push(r, bean(r, 14, notice.isEmpty() ? "房间公告已清空" : "房间公告：" + notice, 0, 0), x -> true));
    }

    private Reply updateShangmaiMoshi(User me, Room r, int type) {
        manage(r, me);
        r.wheatServingType = type;
        return ok("上麦模式已修改", push(r, bean(r, 24, type == 0 ? "上麦需要申请" : "自由上麦", me.userId, 0), x -> true));
    }

    private Reply kaimaibimai(User me, Room r, int to) {
        if (to != me.userId) manage(r, me);
        Member mb = r.members.get(to);
        if (mb == null) throw fail("对方不在房间");
        return mute(r, me, to, mb.isBlanking == 0);
    }

    private Reply mute(Room r, User me, int to, boolean mute) {
        Member mb = r.members.get(to);
        if (mb == null) throw fail("你不在该房间");
        mb.isBlanking = mute ? 1 : 0;
        push(r, bean(r, mute ? 6 : 7, mute ? "闭麦" : "开麦", me.userId, to), x -> true);
        return ok(mute ? "已闭麦" : "已开麦", "");
    }

    private Reply jingyinLiuyan(User me, Room r, boolean mute) {
        manage(r, me);
        r.isAllMute = mute ? 1 : 0;
        push(r, bean(r, mute ? 27 : 28, mute ? "已开启全员静音" : "已关闭全员静音", 0, 0), x -> true);
        return ok(mute ? "已开启全员静音" : "已关闭全员静音", "");
    }

    private Reply shenqingShangmai(User me, Room r, int bit) {
        member(r, me);
        if (seatOf(r, me.userId) != 0) throw fail("你已在麦上");
        int seat = freeSeat(r, bit, me.userId);
        if (r.wheatServingType != 0 || manager(r, me.userId)) {
            Map<String, Object> b = seat(r, me.userId, seat);
            b.put("type", 1);
            return ok("上麦成功", b);
        }
        r.applies.remove(me.userId);
        r.applies.put(me.userId, bit);
        push(r, applyBean(r, me.userId, bit), x -> manager(r, x));
        return ok("申请已提交，请等待审核", null);
    }

    private Reply shangmaiShenhe(User me, Room r, int applicant, boolean agree) {
        manage(r, me);
        Integer bit = r.applies.remove(applicant);
        if (bit == null) throw fail("该申请已处理");
        if (!agree) return ok("已拒绝", push(r, bean(r, 20, "拒绝了" + nick(applicant) + "的上麦申请", me.userId, applicant), x -> true));
        return ok("已同意", seat(r, applicant, freeSeat(r, bit != 0 && !r.seats.containsKey(bit) ? bit : 0, applicant)));
    }

    private Reply yaoqingShangmai(User me, Room r, int to, int bit) {
        manage(r, me);
        if (!r.members.containsKey(to)) throw fail("对方不在房间");
        if (seatOf(r, to) != 0) throw fail("对方已在麦上");
        r.invites.put(to, new int[]{me.userId, bit});
        push(r, inviteBean(r, to, r.invites.get(to)), x -> x == to);
        return ok("邀请已发送", "");
    }

    private Reply shangmaiTongyiJujue(User me, Room r, boolean agree) {
        int[] invite = r.invites.remove(me.userId);
        if (invite == null) throw fail("没有上麦邀请");
        if (!agree) return ok("已拒绝", push(r, bean(r, 18, "拒绝了上麦邀请", me.userId, invite[0]), x -> true));
        int bit = invite[1] != 0 && !r.seats.containsKey(invite[1]) ? invite[1] : 0;
        Map<String, Object> b = seat(r, me.userId, freeSeat(r, bit, me.userId));
        b.put("type", 1);
        return ok("上麦成功", b);
    }

    private Reply qiehuanmaiwei(User me, Room r, int bit) {
        member(r, me);
        if (seatOf(r, me.userId) == 0 && me.userId != r.ownerId) throw fail("请先上麦");
        int seat = freeSeat(r, bit, me.userId);
        r.seats.values().remove(me.userId);
        seat(r, me.userId, seat);
        return ok("切换成功", "");
    }

    private Reply xiamai(User me, Room r, int to) {
        if (to != me.userId) manage(r, me);
        if (!r.seats.values().remove(to)) throw fail("不在麦上");
        push(r, bean(r, 5, "下麦", me.userId, to), x -> true);
        return ok("已下麦", "");
    }

    private Reply tirenRoom(User me, Room r, int to) {
        manage(r, me);
        if (to == r.ownerId) throw fail("不能踢出房主");
        if (!r.members.containsKey(to)) throw fail("对方不在房间");
        r.members.remove(to);
        r.kicked.add(to);
        r.seats.values().remove(to);
        r.applies.remove(to);
        r.invites.remove(to);
        push(r, bean(r, 12, "将" + nick(to) + "踢出房间", me.userId, to), x -> true);
        return ok("已踢出房间", "");
    }

    private Reply sendGift(User me, Room r, Map<String, String> a) {
        member(r, me);
        Gift g = seed.gifts.stream().filter(x -> x.id == num(a, "giftId")).findFirst().orElseThrow(() -> fail("礼物不存在"));
        int count = Math.max(1, num(a, "num"));
        int to = str(a, "toUserId").isEmpty() ? r.ownerId : num(a, "toUserId");
        Member target = r.members.get(to);
        if (target == null) throw fail("对方不在房间");
        double cost = g.price * count;
        if (cost > me.gold) throw new ApiError(402, "金币不足，请先充值");
        me.gold = round(me.gold - cost);
        target.giftGoldSum = round(target.giftGoldSum + cost);
        Map<String, Object> b = bean(r, 16, "送出" + g.name, me.userId, to);
        @SuppressWarnings("unchecked") Map<String, Object> d = (Map<String, Object>) b.get("details");
        d.put("giftInfo", gift(g, count));
        d.put("num", count);
        List<Gift> inside = seed.gifts.stream().filter(x -> x.isBox == 0).toList();
        if (g.isBox != 0 && !inside.isEmpty()) d.put("openGift", gift(inside.get(random.nextInt(inside.size())), count));
        return ok("赠送成功", push(r, b, x -> true));
    }

    private Reply sendHongbao(User me, Room r, double price, int count) {
        member(r, me);
        if (r.redPacketId != 0) throw fail("房间已有红包");
        if (price <= 0 || count <= 0) throw fail("请填写红包金额和个数");
        if (price < count * 0.01) throw fail("每个红包至少0.01金币");
        if (price > me.gold) throw new ApiError(402, "金币不足，请先充值");
        me.gold = round(me.gold - price);
        Packet p = new Packet();
        p.id = packets.size() + 1;
        p.senderId = me.userId;
        p.sumCount = count;
        p.sumPrice = round(price);
        packets.put(p.id, p);
        r.redPacketId = p.id;
        push(r, bean(r, 22, "发了一个红包", me.userId, 0), x -> true);
        return ok("红包已发出", String.valueOf(p.id));
    }

    private Reply lingquHongbao(User me, Room r, Map<String, String> a) {
        member(r, me);
        Packet p = packet(str(a, "redPacketId").isEmpty() ? r.redPacketId : num(a, "redPacketId"));
        if (p.drawn.containsKey(me.userId)) throw fail("你已领取过该红包");
        int left = p.sumCount - p.drawn.size();
        if (left == 0) throw fail("红包已领完");
        double rest = round(p.sumPrice - p.drawn.values().stream().mapToDouble(Double::doubleValue).sum());
        double got = left == 1 ? rest : Math.floor(rest / left * 100) / 100;
        p.drawn.put(me.userId, got);
        me.gold = round(me.gold + got);
        if (left == 1 && r.redPacketId == p.id) r.redPacketId = 0;
        push(r, bean(r, 23, "领取了红包，获得" + got + "金币", me.userId, p.senderId), x -> true);
        return ok("领取成功", packetInfo(p, me));
    }

    private Map<String, Object> packetInfo(Packet p, User me) {
        Double mine = p.drawn.get(me.userId);
        double drawnSum = p.drawn.values().stream().mapToDouble(Double::doubleValue).sum();
        int left = p.sumCount - p.drawn.size();
        return m("id", p.id, "name", nick(p.senderId), "sumCount", p.sumCount, "residueCount", left, "sumPrice", p.sumPrice,
                "residuePrice", round(p.sumPrice - drawnSum), "drawDownPrice", mine == null ? 0.0 : mine,
                "isDrawDown", mine == null ? 0 : 1, "isCanDrawDown", mine == null && left > 0 ? 1 : 0);
    }

    // ---- seats, roles and pushes

    /** Puts a user on a seat and pushes type 4. */
    private Map<String, Object> seat(Room r, int uid, int bit) {
        r.seats.put(bit, uid);
        r.applies.remove(uid);
        r.invites.remove(uid);
        return push(r, bean(r, 4, "上麦", uid, 0), x -> true);
    }

    /** The seat a user may take: the one asked for if it is free, else the owner's seat for the owner, else the first free one. */
    private int freeSeat(Room r, int bit, int uid) {
        if (bit != 0) {
            if (bit < 1 || bit > r.wheatsNum + 1) throw fail("麦位不存在");
            if (r.seats.containsKey(bit)) throw fail("该麦位已有人");
            return bit;
        }
        if (uid == r.ownerId && !r.seats.containsKey(1)) return 1;
        for (int b = 2; b <= r.wheatsNum + 1; b++) if (!r.seats.containsKey(b)) return b;
        throw fail("麦位已满");
    }

    private int seatOf(Room r, int uid) {
        return r.seats.entrySet().stream().filter(e -> e.getValue() == uid).map(Map.Entry::getKey).findFirst().orElse(0);
    }

    private boolean manager(Room r, int uid) {
        return uid == r.ownerId || r.admins.contains(uid) || r.emcees.contains(uid);
    }

    private void manage(Room r, User me) {
        member(r, me);
        if (!manager(r, me.userId)) throw fail("没有权限");
    }

    private void member(Room r, User me) {
        if (!r.members.containsKey(me.userId)) throw fail("你不在该房间");
    }

    private Map<String, Object> bean(Room r, int type, String content, int send, int to) {
        return m("pushType", type, "content", content, "title", "", "chatRoomId", String.valueOf(r.chatRoomId), "type", 0,
                "details", m("sendUserId", send, "toUserId", to, "num", 0, "sendUserInfo", brief(users.get(send)),
                        "toUserInfo", brief(users.get(to)), "giftInfo", m()));
    }

    private Map<String, Object> applyBean(Room r, int uid, int bit) {
        Map<String, Object> b = bean(r, 19, nick(uid) + "申请上麦", uid, 0);
        b.put("type", bit);
        return b;
    }

    private Map<String, Object> inviteBean(Room r, int uid, int[] invite) {
        Map<String, Object> b = bean(r, 17, nick(invite[0]) + "邀请你上麦", invite[0], uid);
        b.put("type", invite[1]);
        return b;
    }

    private Map<String, Object> empty() {
        return m("pushType", 0, "content", "", "chatRoomId", "", "type", 0, "details", m("sendUserId", 0, "toUserId", 0));
    }

    private Map<String, Object> push(Room r, Map<String, Object> bean, IntPredicate who) {
        pusher.toRoom(r.chatRoomId, who, bean);
        return bean;
    }

    // ---- users as JSON

    private Map<String, Object> brief(User u) {
        if (u == null) return m("userId", 0, "nickname", "", "headIcon", "");
        Seed.Title t = title(u);
        return m("userId", u.userId, "nickname", u.nickname, "headIcon", u.headIcon, "recodeCode", u.recodeCode,
                "currentIcoUrl", t == null ? "" : t.icoUrl,
                "useInColorNickName", u.colorValue.isEmpty() ? null : m("colorValue", u.colorValue));
    }

    private Map<String, Object> person(User u, User viewer, boolean mine) {
        Map<String, Object> p = brief(u);
        Seed.Title t = title(u);
        long fans = users.values().stream().filter(x -> x.follows.contains(u.userId)).count();
        long friends = u.follows.stream().filter(id -> users.containsKey(id) && users.get(id).follows.contains(u.userId)).count();
        p.putAll(m("vermicelliCount", fans, "followCount", u.follows.size(), "friendCount", friends, "beViewCount", u.viewers.size(),
                "isRealNameAuth", u.isRealNameAuth, "voiceSignature", u.voiceSignature, "photoAlbum", new ArrayList<>(u.photoAlbum),
                "videoMinutesGold", u.videoMinutesGold, "voiceMinutesGold", u.voiceMinutesGold,
                "userTitleNobility", t == null ? null : m("currentIcoUrl", t.icoUrl, "currentName", t.name),
                "subjoinParameter", m("isShield", viewer.shields.contains(u.userId) ? 1 : 0,
                        "isFollowMy", u.follows.contains(viewer.userId) ? 1 : 0, "isCare", viewer.follows.contains(u.userId) ? 1 : 0)));
        if (mine) p.putAll(m("phone", u.phone, "gold", u.gold));
        return p;
    }

    private Seed.Title title(User u) {
        return seed.titles.stream().filter(x -> x.id == u.titleId).findFirst().orElse(null);
    }

    private String nick(int uid) {
        User u = users.get(uid);
        return u == null ? "" : u.nickname;
    }

    private Map<String, Object> gift(Gift g, int count) {
        return m("id", g.id, "name", g.name, "price", g.price, "url", g.url, "gifUrl", g.gifUrl, "isBox", g.isBox, "num", count);
    }

    // ---- arguments and answers

    private User person(int id) {
        User u = users.get(id);
        if (u == null) throw fail("用户不存在");
        return u;
    }

    private Room room(Map<String, String> a) {
        Room r = rooms.get(num(a, a.containsKey("chatRoomId") ? "chatRoomId" : "objectId"));
        if (r == null) throw fail("房间不存在");
        return r;
    }

    private Packet packet(int id) {
        Packet p = packets.get(id);
        if (p == null) throw fail("红包不存在");
        return p;
    }

    private static String str(Map<String, String> a, String k) {
        String v = a.get(k);
        return v == null ? "" : v.trim();
    }

    private static int num(Map<String, String> a, String k) {
        return (int) dec(a, k);
    }

    private static double dec(Map<String, String> a, String k) {
        String v = str(a, k);
        if (v.isEmpty()) return 0;
        try {
            return Double.parseDouble(v);
        } catch (NumberFormatException e) {
            throw fail("参数错误：" + k);
        }
    }

    private static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }

    private static ApiError fail(String msg) {
        return new ApiError(300, msg);
    }

    private static Reply ok(Object data) {
        return new Reply(200, "", data);
    }

    private static Reply ok(String msg, Object data) {
        return new Reply(200, msg, data);
    }

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) map.put((String) kv[i], kv[i + 1]);
        return map;
    }
}
