/*
 * Catalogues the kinds of exercise session, each with a key, a label, a numeric code, a mode of
 * "exercise", "exam" or empty, and a type of "isTest", "isExam" or empty. Lookups go from code to
 * constant and back, both defaulting to CHAPTER_EXERCISE_EXAM, code 2.
 */
package com.dravadex.yunduoketang.view.typeEnum;

import java.io.Serializable;

public enum YdTk2ExerciseTypeEnum implements Serializable {
    CHAPTER_EXERCISE("CHAPTER_EXERCISE", " 章节练习 ", 1,"exercise", "isTest"),//章节练习
    CHAPTER_EXERCISE_EXAM("CHAPTER_EXERCISE_EXAM", " 章节练习 ", 2,"exam", "isTest"),//章节练习

    SMART_EXERCISE("SMART_EXERCISE", "智能组卷", 3,"exam", "isTest"),// 智能组卷
    QUICK_EXERCISE("QUICK_EXERCISE", "快速做题", 4,"exam", "isTest"),// 快速做题

    SIMULATE_EXERCISE("SIMULATE_EXERCISE", "真题模拟", 5,"exam", "isExam"),//真题模拟
    EVERY_DAY_EXERCISE("EVERY_DAY_EXERCISE", "每日一练", 6,"exam", "isExam"),// 每日一练
    ORDER_EXERCISE("ORDER_EXERCISE", "顺序做题", 7,"exercise", "isTest"),// 顺序做题
    EXAM_CERT_EXERCISE("EXAM_CERT_EXERCISE", "证书考试", 8,"exam", "isExam"), // 证书考试
    EXAM_RANDOM_EXERCISE("EXAM_RANDOM_EXERCISE", "随机抽题考试", 9,"exam", ""),// 随机抽题考试
    EXAM_PAY_EXERCISE("EXAM_PAY_EXERCISE", "付费批卷", 10,"exam", ""),// 付费批卷

    WRONG_QUESTION_AGAIN("WRONG_QUESTION_AGAIN", "错题再做一次", 11,"", ""),// 错题再做一次
    WRONG_QUESTION_ANALYSIS("WRONG_QUESTION_ANALYSIS", "错题查看解析", 12,"", ""), // 错题查看解析

    COLLECT_QUESTION_ANALYSIS("COLLECT_QUESTION_AGAIN", "收藏查看解析", 13,"", ""), // 收藏查看解析

    AFTER_TEST_CHAPTER_EXERCISE("AFTER_TEST_CHAPTER_EXERCISE", "课后测验", 15,"exam", "isTest"),//课后测验
    AFTER_TEST_PAPER_EXERCISE("AFTER_TEST_PAPER_EXERCISE", "课后测验", 16,"exam", "isExam"), // 课后测验
    /**
     * Codes are unique and cover 1 to 19 but do not follow declaration order; lookups iterate
     * values() and compare codes, so order does not matter.
     */
    AFTER_HOMEWORK_PAPER_EXERCISE("AFTER_HOMEWORK_PAPER_EXERCISE", "课后作业", 14,"exam", "isExam"), // 课后作业

    AFTER_PRACTICE_CHAPTER_EXERCISE("TEST_CHAPTER_EXERCISE", "测验", 17,"exam", ""),//测验
    AFTER_PRACTICE_PAPER_EXERCISE("TEST_PAPER_EXERCISE", "测验", 18,"exam", ""), // 测验
    /**
     * This constant shares its key with AFTER_PRACTICE_PAPER_EXERCISE, so only the code tells them
     * apart.
     */
    COURSE_PRACTISE_EXERCISE("TEST_PAPER_EXERCISE", "随堂练习", 19,"exam", ""); // 随堂练习


    private String key;
    private String desc;
    private int code;
    private String mode;
    private String type;

    /**
     * Equal to the type string of the exam-typed constants, so getType() can be compared against
     * it.
     */
    public static final String ISEXAM = "isExam";
    public static final String ANALYSE = "analyse";
    public static final String WRONG = "wrong";


    YdTk2ExerciseTypeEnum(String key, String desc, int code, String mode, String type) {
        this.key = key;
        this.desc = desc;
        this.code = code;
        this.mode = mode;
        this.type = type;
    }


    /**
     * Linear search by code; an unknown code such as 20 returns CHAPTER_EXERCISE_EXAM.
     */
    public static YdTk2ExerciseTypeEnum getTypeEnumByCode(int code) {
        for (YdTk2ExerciseTypeEnum ytete : YdTk2ExerciseTypeEnum.values()) {
            if (ytete.getCode() == code) {
                return ytete;
            }
        }

        return YdTk2ExerciseTypeEnum.CHAPTER_EXERCISE_EXAM;
    }

    /**
     * Finds the constant by identity and returns its code, so any non-null argument gives its own
     * code; only null reaches the fallback 2.
     */
    public static int getCodeEnumByType(YdTk2ExerciseTypeEnum code) {
        for (YdTk2ExerciseTypeEnum ytete : YdTk2ExerciseTypeEnum.values()) {
            if (ytete == code) {
                return ytete.getCode();
            }
        }

        return YdTk2ExerciseTypeEnum.CHAPTER_EXERCISE_EXAM.getCode();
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

    /**
     * Setters change the shared enum constant, so a new desc, mode or type is seen by every user
     * of it for the rest of the process.
     */
    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
