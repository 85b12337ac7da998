package com.dravadex.yunduoketang.view.typeEnum;

/**
 * A lecture's file type, by the name the lesson list sends.
 */
public enum VideoFileTypeEnum {
    FILE_TYPE_VIDEO("video"),
    FILE_TYPE_AUDIO("audio"),
    FILE_TYPE_TEST("test"),
    FILE_TYPE_OTHER("other");

    private String name;

    VideoFileTypeEnum(String name) {
        this.name = name;
    }

    /**
     * Case-insensitive; "tests" is a test too. Null or unknown names give FILE_TYPE_OTHER.
     */
    public static VideoFileTypeEnum getTypeEnumByName(String name) {
        if ("tests".equalsIgnoreCase(name)) {
            return FILE_TYPE_TEST;
        }
        for (VideoFileTypeEnum typeEnum : values()) {
            if (typeEnum.name.equalsIgnoreCase(name)) {
                return typeEnum;
            }
        }
        return FILE_TYPE_OTHER;
    }

    public String getName() {
        return name;
    }
}
