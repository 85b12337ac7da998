/*
 * Portrait variant of the visitor-information dialog; it passes every argument through and adds
 * nothing, so both orientations show the same layout.
 */
package com.mellano.edu.view.fragment.video.huode;

import android.content.Context;

import com.mellano.edu.view.fragment.video.inter.CommitOrJumpVisitorInfo;

import java.util.List;

/**
 * 访客信息收集框（竖屏）
 */
public class PortraitVisitorInfoDialog extends LandscapeVisitorInfoDialog {

    public PortraitVisitorInfoDialog(Context context, String videoId, String imageUrl, String jumpUrl, String title,
                                     String visitorInfoId, int isJump, List<VisitorInfo> infos, CommitOrJumpVisitorInfo listener) {
        super(context, videoId, imageUrl, jumpUrl, title, visitorInfoId, isJump, infos, listener);
    }
}
