/*
 * Shows a full-screen, bottom-aligned settings sheet for the course video player as a four-column
 * grid. Each onStart rebuilds the item list from persisted Setting flags and the course data, and
 * it also registers with EventBus; onStop unregisters. Tapping an item does one of three things:
 * it toggles a persisted playback flag and posts a YunDuoPlayUiEvent, it opens the comments or Q&A
 * screen, the consultation dialog or the speed dialog, or it calls the download callback. Cycle
 * play and auto-continue are kept mutually exclusive both in storage and in the grid, and
 * speed-change events coming back over EventBus relabel the first item.
 */
package com.dravadex.yunduoketang.view.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mellano.edu.view.activity.course.CourseCommentsActivity;
import com.mellano.edu.view.activity.qa.QaListActivity;
import com.mellano.edu.view.fragment.base.YunDuoVideoUI;
import com.dravadex.yunduoketang.R;
import com.dravadex.yunduoketang.basemodule.base.data.Setting;
import com.dravadex.yunduoketang.basemodule.util.CheckUtil;
import com.dravadex.yunduoketang.basemodule.util.YDToastUtil;
import com.dravadex.yunduoketang.net.response.bean.CourseBean;
import com.dravadex.yunduoketang.view.adapter.MeetDetailVideoSetSpeedDialog;
import com.dravadex.yunduoketang.view.adapter.MeetDetailVideoSettingDialogAdapter;
import com.dravadex.yunduoketang.view.bean.MeetVideoSettingBean;
import com.dravadex.yunduoketang.view.event.YunDuoPlayUiEvent;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.AutoSizeCompat;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 在线课程视频设置对话框
 **/
public class MeetDetailVideoSettingDialog extends BasicDialog {

    /**
     * The course supplies the ids passed to the comments and Q&A screens and the counsel phone
     * number or QR code; classId is passed to the comments screen as "classid".
     */
    private Context mContext;
    private CourseBean mCourseDetail;
    private RecyclerView ydMdSettingRecycleView;//更多设置View
    private TextView dMdSettingClose;//关闭
    private RelativeLayout videoSetDialogParent;
    private onDownLoadClick downLoadClick;
    private MeetDetailVideoSetSpeedDialog mDialog;
    private MeetDetailConsultingDialog bottomDialog;
    private long classId;
    public String videoType;
    public int templateFlag;//1是下载课程
    public int isShowComm;
    /**
     * templateFlag, isShowComm and downloadVisibilityFlag are read only in initData, so their
     * setters must be called before the dialog starts in order to affect the items.
     */
    public int downloadVisibilityFlag = -1;//0 显示 其他隐藏
    private MeetDetailVideoSettingDialogAdapter adapter;
    /**
     * Only the value 1 adds the auto-continue item at index 3, and only then does turning cycle
     * play on also clear that item.
     */
    private int mAutoFlag = -1;//是否开启自动续播
    private List<MeetVideoSettingBean> beans = new ArrayList<>();

    public void setDownLoadClick(onDownLoadClick downLoadClick) {
        this.downLoadClick = downLoadClick;
    }

    public void setIsShowComm(int isShowComm) {
        this.isShowComm = isShowComm;
    }

    public MeetDetailVideoSettingDialogAdapter getAdapter() {
        return adapter;
    }

    /**
     * These mirror the persisted BACKGROUND, AUTO and CYCLE flags; initData reloads them on each
     * start, and the toggle methods change them together with the stored values.
     */
    private boolean backStats;
    private boolean autoStats;
    private boolean cycleStats;

    /**
     * These three arrays line up by index: icon, label, and the Setting key whose stored boolean
     * marks the item as selected. This gives speed at 0, background at 1 and cycle at 2.
     */
    private int[] images = {R.mipmap.yd_beisu_icon,R.mipmap.yd_houtai_icon,R.mipmap.yd_xunhuan_icon};
    private String[] contents = {"1.0x倍速","后台播放","循环播放"};
    private String[] statItem= {"BEI_SU", "BACKGROUND","CYCLE"};

