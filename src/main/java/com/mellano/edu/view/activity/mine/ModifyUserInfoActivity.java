/*
 * Shows and edits the signed-in user's profile. onCreate binds the views, attaches the presenter
 * and asks it for the profile and the list of card types; onLineData fills the rows, and
 * httpCardType keeps the card types for the picker. Text rows open editText, and the card type row
 * opens a picker; both end in modifyUser, which posts one key and, on success, updates that row
 * and copies the nickname and name rows into the first locally stored UserInfo. The avatar goes
 * through the photo base class: onPhoneSuccess base64-encodes the file for the presenter, and
 * uploadPic shows the returned picture. The three group headers only toggle their rows'
 * visibility.
 */
package com.mellano.edu.view.activity.mine;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.FileIOUtils;
import com.bumptech.glide.request.RequestOptions;
import com.dravadex.yunduoketang.YunApplation;
import com.dravadex.yunduoketang.basemodule.base.data.Setting;
import com.dravadex.yunduoketang.basemodule.router.ARouterUtils;
import com.dravadex.yunduoketang.basemodule.router.RouterPathConfig;
import com.dravadex.yunduoketang.basemodule.util.CheckUtil;
import com.dravadex.yunduoketang.basemodule.util.JsonUtil;
import com.dravadex.yunduoketang.basemodule.util.YDToastUtil;
import com.dravadex.yunduoketang.config.GlideApp;
import com.dravadex.yunduoketang.database.bean.UserInfo;
import com.dravadex.yunduoketang.database.dao.DaoSession;
import com.dravadex.yunduoketang.net.NetManager;
import com.dravadex.yunduoketang.net.UrlList;
import com.dravadex.yunduoketang.net.request.BasicBean;
import com.dravadex.yunduoketang.net.response.YunduoApiResult;
import com.dravadex.yunduoketang.net.subsciber.ApiSubscriber;
import com.dravadex.yunduoketang.view.bean.CardTypeBean;
import com.dravadex.yunduoketang.view.widget.UserInfoView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.mellano.edu.R;
import com.mellano.edu.view.activity.BaseTakePhotoActivity;
import com.mellano.edu.view.activity.ExaminationInfoListActivity;
import com.mellano.edu.view.activity.component.ModifyUserInfoContract;
import com.mellano.edu.view.activity.presenter.ModifyUserInfoPresenter;

import java.io.File;
import java.util.List;

import javax.inject.Inject;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

/**
 * 个人资料：头像、账号和可修改的各项信息，分为基本信息、联系信息和其他信息三组（点组名收起或展开）。
 */
public class ModifyUserInfoActivity extends BaseTakePhotoActivity implements ModifyUserInfoContract.View {

