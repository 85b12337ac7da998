package com.dravadex.yunduoketang.view.typeEnum;

/**
 * The question bank's exam types: 1 certificate, 2 random, 3 pay (paid marking).
 */
public enum YdTk2ExamTypeEnum {
    EXAM_STATE_CERTIFICATE(1, "证书考试"),
    EXAM_STATE_RANDOM(2, "随机抽题考试"),
    EXAM_STATE_PAY(3, "付费批卷考试");

    private final int code;
    private final String name;

    YdTk2ExamTypeEnum(int code, String name) {
        this.code = code;
        this.name = name;
    }

    /**
     * The type's name for the code; "考试" for an unknown code.
     */
    public static String getTypeEnumByName(int code) {
        for (YdTk2ExamTypeEnum type : values()) {
            if (type.code == code) {
                return type.name;
            }
        }
        return "考试";
    }

    public int getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
