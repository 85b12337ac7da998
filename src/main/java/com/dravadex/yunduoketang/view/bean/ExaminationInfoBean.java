/*
 * Carries the signup/data reply for one proxy registration: flag and msg give the outcome, and
 * data holds the registration item and the form fields to fill. Each field names its type and
 * options and carries what the user already entered, as text values or as uploaded files.
 * FileValuesBean is the same type ExaminationInfoSaveBody uses to send files back in the save
 * request.
 */
package com.dravadex.yunduoketang.view.bean;

import java.util.List;

/**
 * 一条代报考的信息（signup/data 的回复）：报考项目和要填写的字段。
 */
public class ExaminationInfoBean {

    private int flag;

    private String msg;

    /**
     * Null unless the reply carries data, so read flag before touching it.
     */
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

        private ItemBean item;

        private List<FieldsBean> fields;

        public ItemBean getItem() {
            return item;
        }

        public List<FieldsBean> getFields() {
            return fields;
        }

        /**
         * 报考项目：类型（1、2 课程代报考，3 独立代报考）、材料是否齐全、是否已完成。
         */
        public static class ItemBean {

            private int signUpType;

            private int infoFlag;

            private int signUpFlag;

            private String signUpName;

            public int getSignUpType() {
                return signUpType;
            }

            public int getInfoFlag() {
                return infoFlag;
            }

            public int getSignUpFlag() {
                return signUpFlag;
            }

            public String getSignUpName() {
                return signUpName;
            }
        }

        /**
         * 一个字段：类型、名称、是否必填（1 必填）、可选项、已填的值和已上传的文件。
         */
        public static class FieldsBean {

            private long fieldId;

            private String fieldType;

            private String fieldName;

            private int required;

            /**
             * options lists the choices a field offers. fieldValues holds the entered values and
             * is a list, so one field can carry several of them.
             */
            private List<String> options;

            private List<String> fieldValues;

            /**
             * The files already uploaded for this field, each pairing the stored address with the
             * name shown to the user.
             */
            private List<FileValuesBean> fileValues;

            public long getFieldId() {
                return fieldId;
            }

            public String getFieldType() {
                return fieldType;
            }

            public String getFieldName() {
                return fieldName;
            }

            public int getRequired() {
                return required;
            }

            public List<String> getOptions() {
                return options;
            }

            public List<String> getFieldValues() {
                return fieldValues;
            }

            public List<FileValuesBean> getFileValues() {
                return fileValues;
            }

            /**
             * 上传后的文件：地址和文件名。
             */
            public static class FileValuesBean {

                private String filePath;

                private String fileName;

                /**
                 * The client builds entries with this constructor after an upload. The same type
                 * travels back in ExaminationInfoBody.fileValues when signup/save is sent.
                 */
                public FileValuesBean(String filePath, String fileName) {
                    this.filePath = filePath;
                    this.fileName = fileName;
                }

                public String getFilePath() {
                    return filePath;
                }

                public String getFileName() {
                    return fileName;
                }
            }
        }
    }
}
