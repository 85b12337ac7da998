/*
 * Binds each homework submission row: score, teacher comment, tags and submitted text come
 * straight from the item, while submitted media and the teacher's review material are fetched per
 * row over the network. Each bind calls getStuHomeworkDetail for the row's media RecyclerView and,
 * when a review material id exists, getPreview for the material area. Both mark the target view
 * before the request and drop the reply if the view has since been rebound to another item. Media
 * taps open image screens, request a download address through getDownLoadPath, or go to the
 * playAudio callback set with setPlayAudio.
 */
package com.mellano.edu.view.activity.mine.myHomeWork.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.mellano.edu.R;
import com.mellano.edu.view.activity.mine.myHomeWork.MyHomeWorkImageDataEditActivity;
import com.mellano.edu.view.activity.mine.myHomeWork.MyHomeWorkImagePreActivity;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.dravadex.yunduoketang.YunApplation;
import com.dravadex.yunduoketang.basemodule.base.data.Setting;
import com.dravadex.yunduoketang.basemodule.util.CheckUtil;
import com.dravadex.yunduoketang.basemodule.util.JsonUtil;
import com.dravadex.yunduoketang.basemodule.util.YDToastUtil;
import com.dravadex.yunduoketang.config.GlideApp;
import com.dravadex.yunduoketang.net.NetManager;
import com.dravadex.yunduoketang.net.request.BasicBean;
import com.dravadex.yunduoketang.net.response.YunduoApiResult;
import com.dravadex.yunduoketang.net.subsciber.BaseSubscriber;
import com.dravadex.yunduoketang.util.TextViewUtils;
import com.dravadex.yunduoketang.view.bean.MyWorkDetailBean;
import com.dravadex.yunduoketang.view.bean.WorkDetailResBean;
import com.dravadex.yunduoketang.view.bean.WorkDownLoadPathBean;
import com.dravadex.yunduoketang.view.bean.WorkPreViewBean;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HomeWorkAdapter extends BaseQuickAdapter<MyWorkDetailBean.HistoryDataBean, BaseViewHolder> {
    /**
     * The context is kept apart from the base adapter's mContext; getDownLoadPath and the
     * review-material image tap start activities with this one.
     */
    public HomeWorkAdapter(List<MyWorkDetailBean.HistoryDataBean> data,Context context) {
        super(R.layout.my_home_work_recycleview_item, data);

        this.context = context;
    }


    private Context context;

    @Override
    protected void convert(BaseViewHolder helper, MyWorkDetailBean.HistoryDataBean item) {
        // Every section is set on each bind, including hiding empty ones, because rows are
        // recycled and would otherwise keep the previous submission's score, comment, tags or
        // media.
        setTextStyle(helper);
        // 设置评分
        setScoreView(helper,item);
        // 设置点评内容
        setCommentContent(helper,item);
        // 设置点评资料
        getHtr(helper,item);
        // 设置数据
        helper.setText(R.id.my_home_submit_num, "第" + item.getSequence() + "次提交")
                .setText(R.id.my_homework_item_homework_content, item.getStuContent())
                .setText(R.id.my_home_work_item_date, "提交时间：" + item.getCompleteTime());
        // 设置流式布局
        setFlowData(helper,item);
        //设置提交作业的recycleview 视频，音频，图片
        setItemRecycleView(helper,item);
    }

    // 设置成绩
    private  void setScoreView(BaseViewHolder helper,MyWorkDetailBean.HistoryDataBean item){
        // An empty or null score hides the whole score block; otherwise the block is shown and the
        // score text is written exactly as received.
        if(TextUtils.isEmpty(item.getScore())){
            helper.getView(R.id.my_homework_comment_score_layout).setVisibility(View.GONE);
        }else{
            helper.getView(R.id.my_homework_comment_score_layout).setVisibility(View.VISIBLE);
            helper.setText(R.id.my_homework_item_score,item.getScore());
        }
    }
    // 获取作业点评的资料
    private  void getHtr(BaseViewHolder helper,MyWorkDetailBean.HistoryDataBean item){
        // The item itself is stored as a tag on the material layout before any request, so
        // getPreview's reply can check by identity that the row still shows this item.
        helper.getView(R.id.my_home_work_item_comment_material_layout).setTag(R.id.my_home_work_item_comment_material_layout, item);
        if(TextUtils.isEmpty(item.getHtrId())){
            helper.getView(R.id.my_home_work_item_comment_material_layout).setVisibility(View.GONE);
        }else{
            // With an id present, visibility is not touched here; the layout keeps its recycled
            // state until the preview reply shows or hides it.
            getPreview("t",helper,item);
        }
    }
    //  获取点评内容
    private  void setCommentContent(BaseViewHolder helper,MyWorkDetailBean.HistoryDataBean item){
        // Shown only when the teacher's comment is non-empty; the byline joins teacher name and
        // read time with a single space.
        if(TextUtils.isEmpty(item.getTContent())){
            helper.getView(R.id.my_homework_comment_layout).setVisibility(View.GONE);
        }else{
            helper.getView(R.id.my_homework_comment_layout).setVisibility(View.VISIBLE);
            helper.setText(R.id.my_home_work_item_comment,item.getTContent())
                    .setText(R.id.my_home_work_item_comment_teacher,item.getTeaName()+" "+ item.getReadTime());
        }
    }
    // 设置 item 的 rcview
    private  void setItemRecycleView(BaseViewHolder helper,MyWorkDetailBean.HistoryDataBean item){
        // Media is not carried by the list item, so every bind issues a request keyed by the
        // submission id turned into text.
        RecyclerView rv = helper.getView(R.id.my_homework_item_rv);
        getStuHomeworkDetail(String.valueOf(item.getId()),rv);
    }

    /**
     * Applies TextViewUtils.setTextStyle with argument 1 to the six fixed title labels of the row.
     */
    private  void setTextStyle(BaseViewHolder helper){
        TextViewUtils.setTextStyle( (TextView) helper.getView(R.id.my_homework_item_score_title),1);
        TextViewUtils.setTextStyle( (TextView) helper.getView(R.id.my_home_work_item_flow_layout_title),1);
        TextViewUtils.setTextStyle( (TextView) helper.getView(R.id.my_homework_item_text),1);
        TextViewUtils.setTextStyle( (TextView) helper.getView(R.id.my_homework_item_homework_content_title),1);
        TextViewUtils.setTextStyle( (TextView) helper.getView(R.id.my_home_work_item_tv),1);
        TextViewUtils.setTextStyle( (TextView) helper.getView(R.id.my_home_work_item_comment_teacher_t),1);
    }
    // 标签
    private  void setFlowData(BaseViewHolder helper, MyWorkDetailBean.HistoryDataBean item){
        // No tags hides the tag block and returns early, so no TagAdapter is built for an empty
        // list.
        if(CheckUtil.isEmpty(item.getReadTags())){
            helper.getView(R.id.my_homework_comment_flow_layout).setVisibility(View.GONE);
            return;
        }
        helper.getView(R.id.my_homework_comment_flow_layout).setVisibility(View.VISIBLE);
        TagFlowLayout mFlowLayout = (TagFlowLayout) helper.getView(R.id.my_home_work_item_flow_layout);
        //初始化数据集合
        List<String> mVals = new ArrayList<>();
        // Only tag names reach the TagAdapter; getView inflates one item_work_detail_tag view per
        // name.
        for (MyWorkDetailBean.HistoryDataBean.ReadTagsBean story : item.getReadTags()) {
            mVals.add(story.getTagName());
        }
        mFlowLayout.setAdapter(new TagAdapter<String>(mVals) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                final LinearLayout ll = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.item_work_detail_tag, parent, false);
                ((TextView)ll .findViewById(R.id.tv_tag)) .setText(s);
                return ll;
            }
        });
    }



    // 获取学生作业详情
    private void getStuHomeworkDetail(String hscId,RecyclerView rv ){
        // Sends the token and hscId to wapHomewrok/getStuHomeworkDetail with caching off, so each
        // bind sees fresh data.
        JsonObject jsonObject = BasicBean.newInstance();
        jsonObject.addProperty("token", Setting.getInstance().getToken());
        jsonObject.addProperty("hscId", hscId);
        String url = "wapHomewrok/getStuHomeworkDetail";
        // The tag records which submission this RecyclerView now belongs to; the reply compares
        // against it and returns early when the row was scrolled away and rebound to another id.
        rv.setTag(R.id.my_homework_item_rv, hscId);
        // Clears the previous submission's media at once, so a recycled row shows nothing until
        // its own reply arrives.
        rv.setAdapter(null);
        NetManager.getApiData(url,jsonObject , CacheMode.NO_CACHE).subscribe(new BaseSubscriber<Response<String>>() {
            @Override
            protected void onHandleSuccess(Response<String> responseBodyResponse) {
                if (!hscId.equals(rv.getTag(R.id.my_homework_item_rv))) {
                    return;
                }
                YunduoApiResult<WorkDetailResBean> apiResult = JsonUtil.json2Bean(responseBodyResponse.body(), new TypeToken<YunduoApiResult<WorkDetailResBean>>() {
                });
                // flag=0 返回数据是正确的
                if (apiResult.getFlag() == 0){
                        // Each present media kind installs its own layout manager and adapter on
                        // the same RecyclerView, so a later kind replaces an earlier one; the
                        // order is pictures, video, voices, attachment, and with all four present
                        // only the attachment remains.
                        if(CheckUtil.isNotEmpty(apiResult.getData())){
                            if (CheckUtil.isNotEmpty( apiResult.getData().getRes_pics()  ) ){   // resources 的 图片
                                List<WorkDetailResBean.ResPicsBean> res_pics = apiResult.getData().getRes_pics();
                                setPicData(res_pics,rv);
                            }
                            if (CheckUtil.isNotEmpty( apiResult.getData().getVideo())){
                                WorkDetailResBean.WorkVideoBean video = apiResult.getData().getVideo();
                                setVideoData(video,rv);
                            }
                            if( CheckUtil.isNotEmpty( apiResult.getData().getVoices())){
                                List<WorkDetailResBean.WorkVoicesBean> voices = apiResult.getData().getVoices();
                                setVoiceData(voices,rv);
                            }
                            if(CheckUtil.isNotEmpty( apiResult.getData().getRes())){
                                WorkDetailResBean.ResBean res = apiResult.getData().getRes();
                                setRecPath(hscId,res,rv);
                            }
                        } else{
                            // A successful reply without data shows the no-data toast; a reply
                            // whose flag is not 0 is ignored silently and the list stays empty.
                            YDToastUtil.showStringToast(YunApplation.context, "暂无数据");
                        }
                 }
            }
        });
    }

    // 设置附件
    private void  setRecPath(String hcId,WorkDetailResBean.ResBean res,RecyclerView rv){
        // The attachment appears as one text entry built from its file name and id.
        List<UploadBean> uploadBeans=new ArrayList<>();
        UploadBean uploadBean = new UploadBean();
        uploadBean.setVideoName(res.getFileName());
        uploadBean.setVideoId(String.valueOf(res.getId()));
        uploadBeans.add(uploadBean);
        rv.setLayoutManager(new LinearLayoutManager(mContext));
        MyHomeworkMaterialAdapter myHomeworkMaterialAdapter = new MyHomeworkMaterialAdapter(MyHomeworkMaterialAdapter.MY_HOME_WORK_MATERIAL_TV,R.layout.my_home_work_material_item);
        rv.setAdapter(myHomeworkMaterialAdapter);
        myHomeworkMaterialAdapter.setNewData(uploadBeans);
        myHomeworkMaterialAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tap asks for a download address by the submission id hcId with type stu.
                getDownLoadPath(hcId,"stu");
            }
        });
    }

    // 设置音频
    private void setVoiceData(List<WorkDetailResBean.WorkVoicesBean>  voices, RecyclerView rv){
        List<UploadBean> uploadBeans=new ArrayList<>();
        for (WorkDetailResBean.WorkVoicesBean bean:voices    ){
            UploadBean uploadBean = new UploadBean();
            uploadBean.setVideoId(String.valueOf(bean.getId()));
            // The suffix is added only when ".mp3" appears nowhere in the name: "lesson1" becomes
            // "lesson1.mp3", while "a.mp3" stays unchanged.
            if(bean.getVideoName().contains(".mp3")){
                uploadBean.setVideoName( bean.getVideoName());
            }else{
                uploadBean.setVideoName( bean.getVideoName()+".mp3");
            }
            uploadBean.setStorageType(bean.getStorageType());
            uploadBeans.add(uploadBean);
        }
        rv.setLayoutManager(new LinearLayoutManager(mContext));
        MyHomeworkMaterialAdapter myHomeworkMaterialAdapter = new MyHomeworkMaterialAdapter(MyHomeworkMaterialAdapter.MY_HOME_WORK_MATERIAL_TV,R.layout.my_home_work_material_item);
        // setImg(false) is called only on this voice list; the video and attachment lists leave
        // the adapter's default.
        myHomeworkMaterialAdapter.setImg(false);
        rv.setAdapter(myHomeworkMaterialAdapter);
        myHomeworkMaterialAdapter.setNewData(uploadBeans);
        myHomeworkMaterialAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Type 1 marks audio for the host callback; the video list passes 2, and the
                // review-material text taps use the same two codes.
                UploadBean clickBean = uploadBeans.get(position);
                playAudio.playAudio(clickBean, 1);
            }
        });
    }

    // 设置视频
    private void  setVideoData(WorkDetailResBean.WorkVideoBean video,RecyclerView rv){
        // A single video entry; unlike voices, no storage type is copied and the name is kept as
        // is.
        List<UploadBean> uploadBeans=new ArrayList<>();
        UploadBean uploadBean = new UploadBean();
        uploadBean.setVideoName(video.getVideoName());
        uploadBean.setVideoId(String.valueOf(video.getId()));
        uploadBeans.add(uploadBean);
        rv.setLayoutManager(new LinearLayoutManager(mContext));
        MyHomeworkMaterialAdapter myHomeworkMaterialAdapter = new MyHomeworkMaterialAdapter(MyHomeworkMaterialAdapter.MY_HOME_WORK_MATERIAL_TV,R.layout.my_home_work_material_item);
        rv.setAdapter(myHomeworkMaterialAdapter);
        myHomeworkMaterialAdapter.setNewData(uploadBeans);
        myHomeworkMaterialAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                UploadBean clickBean = uploadBeans.get(position);
                playAudio.playAudio(clickBean, 2);
            }
        });
    }

    /**
     * Pictures go into a three-column grid whose adapter shows at most three cells, the third
     * carrying a show-more overlay when more than three exist.
     */
    private void setPicData( List<WorkDetailResBean.ResPicsBean>res_pics, RecyclerView rv){
        List<UploadBean> uploadBeans=new ArrayList<>();
        for (WorkDetailResBean.ResPicsBean bean:res_pics    ){
            // Each picture's getPicUrl value becomes one UploadBean, in server order.
            uploadBeans.add( new UploadBean(bean.getPicUrl()) );
        }
        rv.setLayoutManager(new GridLayoutManager(mContext,3));
        MyHomeWorkDeatilRvAdapter homeWorkDeatilRvAdapter = new MyHomeWorkDeatilRvAdapter(null);
        rv.setAdapter(homeWorkDeatilRvAdapter);
        homeWorkDeatilRvAdapter.setNewData(uploadBeans);
        homeWorkDeatilRvAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // With more than three pictures the third cell is the show-more cell: for 5
                // pictures, a tap on position 2 opens all five in MyHomeWorkImageDataEditActivity,
                // while positions 0 and 1 open the preview at that index. With three or fewer,
                // every tap previews.
                if(uploadBeans.size()>3){
                    if(position==2){
                        goToMyHomeWorkImageDataEditActivity(false,uploadBeans,position);
                    }else{
                        goToMyHomeWorkImageDataEditActivity(true,uploadBeans,position);
                    }
                }else{
                    goToMyHomeWorkImageDataEditActivity(true,uploadBeans,position);
                }
            }
        });
    }

    /**
     * isShowPre picks the preview screen, opened at the given position with SHOW_EDIT false, or
     * the data screen, which receives only the list. The list travels as a Serializable extra, so
     * its elements must be serializable at runtime.
     */
    private void goToMyHomeWorkImageDataEditActivity(boolean isShowPre, List<UploadBean> data, int  position ) {
        if (isShowPre) {
            Intent intent = new Intent(mContext, MyHomeWorkImagePreActivity.class);
            intent.putExtra(MyHomeWorkImagePreActivity.IMAGE_POSITION, position);
            intent.putExtra(MyHomeWorkImageDataEditActivity.SHOW_EDIT, false);
            intent.putExtra(MyHomeWorkImagePreActivity.MEDIA_DATA, (Serializable) data);
            mContext.startActivity(intent);
        } else {
            Intent intent = new Intent(mContext, MyHomeWorkImageDataEditActivity.class);
            intent.putExtra(MyHomeWorkImageDataEditActivity.IMAGE_DATA, (Serializable) data);
            mContext.startActivity(intent);
        }

    }

    // 获取下载地址
    public void getDownLoadPath(String id,String type){
        // type is stu for a student's submitted material and t for the teacher's review material,
        // as the two callers in this adapter pass it.
        JsonObject jsonObject = BasicBean.newInstance();
        jsonObject.addProperty("token", Setting.getInstance().getToken());
        jsonObject.addProperty("id", id);
        jsonObject.addProperty("types", type); // type = stu t  //学生获取作业资料下载地址 点评资料的下载地址
        String url = "wapHomewrok/homeworkDownload";
        NetManager.getApiData(url,jsonObject , CacheMode.NO_CACHE).subscribe(new BaseSubscriber<Response<String>>() {
            @Override
            protected void onHandleSuccess(Response<String> responseBodyResponse) {
                YunduoApiResult<WorkDownLoadPathBean> apiResult = JsonUtil.json2Bean(responseBodyResponse.body(), new TypeToken<YunduoApiResult<WorkDownLoadPathBean>>() {
                });
                // flag=0 返回数据是正确的
                if (apiResult.getFlag() == 0){
                    // A successful reply without a path does nothing; with one, the path is parsed
                    // as a URI and handed to ACTION_VIEW.
                    if(CheckUtil.isNotEmpty(apiResult.getData()) && CheckUtil.isNotEmpty(apiResult.getData().getPath())){ // 下载的数据是有的
                        Uri uri=Uri.parse(apiResult.getData().getPath());
                        Intent intent = new Intent(Intent.ACTION_VIEW ,uri);
                        context.startActivity(intent) ;
                    }
                } else{
                    // A failed flag shows the server's message as a toast.
                    YDToastUtil.showStringToast(YunApplation.context, apiResult.getMsg());
                }
            }
            @Override
            protected void onHandleError(Throwable throwable) {
                // Only delegates to BaseSubscriber; nothing is shown or hidden on a network error.
                super.onHandleError(throwable);
            }
        });
    }

    // 设置文件  用来展示点评的资料
    private void getPreview(String type, BaseViewHolder helper,MyWorkDetailBean.HistoryDataBean item) {
        // Requests the review material's preview description by htrId; getHtr always passes type
        // t.
        JsonObject object = BasicBean.newInstance();
        object.addProperty("token", Setting.getInstance().getToken());
        object.addProperty("id", item.getHtrId());
        object.addProperty("types", type);
        String url = "wapHomewrok/preview";
        NetManager.getApiData(url, object, CacheMode.NO_CACHE).subscribe(new BaseSubscriber<Response<String>>() {
            @Override
            protected void onHandleSuccess(Response<String> response) {
                // The reply may arrive after the row is rebound; comparing with the item stored in
                // getHtr discards it then.
                if (helper.getView(R.id.my_home_work_item_comment_material_layout).getTag(R.id.my_home_work_item_comment_material_layout) != item) {
                    return;
                }
                YunduoApiResult<WorkPreViewBean> result = JsonUtil.json2Bean(response.body(), new TypeToken<YunduoApiResult<WorkPreViewBean>>() {
                });
                // flag=0 返回数据是正确的
                if (result.getFlag() == 0) {
                    // Two flags decide: the reply flag and the preview's own flag. Only both at 0
                    // with data present make the material visible; every other path hides it, with
                    // a toast only when the reply flag fails.
                    WorkPreViewBean data = result.getData();
                    // 判断返回数据是不是有效的
                    if (CheckUtil.isNotEmpty(data)) {//无数据不需要显示
                        // 判断文件是否可展示
                        if (data.getFlag() == 0) {
                            ImageView imageView = helper.getView(R.id.my_home_work_item_comment_teacher_iv);
                            TextView textView = helper.getView(R.id.my_home_work_item_comment_teacher_tv);
                            helper.getView(R.id.my_home_work_item_comment_material_layout).setVisibility(View.VISIBLE);
                            setAccTitle(data, imageView, textView);
                            setClickView(data, imageView, textView, item);
                        } else {
                            helper.getView(R.id.my_home_work_item_comment_material_layout).setVisibility(View.GONE);
                        }
                    } else {
                        helper.getView(R.id.my_home_work_item_comment_material_layout).setVisibility(View.GONE);
                    }

                } else {
                    helper.getView(R.id.my_home_work_item_comment_material_layout).setVisibility(View.GONE);
                    YDToastUtil.showStringToast(YunApplation.context, result.getMsg());
                }
            }
        });
    }

    /**
     * Wires both material views for one preview. The UploadBean carries only the preview's video
     * id and is shared by the audio and video branches.
     */
    private void  setClickView(WorkPreViewBean data,ImageView iv,TextView tv,MyWorkDetailBean.HistoryDataBean item){
        UploadBean uploadBean = new UploadBean();
        uploadBean.setVideoId(data.getVideoid());
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The image tap previews only the first picture, even when piclist holds several.
                if (CheckUtil.isEmpty(data.getPiclist())) {
                    YDToastUtil.showStringToast(YunApplation.context, "没有找到图片");
                } else {
                    List<UploadBean> uploadBeans = new ArrayList<>();
                    uploadBeans.add(new UploadBean(data.getPiclist().get(0)));
                    Intent intent = new Intent(context, MyHomeWorkImagePreActivity.class);
                    intent.putExtra(MyHomeWorkImagePreActivity.IMAGE_POSITION, 0);
                    intent.putExtra(MyHomeWorkImageDataEditActivity.SHOW_EDIT, false);
                    intent.putExtra(MyHomeWorkImagePreActivity.MEDIA_DATA, (Serializable) uploadBeans);
                    context.startActivity(intent);
                }
            }
        });

        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Text taps: mp3 plays with code 1, video with code 2, notview requests a download
                // address with type t; pic and any other value, including resource, do nothing.
                if(CheckUtil.isNotEmpty(data.getResourceType())){
                    switch (data.getResourceType()){
                        case "pic":
                        break;
                        case "mp3":
                            playAudio.playAudio(uploadBean, 1);
                        break;
                        case "video":
                            playAudio.playAudio(uploadBean, 2);
                        break;
                        case "notview":  // 点击下载
                            getDownLoadPath(item.getHtrId(),"t");
                        break;
                    }
                }

            }
        });
    }
    private  void setAccTitle(WorkPreViewBean data,ImageView iv,TextView tv){
            // Starts from text shown and image hidden; only pic swaps them. Other known types
            // write the file name or a fallback label, an unknown type shows an error toast, and
            // an empty type leaves the text unchanged, which on a recycled row may be the previous
            // item's label.
            tv.setVisibility(View.VISIBLE);
            iv.setVisibility(View.GONE);
        if(CheckUtil.isNotEmpty(data.getResourceType())){
            switch (data.getResourceType()){
                case "pic":
                    tv.setVisibility(View.GONE);
                    iv.setVisibility(View.VISIBLE);
                    if (CheckUtil.isNotEmpty(data.getPiclist())) {
                        // Loads only when piclist has an entry; otherwise the ImageView stays
                        // visible with whatever it last held.
                        GlideApp.with(YunApplation.context).load(data.getPiclist().get(0)).into(iv);
                    }
                break;
                case "mp3":
                    tv.setText( CheckUtil.isNotEmpty(data.getFileName())?data.getFileName():"音频");
                break;
                case "video":
                    tv.setText( CheckUtil.isNotEmpty(data.getFileName())?data.getFileName():"视频");
                break;
                case "notview":
                    tv.setText(CheckUtil.isNotEmpty(data.getFileName())?data.getFileName():"点击下载");
                break;
                case "resource":
                    tv.setText(CheckUtil.isNotEmpty(data.getFileName())?data.getFileName():"附件预览");
                break;
                default:
                    YDToastUtil.showStringToast(YunApplation.context, "类型错误");
                break;
            }
        }

    }

    /**
     * Host-supplied player: type 1 is audio and type 2 is video in every call made by this
     * adapter.
     */
    public interface  playAudio{
      void   playAudio(UploadBean uploadBean,int type);
    }

    /**
     * Has to be called before any audio or video entry is tapped, since the click handlers call
     * the callback directly.
     */
    public  void  setPlayAudio(playAudio playAudio){
        this.playAudio=playAudio;
    }

  playAudio playAudio;

}
