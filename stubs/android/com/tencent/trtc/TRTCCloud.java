// Stands in for the voice SDK (Tencent TRTC, com.tencent.trtc): no audio, no network; it keeps the room,
// role and mute state and calls its listener back on the main looper as the SDK does.
package com.tencent.trtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.tencent.liteav.audio.TXAudioEffectManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * The voice engine. The stand-in has no microphone: while the local audio is on (an anchor) and not muted,
 * it reports the local user at a steady volume every evaluation interval.
 */
public class TRTCCloud {
    /** Volume the stand-in reports for an unmuted local stream. */
    static final int LOCAL_VOLUME = 60;
    private static TRTCCloud instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final TXAudioEffectManager audioEffectManager = new TXAudioEffectManager();
    private final Runnable volumeTask = this::reportVolume;
    private TRTCCloudListener listener;
    private boolean inRoom;
    private String userId = "";
    private int role = TRTCCloudDef.TRTCRoleAudience;
    private boolean localAudio;
    private boolean localMuted;
    private int volumeInterval;
    private final Set<String> mutedRemote = new HashSet<>();

    public static synchronized TRTCCloud sharedInstance(Context context) {
        if (instance == null) instance = new TRTCCloud();
        return instance;
    }

    public void setListener(TRTCCloudListener listener) {
        this.listener = listener;
    }

    public void enterRoom(TRTCCloudDef.TRTCParams params, int scene) {
        long start = SystemClock.elapsedRealtime();
        inRoom = true;
        userId = params.userId;
        role = params.role;
        handler.post(() -> {
            if (listener != null) listener.onEnterRoom(SystemClock.elapsedRealtime() - start + 1);
        });
    }

    public void exitRoom() {
        if (!inRoom) return;
        inRoom = false;
        stopLocalAudio();
        handler.post(() -> {
            if (listener != null) listener.onExitRoom(0);
        });
    }

    public void switchRole(int role) {
        this.role = role;
        handler.post(() -> {
            if (listener != null) listener.onSwitchRole(0, "");
        });
    }

    public void startLocalAudio() {
        localAudio = true;
        scheduleVolume();
    }

    public void stopLocalAudio() {
        localAudio = false;
        handler.removeCallbacks(volumeTask);
    }

    public void muteLocalAudio(boolean mute) {
        localMuted = mute;
    }

    /** The stand-in plays no remote audio: it only remembers whom it was told to mute. */
    public void muteRemoteAudio(String userId, boolean mute) {
        if (mute) mutedRemote.add(userId); else mutedRemote.remove(userId);
    }

    /** Stand-in only (the SDK has no such query): whether the remote user's audio is muted. */
    public boolean isRemoteAudioMuted(String userId) {
        return mutedRemote.contains(userId);
    }

    /** interval in ms; 0 turns the volume reports off. */
    public void enableAudioVolumeEvaluation(int interval) {
        volumeInterval = interval;
        handler.removeCallbacks(volumeTask);
        scheduleVolume();
    }

    public TXAudioEffectManager getAudioEffectManager() {
        return audioEffectManager;
    }

    private void scheduleVolume() {
        handler.removeCallbacks(volumeTask);
        if (inRoom && localAudio && role == TRTCCloudDef.TRTCRoleAnchor && volumeInterval > 0) {
            handler.postDelayed(volumeTask, volumeInterval);
        }
    }

    private void reportVolume() {
        TRTCCloudDef.TRTCVolumeInfo info = new TRTCCloudDef.TRTCVolumeInfo();
        info.userId = userId;
        info.volume = localMuted ? 0 : LOCAL_VOLUME;
        ArrayList<TRTCCloudDef.TRTCVolumeInfo> list = new ArrayList<>();
        list.add(info);
        if (listener != null) listener.onUserVoiceVolume(list, info.volume);
        scheduleVolume();
    }
}
