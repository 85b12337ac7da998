/*
 * Defines question types with a numeric value and Chinese label, and resolves a type identifier to
 * a constant or its value, defaulting to the single-choice type with value 1.
 */
package com.dravadex.yunduoketang.view.typeEnum;

/**
 * 题目类型
 */

public enum YdTk2TopicType {
    TOPIC_TYPE_RADIO("TOPIC_TYPE_RADIO", 1, "单选题"),
    TOPIC_TYPE_MULTIPLE("TOPIC_TYPE_MULTIPLE", 2, "多选题"),
    TOPIC_TYPE_FILLING("TOPIC_TYPE_FILLING", 5, "填空题"),
    TOPIC_TYPE_CHOICE("TOPIC_TYPE_CHOICE", 7, "材料题"),
    TOPIC_TYPE_ANSWER("TOPIC_TYPE_ANSWER", 6, "问答"),
    TOPIC_TYPE_TRUE_FALSE("TOPIC_TYPE_TRUE_FALSE", 3, "判断题"),
    TOPIC_TYPE_UNDEFINED("TOPIC_TYPE_UNDEFINED", 4, "不定项选择题");


    private int value;
    private String name;
    private String desc;

    /**
     * Compares the built-in Enum.name(), not the name field, and is case-sensitive;
     * "TOPIC_TYPE_FILLING" gives 5 but "topic_type_filling" gives 1.
     */
    public static int getTypeValue(String key) {
        for (YdTk2TopicType type : YdTk2TopicType.values()) {

            if (type.name().equals(key)) {
                return type.value();
            }
        }

        return YdTk2TopicType.TOPIC_TYPE_RADIO.value();
    }

    /**
     * Same identifier match but ignoring case, so "topic_type_filling" returns TOPIC_TYPE_FILLING;
     * unknown or null returns TOPIC_TYPE_RADIO.
     */
    public static YdTk2TopicType getTypeByName(String name) {
        for (YdTk2TopicType type : YdTk2TopicType.values()) {
            if (type.name().equalsIgnoreCase(name)) {
                return type;
            }
        }

        return YdTk2TopicType.TOPIC_TYPE_RADIO;
    }

    private YdTk2TopicType(String name, int value, String desc) {
        this.value = value;
        this.name = name;
        this.desc = desc;
    }

    public String getName() {
        return name;
    }

    /**
     * Changes only the name field read by getName() and toString(); the lookups above keep using
     * name() and are unaffected.
     */
    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public int getValue() {
        return value;
    }

    @Override
    public String toString() {
        return name;
    }

    public int value() {
        return this.value;
    }
}