    /**
     * Attached in onCreate and detached in onDestroy.
     */
    @Inject
    ModifyUserInfoPresenter mPresenter;
    @Inject
    DaoSession mDaoSession;
    @Inject
    NetManager mNetManager;

    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.toolbar_back)
    Button mBack;
    @BindView(R.id.userInfo_logo_image)
    ImageView mUserLogoImage;
    @BindView(R.id.userInfo_account_layout)
    UserInfoView mAccountName;
    @BindView(R.id.userInfo_nick_layout)
    UserInfoView mNickName;
    @BindView(R.id.userInfo_sign_layout)
    UserInfoView mSignText;
    @BindView(R.id.userInfo_email_layout)
    UserInfoView mEmailText;
    @BindView(R.id.userInfo_cardType_layout)
    UserInfoView mCardType;
    @BindView(R.id.userInfo_cardnumber_layout)
    UserInfoView mCardNumber;
    @BindView(R.id.userInfo_mobile_layout)
    UserInfoView mMobile;
    @BindView(R.id.userInfo_name_layout)
    UserInfoView mNameText;
    @BindView(R.id.userInfo_address_layout)
    UserInfoView mAddressText;
    @BindView(R.id.userInfo_basic_info_layout)
    UserInfoView userInfoBasicInfoLayout;
    @BindView(R.id.userInfo_contact_info_layout)
    UserInfoView userInfoContactInfoLayout;
    @BindView(R.id.userInfo_other_info_layout)
    UserInfoView userInfoOtherInfoLayout;
    @BindView(R.id.userInfo_exam_info_layout)
    UserInfoView userInfoExamInfoLayout;
    @BindView(R.id.lineView)
    View lineView;

    /**
     * Remains null until httpCardType receives a response with flag 0; until then the card type
     * row does nothing.
     */
    private List<CardTypeBean.DataBean> cardTypes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_user_info);
        // Must run before the presenter calls and before any setText, because every @BindView
        // field is null until it does.
        ButterKnife.bind(this);
        mPresenter.takeView(this);
        mTitle.setText("个人资料");
        setCompoundDrawablesById(mBack, R.mipmap.nav_return_but, R.color.navigation_title_color, LEFT);
        mPresenter.getOnline();
        // The two requests are independent; whichever answer arrives first only fills its own part
        // of the screen.
        mPresenter.getHttpCardType();
    }

    @Override
    protected void createComponent() {
        // Fills the @Inject fields through the application's component.
        super.createComponent();
        ((YunApplation) getApplication()).getAppComponent().inject(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the view so that the presenter no longer refers to this activity.
        mPresenter.dropView();
    }

    @OnClick(R.id.toolbar_back)
    void back() {
        finish();
    }

    @OnClick(R.id.userInfo_nick_layout)
    void nick() {
        // Each row passes the request key it edits; the key goes to the server exactly as written
        // here.
        editText(mNickName, "nickName");
    }

    @OnClick(R.id.userInfo_sign_layout)
    void sign() {
        editText(mSignText, "personSign");
    }

    @OnClick(R.id.userInfo_email_layout)
    void email() {
        editText(mEmailText, "email");
    }

    @OnClick(R.id.userInfo_cardnumber_layout)
    void cardNo() {
        editText(mCardNumber, "identityCard");
    }

    @OnClick(R.id.userInfo_name_layout)
    void name() {
        editText(mNameText, "name");
    }

    @OnClick(R.id.userInfo_address_layout)
    void address() {
        editText(mAddressText, "address");
    }

    /**
     * 证件类型从学校配置的类型中选。
     */
    @OnClick(R.id.userInfo_cardType_layout)
    void cardType() {
        // Covers both the list not loaded yet and a school with no card types.
        if (CheckUtil.isEmpty(cardTypes)) {
            return;
        }
        // The names keep the order of cardTypes, so the dialog's `which` index picks the matching
        // bean.
        String[] names = new String[cardTypes.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = cardTypes.get(i).getName();
        }
        new AlertDialog.Builder(this).setTitle(mCardType.getTitle()).setItems(names, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                CardTypeBean.DataBean type = cardTypes.get(which);
                // The id is sent while the name is shown, which is why modifyUser takes the value
                // and the displayed text separately.
                modifyUser(mCardType, "identityType", String.valueOf(type.getId()), type.getName());
            }
        }).show();
    }

    /**
     * 手机号在设置里验证后修改。
     */
    @OnClick(R.id.userInfo_mobile_layout)
    void mobile() {
        // The mobile number is not edited here; the settings screen, whose flow checks the current
        // number by SMS, handles it.
        ARouterUtils.toNavigationByPath(RouterPathConfig.YD_SettingActivity);
    }

    @OnClick(R.id.userInfo_basic_info_layout)
    void basicInfo() {
        // Order matters only for the first argument: toggle reads mNickName's visibility to decide
        // for all five rows.
        toggle(mNickName, mNameText, mSignText, mCardType, mCardNumber);
    }

    @OnClick(R.id.userInfo_contact_info_layout)
    void userInfoContactInfoLayout() {
        toggle(mMobile, mEmailText, mAddressText);
    }

    @OnClick(R.id.userInfo_other_info_layout)
    void userInfoOtherInfoLayout() {
        toggle(userInfoExamInfoLayout);
    }

    @OnClick(R.id.userInfo_exam_info_layout)
    void userInfoExamInfoLayout() {
        startActivity(new Intent(this, ExaminationInfoListActivity.class));
    }

    /**
     * 其他信息组的空白处，各行自己响应点击。
     */
    @OnClick(R.id.userInfo_other_layout)
    void other() {
    }

    /**
     * 换头像：拍照或从相册选一张。
     */
    @OnClick(R.id.userInfo_modify_logo_layout)
    void modifyLogo() {
        // Index 0 is the first item, "拍照"; any other index opens the album.
        new AlertDialog.Builder(this).setItems(new String[]{"拍照", "从相册选择"}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    takePhotos();
                } else {
                    intoPhoto();
                }
            }
        }).show();
    }

    /**
     * Needs at least one row. All rows get the opposite of the first row's visibility, so a group
     * whose rows differ is brought in line; for example, if the first row is visible and the
     * others are hidden, all of them end up GONE.
     */
    private void toggle(View... rows) {
        int visibility = rows[0].getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE;
        for (View row : rows) {
            row.setVisibility(visibility);
        }
    }

    /**
     * Prefills the dialog with the row's current text; cancelling sends nothing.
     */
    private void editText(final UserInfoView row, final String key) {
        final EditText editText = new EditText(this);
        editText.setText(row.getContent());
        new AlertDialog.Builder(this).setTitle(row.getTitle()).setView(editText)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The trimmed text is both sent and displayed; an empty field is sent as
                        // an empty string.
                        String value = editText.getText().toString().trim();
                        modifyUser(row, key, value, value);
                    }
                }).show();
    }

    /**
     * user/modifyUser 改一项，成功后这一行显示新内容，昵称和姓名也存进本地用户。
     */
    private void modifyUser(final UserInfoView row, final String key, String value, final String shown) {
        // Each call posts only the one changed key together with the token and the userId.
        JsonObject jsonData = BasicBean.newInstance(YunApplation.context);
        jsonData.addProperty("token", Setting.getInstance().getToken());
        jsonData.addProperty("userId", Setting.getInstance().getUserId());
        jsonData.addProperty(key, value);
        mNetManager.getApiData(UrlList.USER_MODIFYUSER, jsonData, CacheMode.NO_CACHE)
                .subscribe(new ApiSubscriber<JsonElement>(this) {
                    @Override
                    protected void onHandleSuccess(JsonElement data) {
                        // The row is updated before saveUserInfo, so a nickname or name change is
                        // already in the row that saveUserInfo reads.
                        row.setContent(shown);
                        saveUserInfo();
                        YDToastUtil.show("修改成功");
                    }
                });
    }

    private void saveUserInfo() {
        // Only the first stored user is updated, and only its nickName and name fields; if the
        // table is empty nothing is stored.
        List<UserInfo> users = mDaoSession.getUserInfoDao().loadAll();
        if (CheckUtil.isNotEmpty(users)) {
            UserInfo userInfo = users.get(0);
            userInfo.setNickName(mNickName.getContent());
            userInfo.setName(mNameText.getContent());
            // insertOrReplace writes back the same entity, so the other columns keep their stored
            // values.
            mDaoSession.getUserInfoDao().insertOrReplace(userInfo);
        }
    }

    @Override
    public void httpCardType(CardTypeBean cardTypeBean) {
        // Any other flag, or a null bean, keeps the previous list, which may still be null.
        if (cardTypeBean != null && cardTypeBean.getFlag() == 0) {
            cardTypes = cardTypeBean.getData();
        }
    }

    @Override
    public void onLineData(Response<String> response) {
        YunduoApiResult<JsonObject> apiResult = JsonUtil.json2Bean(response.body(), new TypeToken<YunduoApiResult<JsonObject>>() {
        });
        // A parse failure, a non-zero flag or a missing data object leaves every row as it was,
        // with no message.
        if (apiResult == null || apiResult.getFlag() != 0 || apiResult.getData() == null) {
            return;
        }
        JsonObject user = apiResult.getData();
        mAccountName.setContent(str(user, "userName"));
        mNickName.setContent(str(user, "nickName"));
        mNameText.setContent(str(user, "name"));
        mSignText.setContent(str(user, "personSign"));
        mCardType.setContent(str(user, "identityTypeName"));
        mCardNumber.setContent(str(user, "identityCard"));
        mMobile.setContent(str(user, "mobile"));
        mEmailText.setContent(str(user, "email"));
        mAddressText.setContent(str(user, "address"));
        // An empty headPic leaves the current image in place; see showHeadPic.
        showHeadPic(str(user, "headPic"));
    }

    private static String str(JsonObject user, String key) {
        JsonElement value = user.get(key);
        // Missing keys and JSON nulls both become "", so setContent never receives null from here.
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private void showHeadPic(String url) {
        // Glide loads it cropped to a circle and shows the default head as a placeholder until the
        // load completes.
        if (CheckUtil.isNotEmpty(url)) {
            GlideApp.with(this).load(url).apply(RequestOptions.circleCropTransform())
                    .placeholder(R.drawable.user_head_default).into(mUserLogoImage);
        }
    }

    /**
     * 选好的头像以base64上传。
     */
    @Override
    public void onPhoneSuccess(File photoFile) {
        // The whole file is read into memory; a null result means the read failed, and nothing is
        // uploaded.
        byte[] bytes = FileIOUtils.readFile2BytesByStream(photoFile);
        if (bytes == null) {
            YDToastUtil.show("图片读取失败");
            return;
        }
        // NO_WRAP yields one line of base64 with no line breaks, so the string can go into the
        // request unchanged.
        mPresenter.getUploadPic(Base64.encodeToString(bytes, Base64.NO_WRAP));
    }

    @Override
    public void uploadPic(Response<String> response) {
        YunduoApiResult<String> apiResult = JsonUtil.json2Bean(response.body(), new TypeToken<YunduoApiResult<String>>() {
        });
        // A body that cannot be parsed is ignored without a message.
        if (apiResult == null) {
            return;
        }
        if (apiResult.getFlag() != 0) {
            YDToastUtil.show(apiResult.getMsg());
            return;
        }
        // On flag 0 the data is the new picture's address, shown at once and not stored locally.
        showHeadPic(apiResult.getData());
        YDToastUtil.show("头像修改成功");
    }
}
