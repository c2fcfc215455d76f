package renmevo.hzy.app.chatroom.trtcvoiceroom.model;

/** Value classes of the voice-room callbacks ({@link TRTCVoiceRoomDelegate}). */
public class TRTCVoiceRoomDef {

    public static class RoomInfo {
    }

    public static class SeatInfo {
    }

    public static class UserInfo {
    }
}
