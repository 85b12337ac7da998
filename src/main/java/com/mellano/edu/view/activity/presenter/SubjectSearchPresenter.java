package com.mellano.edu.view.activity.presenter;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dravadex.yunduoketang.YunApplation;
import com.dravadex.yunduoketang.database.bean.SearchSubjectHistory;
import com.dravadex.yunduoketang.database.dao.SearchSubjectHistoryDao;
import com.dravadex.yunduoketang.net.NetTikuManager;
import com.dravadex.yunduoketang.net.subsciber.ApiTikuSubscriber;
import com.dravadex.yunduoketang.view.bean.Tk2Bean;
import com.dravadex.yunduoketang.view.bean.Tk2ExerciseBean;
import com.dravadex.yunduoketang.view.bean.Tk2Subject;
import com.google.gson.JsonObject;
import com.mellano.edu.view.activity.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 题库科目: the user's subjects, searching the question banks by keyword (with the words searched
 * before), choosing a subject as the current one, and the current subject's exercises.
 */
public class SubjectSearchPresenter {

    private static final int HISTORY_SIZE = 10;

    private final BaseActivity activity;

    public SubjectSearchPresenter(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * 我的科目: the banks of the subjects the user chose; the current subject is checked.
     */
    public void loadMySubjects(final SubjectListCallback callback) {
        NetTikuManager.getApiDataNoCache("question/api/v1/front/subject/mine", new HashMap<>())
                .subscribe(new ApiTikuSubscriber<List<Tk2Bean>>(activity) {
                    @Override
                    protected void onHandleSuccess(List<Tk2Bean> banks) {
                        callback.onSubjects(banks == null ? new ArrayList<>() : banks);
                    }
                });
    }

    /**
     * The banks whose name or subjects' names hold the word; all banks for an empty word.
     */
    public void search(String word, final SubjectListCallback callback) {
        Map<String, String> map = new HashMap<>();
        map.put("keyword", word);
        NetTikuManager.getApiDataNoCache("question/api/v1/front/subject/list", map)
                .subscribe(new ApiTikuSubscriber<List<Tk2Bean>>(activity) {
                    @Override
                    protected void onHandleSuccess(List<Tk2Bean> banks) {
                        callback.onSubjects(banks == null ? new ArrayList<>() : banks);
                    }
                });
    }

    /**
     * Adds the subject to the user's and makes it the current one; done runs when the server
     * took it.
     */
    public void chooseSubject(Tk2Subject subject, final Runnable done) {
        JsonObject json = new JsonObject();
        json.addProperty("subjectId", subject.getId());
        NetTikuManager.postApiDataNoCache("question/api/v1/front/subject/choose", json)
                .subscribe(new ApiTikuSubscriber<Object>(activity) {
                    @Override
                    protected void onHandleSuccess(Object o) {
                        done.run();
                    }
                });
    }

    /**
     * The subject's exercises with the user's progress in each.
     */
    public void loadExercises(long subjectId, final ExerciseListCallback callback) {
        Map<String, String> map = new HashMap<>();
        map.put("subjectId", String.valueOf(subjectId));
        NetTikuManager.getApiDataNoCache("question/api/v1/front/subject/exercise", map)
                .subscribe(new ApiTikuSubscriber<List<Tk2ExerciseBean>>(activity) {
                    @Override
                    protected void onHandleSuccess(List<Tk2ExerciseBean> exercises) {
                        callback.onExercises(exercises == null ? new ArrayList<>() : exercises);
                    }
                });
    }

    /**
     * The words searched before, the latest first.
     */
    public List<String> getHistory() {
        List<String> words = new ArrayList<>();
        for (SearchSubjectHistory history : getHistoryDao().queryBuilder()
                .orderDesc(SearchSubjectHistoryDao.Properties.Id).limit(HISTORY_SIZE).list()) {
            words.add(history.getName());
        }
        return words;
    }

    /**
     * Keeps the word as the latest search; an earlier search of the same word is dropped.
     */
    public void saveHistory(String word) {
        SearchSubjectHistoryDao dao = getHistoryDao();
        dao.queryBuilder().where(SearchSubjectHistoryDao.Properties.Name.eq(word)).buildDelete()
                .executeDeleteWithoutDetachingEntities();
        SearchSubjectHistory history = new SearchSubjectHistory();
        history.setName(word);
        dao.insert(history);
    }

    private static SearchSubjectHistoryDao getHistoryDao() {
        return YunApplation.getYunApplation().getMDaoSession().getSearchSubjectHistoryDao();
    }

    /**
     * The banks as rows of Tk2SearchNetHistoryAdapter: each bank followed by its subjects, whose
     * parentPosition is the bank's row.
     */
    public static List<MultiItemEntity> toRows(List<Tk2Bean> banks) {
        List<MultiItemEntity> rows = new ArrayList<>();
        for (Tk2Bean bank : banks) {
            int parent = rows.size();
            rows.add(bank);
            for (Tk2Subject subject : bank.getSubjects()) {
                subject.setParentPosition(parent);
                rows.add(subject);
            }
        }
        return rows;
    }

    public interface SubjectListCallback {
        void onSubjects(List<Tk2Bean> banks);
    }

    public interface ExerciseListCallback {
        void onExercises(List<Tk2ExerciseBean> exercises);
    }

    /**
     * A host that takes the subject the user tapped.
     */
    public interface SubjectInterface {
        void onClickItemSubject(Tk2Bean bean, Tk2Subject subject);
    }

    /**
     * A search host: also takes a tapped bank name, which it searches for.
     */
    public interface SubjectSearchInterface extends SubjectInterface {
        void onClickItem(String kbName);
    }
}
