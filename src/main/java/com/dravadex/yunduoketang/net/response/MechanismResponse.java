/*
 * Carries the parsed company reply: flag and msg report the outcome, and the nested Data holds the
 * company, its list of schools, the default school and the resolved school id. Every field is read
 * only through getters.
 */
package com.dravadex.yunduoketang.net.response;

import com.dravadex.yunduoketang.database.bean.Company;
import com.dravadex.yunduoketang.database.bean.School;

import java.util.List;

/**
 * Reply of company/getCurrtCompany: the company, its schools, the default school and the school
 * the request resolved to (0 when none).
 */
public class MechanismResponse {

    private int flag;

    private String msg;

    private Data data;

    public int getFlag() {
        return flag;
    }

    public String getMsg() {
        return msg;
    }

    public Data getData() {
        return data;
    }

    public static class Data {

        private Company company;

        /**
         * A primitive long, so when the reply leaves it unset it reads as 0, the value that means
         * no school.
         */
        private long schoolId;

        private School defaultSchool;

        private List<School> school;

        public Company getCompany() {
            return company;
        }

        public long getSchoolId() {
            return schoolId;
        }

        public School getDefaultSchool() {
            return defaultSchool;
        }

        public List<School> getSchool() {
            return school;
        }
    }
}
