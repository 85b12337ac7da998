/*
 * Status of a question on an answer card, with numeric codes 1 to 5 and a Chinese label.
 */
package com.dravadex.yunduoketang.view.typeEnum;

public enum YdTk2CardEnum {
    MODE_CORRECT("CORRECT", "正确", 1),
    MODE_WRONG("WRONG", "错误", 2),
    MODE_HALF_WRONG("HALF_WRONG", "半对", 3),
    MODE_DONE("DONE", "已做", 4),
    MODE_TODO("TODO", "未做", 5);

    private String key;
    private String desc;
    private int code;

    private YdTk2CardEnum(String key, String desc, int code) {
        this.key = key;
        this.desc = desc;
        this.code = code;
    }

    /**
     * Only the code is compared; any code outside 1 to 5, including 0, maps to MODE_TODO, so an
     * unset code shows as not done.
     */
    public static YdTk2CardEnum getTypeEnumByCode(int code) {
        for (YdTk2CardEnum ytce : YdTk2CardEnum.values()) {
            if (ytce.getCode() == code) {
                return ytce;
            }
        }

        return YdTk2CardEnum.MODE_TODO;
    }

    public int getCode() {
        return code;
    }

    public String getKey() {
        return key;
    }

    public String getDesc() {
        return desc;
    }

}
