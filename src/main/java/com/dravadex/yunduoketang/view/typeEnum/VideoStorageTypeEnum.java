/*
 * Names the service storing a course video and resolves a stored type string to it, falling back
 * to VIDEO_STORAGE_TYPE_OTHER.
 */
package com.dravadex.yunduoketang.view.typeEnum;

public enum VideoStorageTypeEnum {
    VIDEO_STORAGE_TYPE_BJY("VIDEO_STORAGE_TYPE_BJY", "百家云"),
    VIDEO_STORAGE_TYPE_BLVS("VIDEO_STORAGE_TYPE_BLVS", "保利威视"),
    VIDEO_STORAGE_TYPE_CC("VIDEO_STORAGE_TYPE_CC", "CC"),
    VIDEO_STORAGE_TYPE_LETV("VIDEO_STORAGE_TYPE_LETV", "乐视"),
    VIDEO_STORAGE_TYPE_SCORM("VIDEO_STORAGE_TYPE_SCORM", "SCORM课件"),
    VIDEO_STORAGE_TYPE_WLB("VIDEO_STORAGE_TYPE_WLB", "微录播"),
    VIDEO_STORAGE_TYPE_OTHER("VIDEO_STORAGE_TYPE_OTHER", "其他");

    private String name;
    private String desc;

    private VideoStorageTypeEnum(String name, String desc) {
        this.name = name;
        this.desc = desc;
    }

    /**
     * Each name equals its constant identifier and comparison ignores case, so
     * "video_storage_type_cc" returns VIDEO_STORAGE_TYPE_CC; null or unknown strings return
     * VIDEO_STORAGE_TYPE_OTHER.
     */
    public static VideoStorageTypeEnum getTypeEnumByName(String name) {
        for (VideoStorageTypeEnum dtEnum : VideoStorageTypeEnum.values()) {
            if (dtEnum.getName().equalsIgnoreCase(name)) {
                return dtEnum;
            }
        }

        return VideoStorageTypeEnum.VIDEO_STORAGE_TYPE_OTHER;

    }

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }
}
