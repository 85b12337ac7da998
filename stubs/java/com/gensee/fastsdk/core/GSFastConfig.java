// Stand-in for the Gensee fast SDK's player settings (the SDK is not served by any registry): it
// keeps what the app sets for the stand-in player to report.
package com.gensee.fastsdk.core;

import com.gensee.fastsdk.entity.Marquee;
import com.gensee.media.VODPlayer;

/**
 * How the Gensee player shows a recording.
 */
public class GSFastConfig {

    private boolean hardDecode;
    private boolean showDoc;
    private boolean showChat;
    private boolean showQa;
    private boolean showIntro;
    private boolean backGroudPlay;
    private boolean showChapter;
    private Marquee marquee;
    private VODPlayer.OnVodPlayListener vodPlayListener;
    private int seekPosition;

    public void setHardDecode(boolean hardDecode) {
        this.hardDecode = hardDecode;
    }

    public void setShowDoc(boolean showDoc) {
        this.showDoc = showDoc;
    }

    public void setShowChat(boolean showChat) {
        this.showChat = showChat;
    }

    public void setShowQa(boolean showQa) {
        this.showQa = showQa;
    }

    public void setShowIntro(boolean showIntro) {
        this.showIntro = showIntro;
    }

    public void setBackGroudPlay(boolean backGroudPlay) {
        this.backGroudPlay = backGroudPlay;
    }

    public void setShowChapter(boolean showChapter) {
        this.showChapter = showChapter;
    }

    public Marquee getMarquee() {
        return marquee;
    }

    public void setMarquee(Marquee marquee) {
        this.marquee = marquee;
    }

    public void setVodPlayListener(VODPlayer.OnVodPlayListener vodPlayListener) {
        this.vodPlayListener = vodPlayListener;
    }

    /**
     * Where playback starts, in milliseconds.
     */
    public int getSeekPosition() {
        return seekPosition;
    }

    public void setSeekPosition(int seekPosition) {
        this.seekPosition = seekPosition;
    }
}
