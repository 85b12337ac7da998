/*
 * Callbacks for the two buttons of the exercise prompt dialog.
 */
package com.mellano.edu.view.fragment.video.inter;

/**
 * 课堂练习提示框：回听或做题
 */
public interface ExeOperation {

    void listenClass();

    void doExe();
}
