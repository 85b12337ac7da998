package com.dravadex.yunduoketang.view.typeEnum;

/**
 * A user's state of an exam, as the question bank reports it (examStatus).
 */
public enum YdTk2ExamStatusEnum {
    EXAM_ALL(0, "全部"),
    EXAM_PASS(1, "已通过"),
    EXAM_NO_PASS(2, "未通过"),
    EXAM_WAIT_EXAM(3, "待考试"),
    EXAM_INVALID(4, "已失效");

    private final int code;
    private final String desc;

    YdTk2ExamStatusEnum(int code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    /**
     * Unknown codes give EXAM_ALL.
     */
    public static YdTk2ExamStatusEnum getTypeEnumByCode(int code) {
        for (YdTk2ExamStatusEnum status : values()) {
            if (status.code == code) {
                return status;
            }
        }
        return EXAM_ALL;
    }

    public int getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }
}
