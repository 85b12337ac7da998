package com.dravadex.yunduoketang.util;

import com.dravadex.yunduoketang.YunApplation;
import com.dravadex.yunduoketang.basemodule.util.CheckUtil;
import com.dravadex.yunduoketang.database.bean.Tk2UnLoginSubject;
import com.dravadex.yunduoketang.database.dao.Tk2UnLoginSubjectDao;

import java.util.List;

/**
 * Static queries over the question-bank practice a visitor does before signing in (one
 * Tk2UnLoginSubject row per practised part of a subject), kept in the app's database.
 */
public class SqlUtilsTk2 {

    private static Tk2UnLoginSubjectDao getDao() {
        return YunApplation.getYunApplation().getMDaoSession().getTk2UnLoginSubjectDao();
    }

    /**
     * Stores the visitor's practice of one part of a subject. A record of the same subject, type
     * and chapter, section or paper is replaced, so each part keeps only its latest result.
     */
    public static void insert(Tk2UnLoginSubject subject) {
        if (CheckUtil.isEmpty(subject)) {
            return;
        }
        Tk2UnLoginSubjectDao dao = getDao();
        if (subject.getId() == null) {
            List<Tk2UnLoginSubject> same = dao.queryBuilder()
                    .where(Tk2UnLoginSubjectDao.Properties.UserId.le(0),
                            Tk2UnLoginSubjectDao.Properties.SubjectId.eq(subject.getSubjectId()),
                            Tk2UnLoginSubjectDao.Properties.ExerciseType.eq(subject.getExerciseType()),
                            Tk2UnLoginSubjectDao.Properties.ChapterId.eq(subject.getChapterId()),
                            Tk2UnLoginSubjectDao.Properties.SectionId.eq(subject.getSectionId()),
                            Tk2UnLoginSubjectDao.Properties.PaperId.eq(subject.getPaperId()))
                    .limit(1)
                    .list();
            if (CheckUtil.isNotEmpty(same)) {
                subject.setId(same.get(0).getId());
            }
        }
        dao.insertOrReplace(subject);
    }

    /**
     * How many questions the visitor has answered on this device, over all subjects.
     */
    public static int getFinishCount() {
        List<Tk2UnLoginSubject> list = getDao().queryBuilder()
                .where(Tk2UnLoginSubjectDao.Properties.UserId.le(0))
                .list();
        int count = 0;
        for (Tk2UnLoginSubject subject : list) {
            count += subject.getFinishCount();
        }
        return count;
    }
}
