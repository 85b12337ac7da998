package com.dravadex.yunduoketang.view.event;

/**
 * 开始做题: posted when an answering session (not a review of answers) opens.
 */
public class YdTK2TopicDone {
}
