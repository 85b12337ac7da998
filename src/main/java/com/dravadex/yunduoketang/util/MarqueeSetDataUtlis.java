/*
 * Applies a school's marquee settings to a player's marquee view. It sets the text, then the size
 * in sp and the colour, keeping the view's default for each one that cannot be parsed, and only
 * then starts the roll.
 */
package com.dravadex.yunduoketang.util;

import android.graphics.Color;
import android.util.TypedValue;

import com.dravadex.yunduoketang.basemodule.marquee.MarqueeView;
import com.dravadex.yunduoketang.basemodule.util.CheckUtil;
import com.dravadex.yunduoketang.database.bean.MarqueeBean;

/**
 * 把学校的跑马灯设置（company/marquee）应用到播放器的跑马灯上
 */
public class MarqueeSetDataUtlis {

    public static void setMarqueeData(MarqueeBean bean, MarqueeView marqueeView) {
        // A missing bean, view or text returns before anything is set or started.
        if (bean == null || marqueeView == null || CheckUtil.isEmpty(bean.getContent())) {
            return;
        }
        marqueeView.setText(bean.getContent());
        try {
            marqueeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, Float.parseFloat(bean.getFontSize()));
        } catch (RuntimeException e) {
            // 字号不可读时保留默认字号
        }
        try {
            marqueeView.setTextColor(Color.parseColor(bean.getFontColor()));
        } catch (RuntimeException e) {
            // 颜色不可读时保留默认颜色
        }
        marqueeView.startRoll();
    }
}
