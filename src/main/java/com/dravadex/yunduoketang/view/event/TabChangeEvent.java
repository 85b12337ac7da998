package com.dravadex.yunduoketang.view.event;

/**
 * The lessons on now changed: the course detail redraws its live hint.
 */
public class TabChangeEvent {
}
