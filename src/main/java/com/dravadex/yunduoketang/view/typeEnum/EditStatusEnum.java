package com.dravadex.yunduoketang.view.typeEnum;

/**
 * Whether a list is browsed (NORMAL) or its rows are being chosen (EDITED).
 */
public enum EditStatusEnum {
    NORMAL,
    EDITED
}
