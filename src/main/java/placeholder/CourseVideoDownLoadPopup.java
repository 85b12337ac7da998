// Placeholder, kept outside its package folder on purpose: the first commit's
// com/dravadex/yunduoketang/view/popup/CourseVideoDownLoadPopup.java is still excluded from the build
// (it needs the download issue's work). The course detail's presenter only keeps a reference to
// one; this plain holder lets it compile. The download issue deletes this file and brings the
// real popup in.
package com.dravadex.yunduoketang.view.popup;

import com.dravadex.yunduoketang.database.bean.DownLoadVideo;
import com.dravadex.yunduoketang.database.dao.DaoSession;
import com.mellano.edu.view.activity.course.MeetCourseDetailBaseActivity;

import java.util.List;

/**
 * The chapter download popup of a course detail: the lessons it was made for.
 */
public class CourseVideoDownLoadPopup {

    private final List<DownLoadVideo> data;

    public CourseVideoDownLoadPopup(DaoSession mDaoSession, MeetCourseDetailBaseActivity context, List<DownLoadVideo> data) {
        this.data = data;
    }

    public void dismiss() {
    }
}
