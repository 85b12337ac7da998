/*
 * Builds one DAO for each of the 23 entity types from the table configs that DaoMaster registered,
 * and gives callers typed getters for them. The constructor works in three passes that must stay
 * in this order. First, each config is copied and given its own identity scope. Second, each DAO
 * is built from its copy with this session as its owner. Third, each DAO is registered under its
 * entity class, so the base session's generic calls that take an entity object can find the right
 * DAO. All fields are final and set only in the constructor, so a session's DAOs and caches live
 * exactly as long as the session.
 */
package com.dravadex.yunduoketang.database.dao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import com.dravadex.yunduoketang.database.bean.AdInfo;
import com.dravadex.yunduoketang.database.bean.Company;
import com.dravadex.yunduoketang.database.bean.Course;
import com.dravadex.yunduoketang.database.bean.CourseList;
import com.dravadex.yunduoketang.database.bean.DownLoadVideo;
import com.dravadex.yunduoketang.database.bean.InviteConfigBean;
import com.dravadex.yunduoketang.database.bean.MenuBarBean;
import com.dravadex.yunduoketang.database.bean.OpenCourse;
import com.dravadex.yunduoketang.database.bean.QaHistory;
import com.dravadex.yunduoketang.database.bean.QaSaveData;
import com.dravadex.yunduoketang.database.bean.School;
import com.dravadex.yunduoketang.database.bean.SearchHistory;
import com.dravadex.yunduoketang.database.bean.SearchSubjectHistory;
import com.dravadex.yunduoketang.database.bean.SubmitStudyProgressBean;
import com.dravadex.yunduoketang.database.bean.SysConfigService;
import com.dravadex.yunduoketang.database.bean.TemplateStyle;
import com.dravadex.yunduoketang.database.bean.TikuTopicConfig;
import com.dravadex.yunduoketang.database.bean.Tk2UnLoginSubject;
import com.dravadex.yunduoketang.database.bean.MarqueeBean;
import com.dravadex.yunduoketang.database.bean.DownLoadVideoPermission;
import com.dravadex.yunduoketang.database.bean.LessonsBean;
import com.dravadex.yunduoketang.database.bean.VideoCourseBean;
import com.dravadex.yunduoketang.database.bean.UserInfo;

