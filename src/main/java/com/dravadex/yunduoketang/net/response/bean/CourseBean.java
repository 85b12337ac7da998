package com.dravadex.yunduoketang.net.response.bean;

import com.dravadex.yunduoketang.basemodule.util.CheckUtil;

/**
 * A course as course/queryCourseDetail returns it (Gson): its commodity id and the study
 * percentages (0 to 100) at which a lecture counts as studied and as finished.
 */
public class CourseBean {

    private Integer comId;
    private String studyCountPercent;
    private String studyFinishPercent;

    public Integer getComId() {
        return comId;
    }

    public double getStudyCountPercentDouble() {
        return toDouble(studyCountPercent);
    }

    public double getStudyFinishPercentDouble() {
        return toDouble(studyFinishPercent);
    }

    /**
     * The server may send a percentage as a number or a string; a missing one counts as 0.
     */
    private static double toDouble(String value) {
        return CheckUtil.isEmpty(value) ? 0 : Double.parseDouble(value);
    }
}
