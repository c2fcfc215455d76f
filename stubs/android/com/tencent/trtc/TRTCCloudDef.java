// Stands in for the voice SDK (Tencent TRTC, com.tencent.trtc): the constants and value classes the app uses.
package com.tencent.trtc;

/** Roles, scene and the parameter/volume classes of the voice SDK. */
public class TRTCCloudDef {
    public static final int TRTCRoleAnchor = 20;
    public static final int TRTCRoleAudience = 21;
    public static final int TRTC_APP_SCENE_VOICE_CHATROOM = 3;

    /** What {@link TRTCCloud#enterRoom} needs to enter a room. */
    public static class TRTCParams {
        public int sdkAppId;
        public String userId = "";
        public int roomId;
        public int role = TRTCRoleAudience;
    }

    /** One user's volume (0–100) in a volume report. */
    public static class TRTCVolumeInfo {
        public String userId;
        public int volume;
    }
}
