/*
 * Holds a generic list response: an int flag and message, a list of items of type T, a chapter
 * name to hide, a tip message, an image host string and three provider-specific objects. It has
 * only getters and setters with no checks, so each field stays null (or 0 for flag) until
 * something sets it.
 */
package com.dravadex.yunduoketang.net.response;

import com.dravadex.yunduoketang.net.response.bean.YunduoBjy;
import com.dravadex.yunduoketang.net.response.bean.YunduoBlvs;
import com.dravadex.yunduoketang.net.response.bean.YunduoCC;

import java.util.List;

/**
 * T is the element type of data and has no bound, so the caller picks the item type when declaring
 * the result.
 */
public class VideoListResult<T> {

    private int flag;
    private String msg;
    private List<T> data;
    private String needHideChapterName;// 需要隐藏的章名称
    private String tipMsg;//提示信息

    public String getNeedHideChapterName() {
        return needHideChapterName;
    }

    public void setNeedHideChapterName(String needHideChapterName) {
        this.needHideChapterName = needHideChapterName;
    }

    public String getTipMsg() {
        return tipMsg;
    }

    public void setTipMsg(String tipMsg) {
        this.tipMsg = tipMsg;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<T> getData() {
        return data;
    }

    /**
     * The list is stored by reference and getData returns that same list, so changes made by the
     * caller show up in this object.
     */
    public void setData(List<T> data) {
        this.data = data;
    }

    /**
     * cc, blvs, bjy and imgHost are package-private, so classes in this package can read them
     * directly as well as through the accessors.
     */
    YunduoCC cc;

    public YunduoCC getCc() {
        return cc;
    }

    public void setCc(YunduoCC cc) {
        this.cc = cc;
    }

    YunduoBlvs blvs;

    public YunduoBlvs getBlvs() {
        return blvs;
    }

    public void setBlvs(YunduoBlvs blvs) {
        this.blvs = blvs;
    }

    YunduoBjy bjy;

    public YunduoBjy getBjy() {
        return bjy;
    }

    public void setBjy(YunduoBjy bjy) {
        this.bjy = bjy;
    }

    String imgHost;

    public String getImgHost() {
        return imgHost;
    }

    public void setImgHost(String imgHost) {
        this.imgHost = imgHost;
    }
}
