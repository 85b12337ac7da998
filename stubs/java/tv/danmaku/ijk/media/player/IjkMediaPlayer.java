// Stand-in for ijkplayer's IjkMediaPlayer (ijkplayer is not served by any registry). It decodes and
// draws nothing: it keeps the source it was given and a play clock on the main looper, and reports
// prepared, seek-complete and completion through the listeners, as a player does. A source plays
// for DEFAULT_DURATION. The Polyv, CC and BaiJiaYun player stand-ins play through it.
package tv.danmaku.ijk.media.player;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Surface;

/**
 * A player whose position runs on the main looper's clock while it plays.
 */
public class IjkMediaPlayer implements IMediaPlayer {

    /** How long every source lasts, in ms. */
    public static final long DEFAULT_DURATION = 10 * 60 * 1000;
    /** The time from prepareAsync to onPrepared, in ms. */
    private static final long PREPARE_DELAY = 200;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private String source;
    private boolean prepared;
    private boolean playing;
    private boolean completed;
    private long position;
    private long startedAt;
    private float speed = 1f;
    private OnPreparedListener onPreparedListener;
    private OnCompletionListener onCompletionListener;
    private OnSeekCompleteListener onSeekCompleteListener;
    private final Runnable completion = this::complete;

    @Override
    public void setDataSource(String path) throws java.io.IOException {
        source = path;
    }

    /** The source the player was last given. */
    public String getDataSource() {
        return source;
    }

    /**
     * The surface is ignored here and nothing is drawn, unlike ijkplayer, which renders the video
     * into it.
     */
    @Override
    public void setSurface(Surface surface) {
    }

    @Override
    public void prepareAsync() {
        handler.removeCallbacksAndMessages(null);
        prepared = false;
        playing = false;
        completed = false;
        position = 0;
        handler.postDelayed(() -> {
            prepared = true;
            if (onPreparedListener != null) {
                onPreparedListener.onPrepared(this);
            }
        }, PREPARE_DELAY);
    }

    @Override
    public void start() {
        if (!prepared || playing) {
            return;
        }
        if (completed) {
            completed = false;
            position = 0;
        }
        playing = true;
        startedAt = SystemClock.uptimeMillis();
        scheduleCompletion();
    }

    @Override
    public void pause() {
        if (playing) {
            position = getCurrentPosition();
            playing = false;
            handler.removeCallbacks(completion);
        }
    }

    @Override
    public void stop() {
        pause();
        prepared = false;
    }

    @Override
    public void reset() {
        stop();
        handler.removeCallbacksAndMessages(null);
        source = null;
        position = 0;
        completed = false;
    }

    @Override
    public void release() {
        reset();
    }

    @Override
    public void seekTo(long msec) {
        if (!prepared) {
            return;
        }
        position = Math.max(0, Math.min(msec, getDuration()));
        startedAt = SystemClock.uptimeMillis();
        completed = false;
        if (playing) {
            scheduleCompletion();
        }
        handler.post(() -> {
            if (onSeekCompleteListener != null) {
                onSeekCompleteListener.onSeekComplete(this);
            }
        });
    }

    public void setSpeed(float speed) {
        position = getCurrentPosition();
        startedAt = SystemClock.uptimeMillis();
        this.speed = speed;
        if (playing) {
            scheduleCompletion();
        }
    }

    public float getSpeed() {
        return speed;
    }

    @Override
    public long getCurrentPosition() {
        if (!playing) {
            return position;
        }
        return Math.min(getDuration(), position + (long) ((SystemClock.uptimeMillis() - startedAt) * speed));
    }

    @Override
    public long getDuration() {
        // Every source lasts DEFAULT_DURATION here, whatever it holds, where ijkplayer reports the
        // media's own length.
        return prepared || position > 0 ? DEFAULT_DURATION : 0;
    }

    @Override
    public boolean isPlaying() {
        return playing;
    }

    public boolean isPrepared() {
        return prepared;
    }

    /**
     * Once prepared, the size is fixed at 1280 by 720 here, where ijkplayer reports the decoded
     * video's own size.
     */
    @Override
    public int getVideoWidth() {
        return prepared ? 1280 : 0;
    }

    @Override
    public int getVideoHeight() {
        return prepared ? 720 : 0;
    }

    @Override
    public void setScreenOnWhilePlaying(boolean screenOn) {
    }

    private void scheduleCompletion() {
        handler.removeCallbacks(completion);
        handler.postDelayed(completion, (long) ((getDuration() - getCurrentPosition()) / speed) + 1);
    }

    private void complete() {
        position = getDuration();
        playing = false;
        completed = true;
        if (onCompletionListener != null) {
            onCompletionListener.onCompletion(this);
        }
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    /**
     * The buffering, error, info and video-size listeners are dropped here and never called,
     * unlike ijkplayer, which calls each one as the stream reports such events.
     */
    @Override
    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
    }

    @Override
    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        onSeekCompleteListener = listener;
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
    }

    @Override
    public void setOnInfoListener(OnInfoListener listener) {
    }

    @Override
    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
    }
}
