// Stands in for the voice SDK (Tencent TRTC, com.tencent.liteav.audio): background music, state only (no sound).
package com.tencent.liteav.audio;

import java.util.HashMap;
import java.util.Map;

/** Background music of the voice SDK: remembers per music id whether it plays or is paused. */
public class TXAudioEffectManager {
    private static final int PLAYING = 1;
    private static final int PAUSED = 2;
    private final Map<Integer, Integer> states = new HashMap<>();

    /** One piece of music to play, known by its id (its file path or URL is not kept). */
    public static class AudioMusicParam {
        public int id;
        public boolean publish;

        public AudioMusicParam(int id, String path) {
            this.id = id;
        }
    }

    public boolean startPlayMusic(AudioMusicParam param) {
        states.put(param.id, PLAYING);
        return true;
    }

    public void stopPlayMusic(int id) {
        states.remove(id);
    }

    public void pausePlayMusic(int id) {
        if (states.containsKey(id)) states.put(id, PAUSED);
    }

    public void resumePlayMusic(int id) {
        if (states.containsKey(id)) states.put(id, PLAYING);
    }

    /** Stand-in only (the SDK has no such query): whether the music with this id is playing. */
    public boolean isPlayingMusic(int id) {
        Integer state = states.get(id);
        return state != null && state == PLAYING;
    }
}
