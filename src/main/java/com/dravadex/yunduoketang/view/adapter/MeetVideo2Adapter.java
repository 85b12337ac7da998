/*
 * Shows a course as an expandable two-level list of chapter rows (type 0) and lecture rows (type
 * 1). The rows arrive as one flat MultiItemEntity list. The separate chapters list is used to find
 * a lecture's chapter from its parent position and to search for where to resume. A tap on a
 * chapter expands it, and a tap on a lecture posts a VideoItemCourseClickEvent pairing the lecture
 * with its chapter.
 */
package com.dravadex.yunduoketang.view.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dravadex.yunduoketang.R;
import com.dravadex.yunduoketang.net.response.bean.VideoCourseBean;
import com.dravadex.yunduoketang.net.response.bean.YunduoLecture;
import com.dravadex.yunduoketang.view.event.VideoItemCourseClickEvent;
import com.mellano.edu.view.activity.course.MeetCourseDetailBaseActivity;
import com.mellano.edu.view.fragment.MeetVideo2Fragment;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * A course's chapters, each opening to its lectures: name, length, 试听 for free ones and how far
 * the user got. A chapter whose name is needHideChapterName shows no name. A tap on a chapter
 * opens it; a tap on a lecture posts VideoItemCourseClickEvent.
 */
public class MeetVideo2Adapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    private final List<VideoCourseBean> chapters;
    private final String needHideChapterName;

    public MeetVideo2Adapter(MeetVideo2Fragment fragment, MeetCourseDetailBaseActivity activity, List<MultiItemEntity> data,
                             List<VideoCourseBean> chapters, String needHideChapterName) {
        super(data);
        this.chapters = chapters;
        this.needHideChapterName = needHideChapterName;
        // Each entity is drawn with the layout registered under its item type: 0 for the chapter
        // layout, 1 for the lecture layout.
        addItemType(0, R.layout.item_meet_video_chapter);
        addItemType(1, R.layout.item_meet_video_lecture);
        setOnItemClickListener((adapter, view, position) -> {
            MultiItemEntity item = getItem(position);
            if (item instanceof YunduoLecture) {
                YunduoLecture lecture = (YunduoLecture) item;
                // getParentPosition is used as an index into chapters, so that list must keep the
                // order the positions count in; a position outside it throws.
                EventBus.getDefault().post(new VideoItemCourseClickEvent(chapters.get(lecture.getParentPosition()), lecture));
            } else {
                // Anything that is not a YunduoLecture is treated as a chapter and expanded here,
                // without animation.
                expand(position, false);
            }
        });
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        if (item instanceof VideoCourseBean) {
            String name = ((VideoCourseBean) item).getName();
            // Only an exact match with needHideChapterName blanks the name; a null name is passed
            // through unchanged.
            helper.setText(R.id.tv_chapter_name, name != null && name.equals(needHideChapterName) ? "" : name);
            return;
        }
        YunduoLecture lecture = (YunduoLecture) item;
        helper.setText(R.id.tv_lecture_name, lecture.getLectureName());
        // A free lecture (freeFlag 1) shows 试听 and two spaces before its length; any other flag
        // shows the length alone.
        helper.setText(R.id.tv_lecture_time, (lecture.getFreeFlag() == 1 ? "试听  " : "") + lecture.getVideoTime());
        // studyStatus 3 reads 已学完 and 2 reads 学习中; any other value leaves the state empty.
        helper.setText(R.id.tv_lecture_state, lecture.getStudyStatus() == 3 ? "已学完"
                : lecture.getStudyStatus() == 2 ? "学习中" : "");
    }

    /**
     * The first lecture not studied to the end, with its chapter; null when all are.
     */
    public Object[] getUnFinishVideo() {
        // Walks the chapters and then their lectures in list order, skipping chapters with a null
        // lecture list. It returns the first lecture whose status is not 3 as {chapter, lecture},
        // the same pair a tap on that lecture would post.
        for (VideoCourseBean chapter : chapters) {
            if (chapter.getLectures() == null) {
                continue;
            }
            for (YunduoLecture lecture : chapter.getLectures()) {
                if (lecture.getStudyStatus() != 3) {
                    return new Object[]{chapter, lecture};
                }
            }
        }
        return null;
    }
}
