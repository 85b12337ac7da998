package com.dravadex.yunduoketang.view.bean;

import java.util.List;

/**
 * 完善学生信息 (student/perfectStudentInfo): flag 0 with the fields the school asks the student
 * to fill, each with its current value; an empty list when nothing is left to fill.
 */
public class PerfectInfoBean {

    private int flag;

    private String msg;

    private DataBean data;

    public int getFlag() {
        return flag;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<FieldsBean> fields;

        public List<FieldsBean> getFields() {
            return fields;
        }
    }

    /**
     * One field: fieldCode is the key it is saved under, fieldType "text" or "mobile" (a phone
     * number is changed only after the current one is checked by SMS), required 1 when it must be
     * filled.
     */
    public static class FieldsBean {

        private String fieldCode;

        private String fieldName;

        private String fieldType;

        private int required;

        private String value;

        public String getFieldCode() {
            return fieldCode;
        }

        public String getFieldName() {
            return fieldName;
        }

        public String getFieldType() {
            return fieldType;
        }

        public int getRequired() {
            return required;
        }

        public String getValue() {
            return value;
        }
    }
}
