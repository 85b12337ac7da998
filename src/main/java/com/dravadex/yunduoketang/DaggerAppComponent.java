/*
 * Implements AppComponent: each inject method calls the matching MembersInjector helpers with
 * values from a single AppModule, and the getters build their results the same way. Because
 * AppModule's net manager, DAO session and context come from YunApplation, every injected screen
 * and service shares those instances, while presenters, NetTikuManager and CourseManager are new
 * on each call. The component is made only through builder().build(), and its providers need
 * YunApplation.onCreate to have set the application's fields first.
 */
package com.dravadex.yunduoketang;

import com.dravadex.yunduoketang.data.CourseManager;
import com.dravadex.yunduoketang.net.NetTikuManager;
import com.dravadex.yunduoketang.service.YunduoSubimtStudyProgresdService;
import com.dravadex.yunduoketang.service.YunduoSubimtStudyProgresdService_MembersInjector;
import com.mellano.edu.view.activity.CaptureActivity;
import com.mellano.edu.view.activity.CaptureActivity_MembersInjector;
import com.mellano.edu.view.activity.ChangeIphoneInfoActivity;
import com.mellano.edu.view.activity.ChangeIphoneInfoActivity_MembersInjector;
import com.mellano.edu.view.activity.ExaminationInfoActivity;
import com.mellano.edu.view.activity.ExaminationInfoActivity_MembersInjector;
import com.mellano.edu.view.activity.ExaminationInfoDetailActivity;
import com.mellano.edu.view.activity.ExaminationInfoDetailActivity_MembersInjector;
import com.mellano.edu.view.activity.ExaminationInfoListActivity;
import com.mellano.edu.view.activity.ExaminationInfoListActivity_MembersInjector;
import com.mellano.edu.view.activity.ShowActivity;
import com.mellano.edu.view.activity.ShowActivity_MembersInjector;
import com.mellano.edu.view.activity.login.ControlPresenter;
import com.mellano.edu.view.activity.login.LoginNewActivity;
import com.mellano.edu.view.activity.login.LoginNewActivity_MembersInjector;
import com.mellano.edu.view.activity.mine.ModifyUserInfoActivity;
import com.mellano.edu.view.activity.mine.ModifyUserInfoActivity_MembersInjector;
import com.mellano.edu.view.activity.mine.MsgDetailActivity;
import com.mellano.edu.view.activity.CacheManageActivity;
import com.mellano.edu.view.activity.CacheManageActivity_MembersInjector;
import com.mellano.edu.view.activity.newCache.CacheManageActivity2;
import com.mellano.edu.view.activity.cc.SpeedIjkMediaPlayActivity;
import com.mellano.edu.view.activity.cc.SpeedIjkMediaPlayActivity_MembersInjector;
import com.mellano.edu.view.activity.video.PolyvPlayerActivity;
import com.mellano.edu.view.activity.video.PolyvPlayerActivity_MembersInjector;
import com.mellano.edu.view.activity.newCache.CacheManageActivity2_MembersInjector;
import com.mellano.edu.view.activity.mine.myHomeWork.MyHomeWorkDetailActivity;
import com.mellano.edu.view.activity.mine.myHomeWork.MyHomeWorkDetailActivity_MembersInjector;
import com.mellano.edu.view.activity.replayeCache.ReplayCacheManageActivity;
import com.mellano.edu.view.activity.replayeCache.ReplayCacheManageActivity_MembersInjector;
import com.mellano.edu.view.activity.replayeCache.presenter.ReplayCacheManagePresenter_Factory;
import com.mellano.edu.view.activity.mine.myHomeWork.MyWorkToExaminationDetailActivity;
import com.mellano.edu.view.activity.mine.myHomeWork.MyWorkToExaminationDetailActivity_MembersInjector;
import com.mellano.edu.view.activity.presenter.ExaminationInfoDetailPresenter_Factory;
import com.mellano.edu.view.activity.presenter.ExaminationInfoPresenter_Factory;
import com.mellano.edu.view.activity.presenter.ExaminationListInfoPresenter_Factory;
import com.mellano.edu.view.activity.presenter.ModifyUserInfoPresenter_Factory;
import com.mellano.edu.view.activity.presenter.MyHomeWorkDetailPresenter_Factory;
import com.mellano.edu.view.activity.presenter.MyWorkToExaminationPresenter;

