package renmevo.hzy.app.chatroom.trtcvoiceroom.model;

/** Value classes of the voice-room callbacks ({@link TRTCVoiceRoomDelegate}). */
public class TRTCVoiceRoomDef {

    public static class RoomInfo {
        public int roomId;
        public String roomName;
        public String ownerId;
        public int memberCount;
    }

    public static class SeatInfo {
        public int status;
        public boolean mute;
        public String userId;
    }

    public static class UserInfo {
        public String userId;
        public String userName;
        public String userAvatar;
    }
}
