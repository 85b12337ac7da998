/*
 * Callbacks for the two buttons of the visitor-information dialog.
 */
package com.mellano.edu.view.fragment.video.inter;

/**
 * 访客信息收集框：提交或跳过
 */
public interface CommitOrJumpVisitorInfo {

    void jump();

    void commit();
}
