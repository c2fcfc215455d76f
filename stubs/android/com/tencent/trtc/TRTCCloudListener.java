// Stands in for the voice SDK (Tencent TRTC, com.tencent.trtc): the callbacks of TRTCCloud.
package com.tencent.trtc;

import android.os.Bundle;

import java.util.ArrayList;

/** Callbacks of {@link TRTCCloud}, delivered on the main looper; override the ones needed. */
public abstract class TRTCCloudListener {
    /** result &gt; 0: ms taken to enter; &lt; 0: error code. */
    public void onEnterRoom(long result) {}

    /** reason 0: left by exitRoom, 1: kicked, 2: room dismissed. */
    public void onExitRoom(int reason) {}

    public void onSwitchRole(int errCode, String errMsg) {}

    public void onRemoteUserEnterRoom(String userId) {}

    public void onRemoteUserLeaveRoom(String userId, int reason) {}

    public void onUserVoiceVolume(ArrayList<TRTCCloudDef.TRTCVolumeInfo> userVolumes, int totalVolume) {}

    public void onError(int errCode, String errMsg, Bundle extraInfo) {}
}