/**
 * AppComponent as Dagger's compiler would write it (the processor does not run in this build).
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * The one module every provider call goes through; set once by the constructor.
   */
  private final AppModule appModule;

  /**
   * Private, so the Builder is the only way to create a component.
   */
  private DaggerAppComponent(AppModule appModule) {
    this.appModule = appModule;
  }

  /**
   * Starts an empty Builder; YunApplation chains build() straight after it.
   */
  public static Builder builder() {
    return new Builder();
  }

  @Override
  public void inject(ShowActivity activity) {
    // Both members are set straight from the application's own NetManager and DaoSession, so this
    // screen sees the same objects as every other injected class.
    ShowActivity_MembersInjector.injectMNetManager(activity, appModule.provideNetManager());
    ShowActivity_MembersInjector.injectMDaoSession(activity, appModule.provideDaoSession());
  }

  @Override
  public void inject(LoginNewActivity activity) {
    // A new ControlPresenter is built on each inject with the shared net manager and DAO session,
    // and the activity's own DAO session member gets that same session.
    LoginNewActivity_MembersInjector.injectMPresenter(activity,
        new ControlPresenter(appModule.provideNetManager(), appModule.provideDaoSession()));
    LoginNewActivity_MembersInjector.injectMDaoSession(activity, appModule.provideDaoSession());
  }

  @Override
  public void inject(CaptureActivity activity) {
    CaptureActivity_MembersInjector.injectMNetManager(activity, appModule.provideNetManager());
    CaptureActivity_MembersInjector.injectMDaoSession(activity, appModule.provideDaoSession());
  }

  @Override
  public void inject(ChangeIphoneInfoActivity activity) {
    ChangeIphoneInfoActivity_MembersInjector.injectMDaoSession(activity, appModule.provideDaoSession());
    ChangeIphoneInfoActivity_MembersInjector.injectMNetManager(activity, appModule.provideNetManager());
  }

  @Override
  public void inject(YunduoSubimtStudyProgresdService service) {
    // The service receives the same DAO session and net manager as the screens, so it works on the
    // same database session they do.
    YunduoSubimtStudyProgresdService_MembersInjector.injectMDaoSession(service, appModule.provideDaoSession());
    YunduoSubimtStudyProgresdService_MembersInjector.injectMNetManager(service, appModule.provideNetManager());
  }

  /**
   * Left empty: MsgDetailActivity gets nothing from this component, so any field it expects to be
   * injected stays as it was.
   */
  @Override
  public void inject(MsgDetailActivity activity) {
  }

  @Override
  public void inject(CacheManageActivity activity) {
    CacheManageActivity_MembersInjector.injectMDaoSession(activity, appModule.provideDaoSession());
    CacheManageActivity_MembersInjector.injectMNetManager(activity, appModule.provideNetManager());
  }

  @Override
  public void inject(CacheManageActivity2 activity) {
    CacheManageActivity2_MembersInjector.injectMDaoSession(activity, appModule.provideDaoSession());
    CacheManageActivity2_MembersInjector.injectMNetManager(activity, appModule.provideNetManager());
  }

  @Override
  public void inject(SpeedIjkMediaPlayActivity activity) {
    SpeedIjkMediaPlayActivity_MembersInjector.injectMDaoSession(activity, appModule.provideDaoSession());
    SpeedIjkMediaPlayActivity_MembersInjector.injectMNetManager(activity, appModule.provideNetManager());
  }

  @Override
  public void inject(PolyvPlayerActivity activity) {
    // Only the DAO session is set here, unlike the other cache and player screens, which also
    // receive the net manager.
    PolyvPlayerActivity_MembersInjector.injectMDaoSession(activity, appModule.provideDaoSession());
  }

  @Override
  public void inject(ModifyUserInfoActivity activity) {
    // The presenter is made through its factory's newInstance with the two shared objects, and
    // then the same objects are set on the activity, so presenter and screen use one DAO session
    // and one net manager.
    ModifyUserInfoActivity_MembersInjector.injectMPresenter(activity,
        ModifyUserInfoPresenter_Factory.newInstance(appModule.provideNetManager(), appModule.provideDaoSession()));
    ModifyUserInfoActivity_MembersInjector.injectMDaoSession(activity, appModule.provideDaoSession());
    ModifyUserInfoActivity_MembersInjector.injectMNetManager(activity, appModule.provideNetManager());
  }

  @Override
  public void inject(ExaminationInfoListActivity activity) {
    // Same pattern as ModifyUserInfoActivity: the presenter comes from its factory, then the DAO
    // session and net manager are set on the screen.
    ExaminationInfoListActivity_MembersInjector.injectMPresenter(activity,
        ExaminationListInfoPresenter_Factory.newInstance(appModule.provideNetManager(), appModule.provideDaoSession()));
    ExaminationInfoListActivity_MembersInjector.injectMDaoSession(activity, appModule.provideDaoSession());
    ExaminationInfoListActivity_MembersInjector.injectMNetManager(activity, appModule.provideNetManager());
  }

  @Override
  public void inject(ExaminationInfoDetailActivity activity) {
    ExaminationInfoDetailActivity_MembersInjector.injectMPresenter(activity,
        ExaminationInfoDetailPresenter_Factory.newInstance(appModule.provideNetManager(), appModule.provideDaoSession()));
    ExaminationInfoDetailActivity_MembersInjector.injectMDaoSession(activity, appModule.provideDaoSession());
    ExaminationInfoDetailActivity_MembersInjector.injectMNetManager(activity, appModule.provideNetManager());
  }

  @Override
  public void inject(ExaminationInfoActivity activity) {
    ExaminationInfoActivity_MembersInjector.injectMPresenter(activity,
        ExaminationInfoPresenter_Factory.newInstance(appModule.provideNetManager(), appModule.provideDaoSession()));
    ExaminationInfoActivity_MembersInjector.injectMDaoSession(activity, appModule.provideDaoSession());
    ExaminationInfoActivity_MembersInjector.injectMNetManager(activity, appModule.provideNetManager());
  }

  @Override
  public void inject(MyWorkToExaminationDetailActivity activity) {
    // Only the presenter is injected here, built with its constructor instead of a factory; the
    // activity's other members stay untouched.
    MyWorkToExaminationDetailActivity_MembersInjector.injectPresenter(activity,
        new MyWorkToExaminationPresenter(appModule.provideNetManager(), appModule.provideDaoSession()));
  }

  @Override
  public void inject(MyHomeWorkDetailActivity activity) {
    // Only the presenter is set; it gets the shared net manager and DAO session.
    MyHomeWorkDetailActivity_MembersInjector.injectPresenter(activity,
        MyHomeWorkDetailPresenter_Factory.newInstance(appModule.provideNetManager(), appModule.provideDaoSession()));
  }

  @Override
  public void inject(ReplayCacheManageActivity activity) {
    // Three members are set: a new presenter from its factory, then the shared DAO session and net
    // manager.
    ReplayCacheManageActivity_MembersInjector.injectPresenter(activity,
        ReplayCacheManagePresenter_Factory.newInstance(appModule.provideNetManager(), appModule.provideDaoSession()));
    ReplayCacheManageActivity_MembersInjector.injectMDaoSession(activity, appModule.provideDaoSession());
    ReplayCacheManageActivity_MembersInjector.injectMNetManager(activity, appModule.provideNetManager());
  }

  @Override
  public NetTikuManager getNetTikuManager() {
    // Delegates to the unscoped provider, so two calls give two different NetTikuManager objects.
    return appModule.provideNetTikuManager();
  }

  @Override
  public CourseManager getCourseManager() {
    // A new CourseManager each time, holding the static application context that YunApplation set
    // in onCreate plus the shared net manager and DAO session; a caller that wants one instance
    // must keep it.
    return new CourseManager(appModule.provideContext(), appModule.provideNetManager(), appModule.provideDaoSession());
  }

  /**
   * Has no setter for the module, so the only way to get a component is build() with a module it
   * creates itself.
   */
  public static final class Builder {
    private AppModule appModule;

    private Builder() {
    }

    public AppComponent build() {
      // The field starts null, so the first build makes an AppModule; later builds on the same
      // Builder reuse it.
      if (appModule == null) {
        this.appModule = new AppModule();
      }
      return new DaggerAppComponent(appModule);
    }
  }
}