    public MeetDetailVideoSettingDialog(@NonNull Context context,CourseBean courseBean,long classId,int mAutoFlag) {
        super(context);
        mContext = context;
        this.mCourseDetail = courseBean;
        this.classId = classId;
        this.mAutoFlag = mAutoFlag;
    }


    public void setTemplateFlag(int templateFlag) {
        this.templateFlag = templateFlag;
    }

    //控制是否显示下载按钮
    public void setDownloadVisibilityFlag(int downloadVisibilityFlag) {
        this.downloadVisibilityFlag = downloadVisibilityFlag;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.meet_detail_setting_dialog_view);
        initWindow();
        initView();
        initListener();
    }
    @Override
    protected void onStart() {
        super.onStart();
       // The check avoids registering twice, which EventBus rejects, when onStart runs again
       // before a matching onStop.
       if (!EventBus.getDefault().isRegistered(this)){
           EventBus.getDefault().register(this);
       }
        // The list is cleared before it is rebuilt so that showing the dialog again does not
        // append a second copy of every item.
        if (CheckUtil.isNotEmpty(beans)){
            beans.clear();
        }
       initData();
    }


    private void initView() {
        ydMdSettingRecycleView=findViewById(R.id.yd_md_setting_recycle_view);
        dMdSettingClose=findViewById(R.id.d_md_setting_close);
        videoSetDialogParent=findViewById(R.id.video_set_dialog_parent);
        mDialog = new MeetDetailVideoSetSpeedDialog(mContext);
        adapter=new MeetDetailVideoSettingDialogAdapter(null);
        // Four columns; the click handler relies on fixed positions, with cycle at 2 and
        // auto-continue at 3.
        GridLayoutManager manager =new GridLayoutManager(mContext,4);
        ydMdSettingRecycleView.setLayoutManager(manager);
        ydMdSettingRecycleView.setAdapter(adapter);
    }

    private void initListener() {
        dMdSettingClose.setOnClickListener(view -> dismiss());
        videoSetDialogParent.setOnClickListener(view -> dismiss());
        adapter.setOnItemClickListener((adapter, view, position) -> {
            setItemOnclick(position);
        });
    }

    private void setItemOnclick(int position) {
        // The branch is chosen by the item's visible label, so these cases must match the labels
        // built in initData exactly.
        switch (adapter.getData().get(position).getContent()){
            case "后台播放":
                setBackGroundViewState(position);
                break;
            case "循环播放":
                // Passes cycle at 2 and auto-continue at 3, the positions initData gives them when
                // the video items are present.
                setCycleMutexViewState(2,3);
                break;
            case "课程评论":
                Intent commentIntent = new Intent(activity, CourseCommentsActivity.class);
                commentIntent.putExtra("meetflag", mCourseDetail.isMeet());
                commentIntent.putExtra("classid", classId);
                commentIntent.putExtra("teachid", mCourseDetail.getTeacherId());
                commentIntent.putExtra("buyFlag",mCourseDetail.getBuyFlag());
                activity.startActivity(commentIntent);
                dismiss();
              break;
            case "课程问答":
                Intent i = new Intent(activity, QaListActivity.class);
                i.putExtra("TYPE", 2);
                i.putExtra("courseId", mCourseDetail.getId());
                i.putExtra("itemOneId", mCourseDetail.getItemOneId());
                i.putExtra("itemSecondId", mCourseDetail.getItemSecondId());
                i.putExtra("courseName", mCourseDetail.getName());
                activity.startActivity(i);
                dismiss();

                break;
            case "自动续播":
                setAutoMutexViewState(3,2);
                break;
            case "下载":
                // Without a registered callback the tap only refreshes the item and the dialog
                // stays open.
                if (CheckUtil.isNotEmpty(downLoadClick)){
                  downLoadClick.itemDownloadClick();
                  dismiss();
                }
                break;
            case "咨询":
                // When there is neither a phone number nor a QR code, a toast is shown and the
                // method returns before the refresh below runs.
                if (CheckUtil.isEmpty(mCourseDetail.getCounselMobile()) && CheckUtil.isEmpty(mCourseDetail.getCounselQrCode())) {
                    YDToastUtil.showStringToast(activity, "没有数据");
                    return;
                }else {
                    initDialog();
                    dismiss();
                }
                break;
            default:
                // The speed label changes with the stored speed (for example "1.5x倍速"), so it is
                // matched by its suffix here rather than by a fixed case.
                if (adapter.getData().get(position).getContent().contains("倍速")) {
                    mDialog.show();
                    break;
                }
                YDToastUtil.show("数据错误");
                break;
        }
        //刷新指定位置互斥用到的
        adapter.notifyItemChanged(position);
        if (position==2){
            adapter.notifyItemChanged(3);
        }
        if (position==3){
            adapter.notifyItemChanged(2);
        }

    }

    private void initDialog() {
        // A phone number takes priority; the QR code is used only when the phone number is empty.
        boolean isMoibile = CheckUtil.isNotEmpty(mCourseDetail.getCounselMobile());
        String info = isMoibile ? mCourseDetail.getCounselMobile() : mCourseDetail.getCounselQrCode();
        bottomDialog = new MeetDetailConsultingDialog(activity, isMoibile, info);
        bottomDialog.show();
    }

    //后台播放实现
    private void setBackGroundViewState(int position) {
        if (backStats) {
            backStats = false;
            Setting.getInstance().setBooleanSp("BACKGROUND", false);
            beans.get(position).setClick(false);
        } else {
            backStats = true;
            Setting.getInstance().setBooleanSp("BACKGROUND", true);
            beans.get(position).setClick(true);
        }
        //发送信息
        EventBus.getDefault().post(new YunDuoPlayUiEvent(position, YunDuoVideoUI.ActionBackgroundPlay));
    }

    //循环播放互斥
    private void setCycleMutexViewState(int pos1,int pos2) {
        // Turning cycle play off touches only cycle. Turning it on also clears AUTO, and it
        // deselects the item at pos2 only when that item exists (mAutoFlag 1).
        if (cycleStats) {
            cycleStats = false;
            Setting.getInstance().setBooleanSp("CYCLE", false);
            beans.get(pos1).setClick(false);
        } else {
            cycleStats = true;
            autoStats=false;
            Setting.getInstance().setBooleanSp("CYCLE", true);
            Setting.getInstance().setBooleanSp("AUTO",false);
            beans.get(pos1).setClick(true);
            if (mAutoFlag==1){
                beans.get(pos2).setClick(false);
            }
        }
        //发送信息
        EventBus.getDefault().post(new YunDuoPlayUiEvent(pos1, YunDuoVideoUI.ActionConnectPlay));
    }

    //自动续播互斥
    private void setAutoMutexViewState(int pos1,int pos2) {
        // Turning auto-continue on clears CYCLE and deselects the cycle item at pos2; turning it
        // off leaves cycle as it is.
        if (autoStats) {
            autoStats = false;
            Setting.getInstance().setBooleanSp("AUTO", false);
            beans.get(pos1).setClick(false);
        } else {
            Setting.getInstance().setBooleanSp("AUTO", true);
            Setting.getInstance().setBooleanSp("CYCLE", false);
            cycleStats = false;
            autoStats = true;
            beans.get(pos1).setClick(true);
            beans.get(pos2).setClick(false);
        }
        //发送信息
        EventBus.getDefault().post(new YunDuoPlayUiEvent(pos1, YunDuoVideoUI.ActionAutoPlay));
    }

    private void initData() {
        // The speed label defaults to "1.0", so the first item reads "1.0x倍速" until a speed has
        // been stored.
        String str = Setting.getInstance().getStringSp("SPEED_STR", "1.0");
        boolean videoPlay = Setting.getInstance().getBooleanSp("VIDEO_PLAY");
        boolean videoType = Setting.getInstance().getBooleanSp("VIDEO_TYPE");
        backStats = Setting.getInstance().getBooleanSp("BACKGROUND");
        cycleStats = Setting.getInstance().getBooleanSp("CYCLE");
        autoStats = Setting.getInstance().getBooleanSp("AUTO");
        // If both flags were stored as true, auto-continue wins and CYCLE is reset, so the two
        // never load as selected together.
        if(Setting.getInstance().getBooleanSp("AUTO")){
            Setting.getInstance().setBooleanSp("CYCLE",false);
            cycleStats = false;
        }

        // The speed, background, cycle and optional auto-continue items are added only when both
        // VIDEO_PLAY and VIDEO_TYPE are stored as true; otherwise the grid starts with whichever
        // of the later items apply.
        if (videoPlay && videoType){
            for (int i=0;i<images.length;i++){
                MeetVideoSettingBean bean = new MeetVideoSettingBean();
                bean.setImage(images[i]);
                bean.setContent(contents[i]);
                bean.setClick(Setting.getInstance().getBooleanSp(statItem[i]));
                beans.add(bean);
            }
            if (mAutoFlag==1){
                MeetVideoSettingBean bean = new MeetVideoSettingBean();
                bean.setImage(R.mipmap.yd_xubo_icon);
                bean.setContent("自动续播");
                bean.setClick(Setting.getInstance().getBooleanSp("AUTO"));
                beans.add(bean);
            }
            beans.get(0).setContent(str+"x倍速");
        }
       if (mCourseDetail.getStuAuth() == 1){
            MeetVideoSettingBean bean = new MeetVideoSettingBean();
            bean.setImage(R.mipmap.yd_wenda_icon);
            bean.setContent("课程问答");
            beans.add(bean);
        }

        // The comment entry needs isShowComm 1 on a template other than 1, while the download
        // entry further down needs template 1 and downloadVisibilityFlag 0, so the two never
        // appear together.
        if (templateFlag!=1 && isShowComm == 1){
            MeetVideoSettingBean bean = new MeetVideoSettingBean();
            bean.setImage(R.mipmap.yd_pinglun_icon);
            bean.setContent("课程评论");
            beans.add(bean);
        }
        if (CheckUtil.isNotEmpty(mCourseDetail.getCounselMobile()) || CheckUtil.isNotEmpty(mCourseDetail.getCounselQrCode())){
            MeetVideoSettingBean bean = new MeetVideoSettingBean();
            bean.setImage(R.mipmap.yd_zixun_icon);
            bean.setContent("咨询");
            beans.add(bean);
        }

        if (templateFlag==1 && downloadVisibilityFlag == 0){
            MeetVideoSettingBean bean = new MeetVideoSettingBean();
            bean.setImage(R.mipmap.yd_download_icon);
            bean.setContent("下载");
            beans.add(bean);
        }
        adapter.setNewData(beans);
    }


    private void initWindow() {
        Window window = getWindow();
        // If there is no window, the default dialog layout is kept.
        if (CheckUtil.isEmpty(window)) return;
        window.setBackgroundDrawableResource(R.color.transparent30);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // The window covers the whole screen with a 30% translucent background; the root layout's
        // click handler turns a tap outside the grid into a dismiss.
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSetSpeedTestStr(YunDuoPlayUiEvent event) {
        // Only ActionDoubleSpeed events are handled. The new speed is stored as selected and
        // becomes item 0's label, and item 0 is the speed entry when the video items were added.
        if (event.getAction() == YunDuoVideoUI.ActionDoubleSpeed) {
            Setting.getInstance().setBooleanSp("BEI_SU", true);
            adapter.getData().get(0).setContent(event.getSpeed() + "x倍速");
            adapter.getData().get(0).setClick(true);
            adapter.notifyItemChanged(0);
        }
    }
    @Override
    public void show() {
        // Before showing, the resources' density is rescaled so the layout is sized against a
        // 375-wide design width.
        AutoSizeCompat.autoConvertDensityBaseOnWidth(getContext().getResources(), 375);
        super.show();
    }


    @Override
    protected void onStop() {
        super.onStop();
        // Unregistering here is paired with the registration in onStart, so speed events are
        // received only while the dialog is showing.
        EventBus.getDefault().unregister(this);
    }


    /**
     * Implemented by the host to handle the download item; the dialog closes right after calling
     * it.
     */
    public interface onDownLoadClick{
        void itemDownloadClick();
    }
}
