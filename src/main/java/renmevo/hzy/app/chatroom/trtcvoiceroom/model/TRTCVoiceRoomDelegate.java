/*
 * Declares the listener that a voice room calls back into. It covers errors and logs, room and
 * seat changes, volumes, audience and anchor movements, text and custom messages, and invitation
 * events. Each method has an empty default body, so an implementer overrides only the events it
 * handles and ignores the rest.
 */
package renmevo.hzy.app.chatroom.trtcvoiceroom.model;

import com.tencent.trtc.TRTCCloudDef;

import java.util.List;

/** Callbacks of a voice room; every method is optional. */
public interface TRTCVoiceRoomDelegate {
    default void onError(int code, String message) {}

    default void onWarning(int code, String message) {}

    default void onDebugLog(String message) {}

    default void onRoomDestroy(String roomId) {}

    default void onRoomInfoChange(TRTCVoiceRoomDef.RoomInfo roomInfo) {}

    default void onSeatListChange(List<TRTCVoiceRoomDef.SeatInfo> seatInfoList) {}

    default void onUserVolumeUpdate(List<TRTCCloudDef.TRTCVolumeInfo> userVolumes, int totalVolume) {}

    default void onUserMicrophoneMute(String userId, boolean mute) {}

    default void onSeatMute(int index, boolean isMute) {}

    default void onSeatClose(int index, boolean isClose) {}

    default void onAudienceEnter(TRTCVoiceRoomDef.UserInfo userInfo) {}

    default void onAudienceExit(TRTCVoiceRoomDef.UserInfo userInfo) {}

    default void onAnchorEnterSeat(int index, TRTCVoiceRoomDef.UserInfo user) {}

    default void onAnchorLeaveSeat(int index, TRTCVoiceRoomDef.UserInfo user) {}

    default void onRecvRoomTextMsg(String message, TRTCVoiceRoomDef.UserInfo userInfo) {}

    default void onRecvRoomCustomMsg(String cmd, String message, TRTCVoiceRoomDef.UserInfo userInfo) {}

    /**
     * The id parameter is the value that the accepted, rejected and cancelled callbacks below also
     * receive, so an implementer can match them to this invitation.
     */
    default void onReceiveNewInvitation(String id, String inviter, String cmd, String content) {}

    default void onInviteeAccepted(String id, String invitee) {}

    default void onInviteeRejected(String id, String invitee) {}

    default void onInvitationCancelled(String id, String inviter) {}
}