/**
 * The app's database session (greenDAO): one DAO per entity, each registered for its entity class so
 * that insertOrReplace(Object) and the other entity-typed calls find it. Laid out as greenDAO's
 * generator writes it.
 *
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies of DaoMaster's configs. Each one carries the identity scope for its
     * table, so entities cached by one session are not seen by another.
     */
    private final DaoConfig adInfoDaoConfig;
    private final DaoConfig companyDaoConfig;
    private final DaoConfig schoolDaoConfig;
    private final DaoConfig sysConfigServiceDaoConfig;
    private final DaoConfig tikuTopicConfigDaoConfig;
    private final DaoConfig inviteConfigBeanDaoConfig;
    private final DaoConfig templateStyleDaoConfig;
    private final DaoConfig menuBarBeanDaoConfig;
    private final DaoConfig userInfoDaoConfig;
    private final DaoConfig searchHistoryDaoConfig;
    private final DaoConfig searchSubjectHistoryDaoConfig;
    private final DaoConfig courseDaoConfig;
    private final DaoConfig courseListDaoConfig;
    private final DaoConfig openCourseDaoConfig;
    private final DaoConfig qaSaveDataDaoConfig;
    private final DaoConfig qaHistoryDaoConfig;
    private final DaoConfig downLoadVideoDaoConfig;
    private final DaoConfig submitStudyProgressBeanDaoConfig;
    private final DaoConfig tk2UnLoginSubjectDaoConfig;
    private final DaoConfig marqueeBeanDaoConfig;
    private final DaoConfig downLoadVideoPermissionDaoConfig;
    private final DaoConfig lessonsBeanDaoConfig;
    private final DaoConfig videoCourseBeanDaoConfig;

    /**
     * One DAO per entity type, built once in the constructor and shared by every caller of the
     * matching getter on this session.
     */
    private final AdInfoDao adInfoDao;
    private final CompanyDao companyDao;
    private final SchoolDao schoolDao;
    private final SysConfigServiceDao sysConfigServiceDao;
    private final TikuTopicConfigDao tikuTopicConfigDao;
    private final InviteConfigBeanDao inviteConfigBeanDao;
    private final TemplateStyleDao templateStyleDao;
    private final MenuBarBeanDao menuBarBeanDao;
    private final UserInfoDao userInfoDao;
    private final SearchHistoryDao searchHistoryDao;
    private final SearchSubjectHistoryDao searchSubjectHistoryDao;
    private final CourseDao courseDao;
    private final CourseListDao courseListDao;
    private final OpenCourseDao openCourseDao;
    private final QaSaveDataDao qaSaveDataDao;
    private final QaHistoryDao qaHistoryDao;
    private final DownLoadVideoDao downLoadVideoDao;
    private final SubmitStudyProgressBeanDao submitStudyProgressBeanDao;
    private final Tk2UnLoginSubjectDao tk2UnLoginSubjectDao;
    private final MarqueeBeanDao marqueeBeanDao;
    private final DownLoadVideoPermissionDao downLoadVideoPermissionDao;
    private final LessonsBeanDao lessonsBeanDao;
    private final VideoCourseBeanDao videoCourseBeanDao;

    /**
     * The type argument sets the identity scope for every table: DaoMaster.newSession() passes
     * IdentityScopeType.Session, while newSession(type) can pass another value such as None.
     * daoConfigMap must hold a config for each of the 23 DAO classes, which DaoMaster's
     * constructor registers. A missing entry makes get return null and the clone call throw
     * NullPointerException.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        // Hands the database to the base session, which runs its session-level calls against it.
        // The DAOs reach the database through their own configs.
        super(db);

        // Cloning leaves the map's shared config untouched, so initIdentityScope creates a scope
        // owned only by this session. Two sessions from the same DaoMaster therefore keep separate
        // caches; for example, the same AdInfo row loaded through each gives two distinct objects.
        adInfoDaoConfig = daoConfigMap.get(AdInfoDao.class).clone();
        adInfoDaoConfig.initIdentityScope(type);

        companyDaoConfig = daoConfigMap.get(CompanyDao.class).clone();
        companyDaoConfig.initIdentityScope(type);

        schoolDaoConfig = daoConfigMap.get(SchoolDao.class).clone();
        schoolDaoConfig.initIdentityScope(type);

        sysConfigServiceDaoConfig = daoConfigMap.get(SysConfigServiceDao.class).clone();
        sysConfigServiceDaoConfig.initIdentityScope(type);

        tikuTopicConfigDaoConfig = daoConfigMap.get(TikuTopicConfigDao.class).clone();
        tikuTopicConfigDaoConfig.initIdentityScope(type);

        inviteConfigBeanDaoConfig = daoConfigMap.get(InviteConfigBeanDao.class).clone();
        inviteConfigBeanDaoConfig.initIdentityScope(type);

        templateStyleDaoConfig = daoConfigMap.get(TemplateStyleDao.class).clone();
        templateStyleDaoConfig.initIdentityScope(type);

        menuBarBeanDaoConfig = daoConfigMap.get(MenuBarBeanDao.class).clone();
        menuBarBeanDaoConfig.initIdentityScope(type);

        userInfoDaoConfig = daoConfigMap.get(UserInfoDao.class).clone();
        userInfoDaoConfig.initIdentityScope(type);

        searchHistoryDaoConfig = daoConfigMap.get(SearchHistoryDao.class).clone();
        searchHistoryDaoConfig.initIdentityScope(type);

        searchSubjectHistoryDaoConfig = daoConfigMap.get(SearchSubjectHistoryDao.class).clone();
        searchSubjectHistoryDaoConfig.initIdentityScope(type);

        // The scope must exist before the DAO below is built, because each DAO takes its cache
        // from its config when constructed. The course and course-list tables follow the same
        // copy-then-scope step as the others.
        courseDaoConfig = daoConfigMap.get(CourseDao.class).clone();
        courseDaoConfig.initIdentityScope(type);

        courseListDaoConfig = daoConfigMap.get(CourseListDao.class).clone();
        courseListDaoConfig.initIdentityScope(type);

        openCourseDaoConfig = daoConfigMap.get(OpenCourseDao.class).clone();
        openCourseDaoConfig.initIdentityScope(type);

        qaSaveDataDaoConfig = daoConfigMap.get(QaSaveDataDao.class).clone();
        qaSaveDataDaoConfig.initIdentityScope(type);

        qaHistoryDaoConfig = daoConfigMap.get(QaHistoryDao.class).clone();
        qaHistoryDaoConfig.initIdentityScope(type);

        downLoadVideoDaoConfig = daoConfigMap.get(DownLoadVideoDao.class).clone();
        downLoadVideoDaoConfig.initIdentityScope(type);

        submitStudyProgressBeanDaoConfig = daoConfigMap.get(SubmitStudyProgressBeanDao.class).clone();
        submitStudyProgressBeanDaoConfig.initIdentityScope(type);

        tk2UnLoginSubjectDaoConfig = daoConfigMap.get(Tk2UnLoginSubjectDao.class).clone();
        tk2UnLoginSubjectDaoConfig.initIdentityScope(type);

        marqueeBeanDaoConfig = daoConfigMap.get(MarqueeBeanDao.class).clone();
        marqueeBeanDaoConfig.initIdentityScope(type);

        downLoadVideoPermissionDaoConfig = daoConfigMap.get(DownLoadVideoPermissionDao.class).clone();
        downLoadVideoPermissionDaoConfig.initIdentityScope(type);

        lessonsBeanDaoConfig = daoConfigMap.get(LessonsBeanDao.class).clone();
        lessonsBeanDaoConfig.initIdentityScope(type);
        videoCourseBeanDaoConfig = daoConfigMap.get(VideoCourseBeanDao.class).clone();
        videoCourseBeanDaoConfig.initIdentityScope(type);

        // Each DAO receives its cloned, already scoped config, which supplies its table statements
        // and identity scope, and takes this session as its owner. Moving these lines above the
        // config block would leave the fields unset and fail to compile, since they are final and
        // read here.
        adInfoDao = new AdInfoDao(adInfoDaoConfig, this);
        companyDao = new CompanyDao(companyDaoConfig, this);
        schoolDao = new SchoolDao(schoolDaoConfig, this);
        sysConfigServiceDao = new SysConfigServiceDao(sysConfigServiceDaoConfig, this);
        tikuTopicConfigDao = new TikuTopicConfigDao(tikuTopicConfigDaoConfig, this);
        inviteConfigBeanDao = new InviteConfigBeanDao(inviteConfigBeanDaoConfig, this);
        templateStyleDao = new TemplateStyleDao(templateStyleDaoConfig, this);
        menuBarBeanDao = new MenuBarBeanDao(menuBarBeanDaoConfig, this);
        userInfoDao = new UserInfoDao(userInfoDaoConfig, this);
        searchHistoryDao = new SearchHistoryDao(searchHistoryDaoConfig, this);
        searchSubjectHistoryDao = new SearchSubjectHistoryDao(searchSubjectHistoryDaoConfig, this);
        courseDao = new CourseDao(courseDaoConfig, this);
        courseListDao = new CourseListDao(courseListDaoConfig, this);
        openCourseDao = new OpenCourseDao(openCourseDaoConfig, this);
        qaSaveDataDao = new QaSaveDataDao(qaSaveDataDaoConfig, this);
        qaHistoryDao = new QaHistoryDao(qaHistoryDaoConfig, this);
        downLoadVideoDao = new DownLoadVideoDao(downLoadVideoDaoConfig, this);
        submitStudyProgressBeanDao = new SubmitStudyProgressBeanDao(submitStudyProgressBeanDaoConfig, this);
        tk2UnLoginSubjectDao = new Tk2UnLoginSubjectDao(tk2UnLoginSubjectDaoConfig, this);
        marqueeBeanDao = new MarqueeBeanDao(marqueeBeanDaoConfig, this);
        downLoadVideoPermissionDao = new DownLoadVideoPermissionDao(downLoadVideoPermissionDaoConfig, this);
        lessonsBeanDao = new LessonsBeanDao(lessonsBeanDaoConfig, this);
        videoCourseBeanDao = new VideoCourseBeanDao(videoCourseBeanDaoConfig, this);

        // Maps each entity class to its DAO, so session calls that take an entity object, such as
        // insert(Object) or delete(Object), look up the DAO by the object's class. An entity type
        // left out here would make those calls fail for it.
        registerDao(AdInfo.class, adInfoDao);
        registerDao(Company.class, companyDao);
        registerDao(School.class, schoolDao);
        registerDao(SysConfigService.class, sysConfigServiceDao);
        registerDao(TikuTopicConfig.class, tikuTopicConfigDao);
        registerDao(InviteConfigBean.class, inviteConfigBeanDao);
        registerDao(TemplateStyle.class, templateStyleDao);
        registerDao(MenuBarBean.class, menuBarBeanDao);
        registerDao(UserInfo.class, userInfoDao);
        registerDao(SearchHistory.class, searchHistoryDao);
        registerDao(SearchSubjectHistory.class, searchSubjectHistoryDao);
        registerDao(Course.class, courseDao);
        registerDao(CourseList.class, courseListDao);
        registerDao(OpenCourse.class, openCourseDao);
        registerDao(QaSaveData.class, qaSaveDataDao);
        registerDao(QaHistory.class, qaHistoryDao);
        registerDao(DownLoadVideo.class, downLoadVideoDao);
        registerDao(SubmitStudyProgressBean.class, submitStudyProgressBeanDao);
        registerDao(Tk2UnLoginSubject.class, tk2UnLoginSubjectDao);
        registerDao(MarqueeBean.class, marqueeBeanDao);
        registerDao(DownLoadVideoPermission.class, downLoadVideoPermissionDao);
        registerDao(LessonsBean.class, lessonsBeanDao);
        registerDao(VideoCourseBean.class, videoCourseBeanDao);
    }

    /**
     * Each getter returns the DAO built in the constructor, never a new one, so repeated calls on
     * one session share one identity scope.
     */
    public AdInfoDao getAdInfoDao() {
        return adInfoDao;
    }

    public CompanyDao getCompanyDao() {
        return companyDao;
    }

    public SchoolDao getSchoolDao() {
        return schoolDao;
    }

    public SysConfigServiceDao getSysConfigServiceDao() {
        return sysConfigServiceDao;
    }

    public TikuTopicConfigDao getTikuTopicConfigDao() {
        return tikuTopicConfigDao;
    }

    public InviteConfigBeanDao getInviteConfigBeanDao() {
        return inviteConfigBeanDao;
    }

    public TemplateStyleDao getTemplateStyleDao() {
        return templateStyleDao;
    }

    public MenuBarBeanDao getMenuBarBeanDao() {
        return menuBarBeanDao;
    }

    /**
     * Returns the session's single UserInfo DAO, so user data loaded through it is cached in this
     * session's scope like every other table.
     */
    public UserInfoDao getUserInfoDao() {
        return userInfoDao;
    }

    public SearchHistoryDao getSearchHistoryDao() {
        return searchHistoryDao;
    }

    public SearchSubjectHistoryDao getSearchSubjectHistoryDao() {
        return searchSubjectHistoryDao;
    }

    public CourseDao getCourseDao() {
        return courseDao;
    }

    public CourseListDao getCourseListDao() {
        return courseListDao;
    }

    public OpenCourseDao getOpenCourseDao() {
        return openCourseDao;
    }

    public QaSaveDataDao getQaSaveDataDao() {
        return qaSaveDataDao;
    }

    public QaHistoryDao getQaHistoryDao() {
        return qaHistoryDao;
    }

    public DownLoadVideoDao getDownLoadVideoDao() {
        return downLoadVideoDao;
    }

    public SubmitStudyProgressBeanDao getSubmitStudyProgressBeanDao() {
        return submitStudyProgressBeanDao;
    }

    public Tk2UnLoginSubjectDao getTk2UnLoginSubjectDao() {
        return tk2UnLoginSubjectDao;
    }

    public MarqueeBeanDao getMarqueeBeanDao() {
        return marqueeBeanDao;
    }

    public DownLoadVideoPermissionDao getDownLoadVideoPermissionDao() {
        return downLoadVideoPermissionDao;
    }

    public LessonsBeanDao getLessonsBeanDao() {
        return lessonsBeanDao;
    }

    /**
     * Last of the typed getters. Adding an entity means adding a config field, a DAO field, a
     * clone-and-scope step, a construction, a registerDao call and a getter here, plus matching
     * entries in DaoMaster's three lists.
     */
    public VideoCourseBeanDao getVideoCourseBeanDao() {
        return videoCourseBeanDao;
    }

}
