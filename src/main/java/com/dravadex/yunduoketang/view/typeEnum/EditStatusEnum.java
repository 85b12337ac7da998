package com.dravadex.yunduoketang.view.typeEnum;

/**
 * The states of a list that can be edited: shown as it is, or with its rows to choose for
 * deletion.
 */
public enum EditStatusEnum {
    NORMAL,
    EDITED
}
