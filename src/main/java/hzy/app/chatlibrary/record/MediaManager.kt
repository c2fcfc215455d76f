/*
 * Keeps one MediaPlayer, created on first use and reused for each url after a reset. release()
 * drops it, and the next playSound builds a fresh one. Playback starts only when the asynchronous
 * prepare completes, and prepare, buffering and error events are passed to whichever listener is
 * set at that moment.
 */
package hzy.app.chatlibrary.record

import android.media.AudioAttributes
import android.media.MediaPlayer

/** Plays one audio url at a time with a MediaPlayer and reports to its [MediaListener]. */
class MediaManager(private var listener: MediaListener?) {

    interface MediaListener {
        fun onBufferingUpdateListener(percent: Int)
        fun onPrepared()
        fun onError(mp: MediaPlayer?, what: Int, extra: Int)
    }

    private var mediaPlayer: MediaPlayer? = null

    fun setOnPreparedListener(listener: MediaListener) {
        this.listener = listener
    }

    fun playSound(url: String) {
        val player = mediaPlayer ?: MediaPlayer().also { mediaPlayer = it }
        // reset returns a reused player to the idle state that setDataSource requires, and it
        // stops any sound still playing.
        player.reset()
        player.setAudioAttributes(AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_SPEECH).build())
        player.setOnPreparedListener {
            it.start()
            listener?.onPrepared()
        }
        player.setOnBufferingUpdateListener { _, percent -> listener?.onBufferingUpdateListener(percent) }
        player.setOnErrorListener { mp, what, extra ->
            listener?.onError(mp, what, extra)
            // Returning true marks the error as handled, so MediaPlayer does not go on to call a
            // completion listener.
            true
        }
        try {
            player.setDataSource(url)
            player.prepareAsync()
        } catch (e: Exception) {
            // setDataSource or prepareAsync can throw, for example on a malformed url, and that
            // failure reaches the listener as MEDIA_ERROR_UNKNOWN with extra 0.
            listener?.onError(player, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0)
        }
    }

    fun pause() {
        if (mediaPlayer?.isPlaying == true) {
            mediaPlayer?.pause()
        }
    }

    fun release() {
        mediaPlayer?.release()
        mediaPlayer = null
    }
}
