/*
 * Builds the signup/save request. The caller creates it with the token and the registration id,
 * then appends one ExaminationInfoBody per field to the list returned by getFields. Each body's
 * value or file list is filled the same way, through its live getter lists.
 */
package com.dravadex.yunduoketang.view.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * signup/save 的请求体：令牌、代报考id和每个字段填写的内容。
 */
public class ExaminationInfoSaveBody {

    private String token;

    private int signUpUserId;

    /**
     * Starts empty, and getFields returns this same list, so adding through the getter is the only
     * way fields get into the request.
     */
    private List<ExaminationInfoBody> fields = new ArrayList<>();

    public ExaminationInfoSaveBody(String token, int signUpUserId) {
        this.token = token;
        this.signUpUserId = signUpUserId;
    }

    public List<ExaminationInfoBody> getFields() {
        return fields;
    }

    /**
     * 一个字段填写的值或上传的文件。
     */
    public static class ExaminationInfoBody {

        private long fieldId;

        private List<String> fieldValues = new ArrayList<>();

        private List<ExaminationInfoBean.DataBean.FieldsBean.FileValuesBean> fileValues = new ArrayList<>();

        public ExaminationInfoBody(long fieldId) {
            this.fieldId = fieldId;
        }

        public long getFieldId() {
            return fieldId;
        }

        public List<String> getFieldValues() {
            return fieldValues;
        }

        public List<ExaminationInfoBean.DataBean.FieldsBean.FileValuesBean> getFileValues() {
            return fileValues;
        }
    }
}
