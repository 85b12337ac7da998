/*
 * Carries ids, names and a password for a live session through plain getters and setters. The
 * exception is viewername, which is URL-decoded as UTF-8 each time it is read.
 */
package com.dravadex.yunduoketang.net.response.bean;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class YunduoCcLiveParams {
    private String userId;
    private String liveId;
    private String nikeName;
    private String viewername;
    private String passWord;
    private String liveRoomId;
    private String rePlayId;


    /**
     * Null passes straight through. Otherwise a stored "a%20b" reads back as "a b", and each "+"
     * becomes a space.
     */
    public String getViewername() {
        if (viewername == null) {
            return null;
        }
        // A malformed escape such as "%z" makes decode throw IllegalArgumentException, which is
        // not caught here and reaches the caller.
        try {
            // The stored value is left as set; each call decodes it afresh.
            return URLDecoder.decode(viewername,"utf-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a standard charset that is always present, so this branch is not expected.
            // If it is reached, the raw stored text is returned.
            e.printStackTrace();
        }
        return viewername;
    }

    public String getPassWord() {
        return passWord;
    }

    public void setPassWord(String passWord) {
        this.passWord = passWord;
    }

    public String getLiveRoomId() {
        return liveRoomId;
    }

    public void setLiveRoomId(String liveRoomId) {
        this.liveRoomId = liveRoomId;
    }

    public String getRePlayId() {
        return rePlayId;
    }

    public void setRePlayId(String rePlayId) {
        this.rePlayId = rePlayId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getLiveId() {
        return liveId;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    public String getNikeName() {
        return nikeName;
    }

    public void setNikeName(String nikeName) {
        this.nikeName = nikeName;
    }

    public void setViewername(String viewername) {
        this.viewername = viewername;
    }

}
