/*
 * Builds a form from the field list the server returns for a protocol, a course or an exam, and
 * posts the filled values back. onCreate reads the intent extras, then loadFields requests the
 * list with newParams, and showFields inflates one row per field. Each row's EditText is tagged
 * with its FieldsBean, which save later reads to check required rows and to build the fields
 * array. A phone row that already holds a number stays locked until ChangeIphoneInfoActivity
 * returns CHECK_OK with an SmsCode, whose uuid save then sends as smsUuid; a successful save sets
 * RESULT_OK and finishes.
 */
package com.mellano.edu.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravadex.yunduoketang.basemodule.base.data.Setting;
import com.dravadex.yunduoketang.basemodule.util.CheckUtil;
import com.dravadex.yunduoketang.basemodule.util.JsonUtil;
import com.dravadex.yunduoketang.basemodule.util.YDToastUtil;
import com.dravadex.yunduoketang.net.NetManager;
import com.dravadex.yunduoketang.net.UrlList;
import com.dravadex.yunduoketang.net.request.BasicBean;
import com.dravadex.yunduoketang.net.response.YunduoApiResult;
import com.dravadex.yunduoketang.net.response.bean.SmsCode;
import com.dravadex.yunduoketang.net.subsciber.YunduoProgressSubscriber;
import com.dravadex.yunduoketang.view.bean.PerfectInfoBean;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.mellano.edu.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 完善信息: the fields that the school asks the student to fill before a course, an exam or a
 * protocol (student/perfectStudentInfo), one row each, saved with student/saveStuPerfectInfo.
 */
public class PerfectInfoActivity extends BaseActivity {

    /**
     * Result codes of the screens this one starts for a result (ChangeIphoneInfoActivity).
     */
    public static final int CHECK_OK = 1001;
    /**
     * Only CHECK_OK is acted on in onActivityResult, so this code, like any other result, leaves
     * the phone row locked.
     */
    public static final int CHECK_FAILE = 1002;

    /**
     * Matched in onActivityResult so that only the phone check's result can unlock the phone row.
     */
    private static final int REQUEST_CHECK_PHONE = 100;

    /**
     * These are read once in onCreate and sent by newParams on both the load and the save, so both
     * requests describe the same form.
     */
    private String perfectType;
    private String protocolId;
    private String cusType;
    private String courseId;

    /**
     * Rows are added here by showFields, which empties it first.
     */
    private LinearLayout mFieldsLayout;

    /** The rows shown, each EditText tagged with its field. */
    private final List<EditText> mInputs = new ArrayList<>();

    /** The phone row, editable once the current phone passed its SMS check (mSmsCode). */
    private EditText mMobileInput;

    /**
     * Stays null until the phone check returns CHECK_OK. Once it is set, a phone row shown later
     * is unlocked at once and save sends its uuid.
     */
    private SmsCode mSmsCode;

    /**
     * @param perfectType "1" before a protocol (protocolId), "2" before a course or exam (cusType)
     * @param name        the course's name, shown above the fields
     * @param title       the protocol's title
     */
    public static void startPerfectInfoActivity(Context context, String perfectType, String protocolId,
                                                String cusType, String courseId, String name,
                                                String title, long orderId) {
        // onCreate reads these extras back under the same keys, so a key renamed here must be
        // renamed there too.
        Intent intent = new Intent(context, PerfectInfoActivity.class);
        intent.putExtra("perfectType", perfectType);
        intent.putExtra("protocolId", protocolId);
        intent.putExtra("cusType", cusType);
        intent.putExtra("courseId", courseId);
        intent.putExtra("name", name);
        intent.putExtra("title", title);
        intent.putExtra("orderId", orderId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_perfect_info);
        perfectType = getIntent().getStringExtra("perfectType");
        protocolId = getIntent().getStringExtra("protocolId");
        cusType = getIntent().getStringExtra("cusType");
        courseId = getIntent().getStringExtra("courseId");
        ((TextView) findViewById(R.id.title)).setText("完善信息");
        // The title wins over the name. For example, title "用户协议" with name "数学" shows 用户协议; when
        // both are empty the label is set to "".
        String name = CheckUtil.isNotEmpty(getIntent().getStringExtra("title"))
                ? getIntent().getStringExtra("title") : getIntent().getStringExtra("name");
        ((TextView) findViewById(R.id.perfect_info_name)).setText(CheckUtil.isNotEmpty(name) ? name : "");
        mFieldsLayout = findViewById(R.id.perfect_info_fields);
        findViewById(R.id.toolbar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.perfect_info_commit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        // This runs after mFieldsLayout is found, because showFields adds rows into it.
        loadFields();
    }

    /**
     * The school's fields, with protocolId sent only for a protocol and cusType only before a
     * course or exam, as the other callers of student/perfectStudentInfo send them.
     */
    private JsonObject newParams() {
        JsonObject params = BasicBean.newInstance(this);
        params.addProperty("token", Setting.getInstance().getToken());
        params.addProperty("userId", Setting.getInstance().getUserId());
        params.addProperty("perfectType", perfectType);
        // "1" adds protocolId and "2" adds cusType; any other perfectType sends neither, while
        // courseId is sent in every case.
        if ("1".equals(perfectType)) {
            params.addProperty("protocolId", protocolId);
        }
        if ("2".equals(perfectType)) {
            params.addProperty("cusType", cusType);
        }
        params.addProperty("courseId", courseId);
        return params;
    }

    private void loadFields() {
        NetManager.getApiData(UrlList.USER_STUDENT_PERFECT_INFO, newParams(), CacheMode.NO_CACHE)
                .subscribe(new YunduoProgressSubscriber<Response<String>>(this) {
                    @Override
                    protected void onHandleSuccess(Response<String> response) {
                        PerfectInfoBean bean = JsonUtil.json2Bean(response.body(), new TypeToken<PerfectInfoBean>() {
                        });
                        // A body that fails to parse shows 数据错误 and a nonzero flag shows the
                        // server's message; flag 0 with empty data or no fields shows nothing.
                        if (CheckUtil.isEmpty(bean)) {
                            noticeError("数据错误");
                        } else if (bean.getFlag() != 0) {
                            noticeError(bean.getMsg());
                        } else if (CheckUtil.isNotEmpty(bean.getData()) && CheckUtil.isNotEmpty(bean.getData().getFields())) {
                            showFields(bean.getData().getFields());
                        }
                    }
                });
    }

    private void showFields(List<PerfectInfoBean.FieldsBean> fields) {
        // Clearing both the views and mInputs keeps the list in step with the visible rows if the
        // fields are shown again.
        mFieldsLayout.removeAllViews();
        mInputs.clear();
        for (PerfectInfoBean.FieldsBean field : fields) {
            View row = getLayoutInflater().inflate(R.layout.item_perfect_info, mFieldsLayout, false);
            ((TextView) row.findViewById(R.id.perfect_item_title))
                    .setText(field.getFieldName() + (field.getRequired() == 1 ? "(必填)" : ""));
            EditText input = row.findViewById(R.id.perfect_item_content);
            input.setText(field.getValue());
            input.setHint("请输入" + field.getFieldName());
            // The tag is how save finds each input's fieldCode and required flag.
            input.setTag(field);
            // Only a mobile field that already has a value is locked; an empty mobile field stays
            // directly editable.
            if ("mobile".equals(field.getFieldType()) && CheckUtil.isNotEmpty(field.getValue())) {
                checkPhoneFirst(input, field.getValue());
            }
            mInputs.add(input);
            mFieldsLayout.addView(row);
        }
    }

    /**
     * A phone number already given is changed only after ChangeIphoneInfoActivity has checked it
     * by SMS.
     */
    private void checkPhoneFirst(EditText input, final String mobile) {
        // This row is kept so onActivityResult can unlock it. With several filled mobile fields,
        // the last one shown is the one kept.
        mMobileInput = input;
        // A check passed earlier, for example before the fields were shown again, unlocks the row
        // at once.
        if (mSmsCode != null) {
            unlockMobile();
            return;
        }
        // With focus off, a tap cannot start typing; it fires the listener, which opens the check
        // for the current number.
        input.setFocusable(false);
        input.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PerfectInfoActivity.this, ChangeIphoneInfoActivity.class);
                intent.putExtra("mobile", mobile);
                startActivityForResult(intent, REQUEST_CHECK_PHONE);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null intent or any other request or result code is ignored, and the row stays locked.
        if (requestCode == REQUEST_CHECK_PHONE && resultCode == CHECK_OK && data != null) {
            mSmsCode = (SmsCode) data.getSerializableExtra("SmsCode");
            if (mMobileInput != null) {
                unlockMobile();
            }
        }
    }

    private void unlockMobile() {
        // Dropping the listener stops taps from reopening the check, and focus in touch mode lets
        // the user type again.
        mMobileInput.setOnClickListener(null);
        mMobileInput.setFocusableInTouchMode(true);
        // The old number is cleared, so a required phone row blocks save until a new number is
        // typed.
        mMobileInput.setText("");
        mMobileInput.setHint("请输入新手机号");
    }

    private void save() {
        JsonArray values = new JsonArray();
        // Rows are checked in display order. The first required row left empty stops the save with
        // its name, and nothing is sent.
        for (EditText input : mInputs) {
            PerfectInfoBean.FieldsBean field = (PerfectInfoBean.FieldsBean) input.getTag();
            // The text is trimmed, so a value of only spaces counts as empty.
            String value = input.getText().toString().trim();
            if (field.getRequired() == 1 && value.isEmpty()) {
                noticeError("请填写" + field.getFieldName());
                return;
            }
            JsonObject item = new JsonObject();
            item.addProperty("fieldCode", field.getFieldCode());
            item.addProperty("value", value);
            values.add(item);
        }
        JsonObject params = newParams();
        params.add("fields", values);
        // smsUuid is sent only after a phone check has passed.
        if (mSmsCode != null) {
            params.addProperty("smsUuid", mSmsCode.getUuid());
        }
        NetManager.getApiData(UrlList.USER_STUDENT_SAVE_PERFECT_INFO, params, CacheMode.NO_CACHE)
                .subscribe(new YunduoProgressSubscriber<Response<String>>(this) {
                    @Override
                    protected void onHandleSuccess(Response<String> response) {
                        YunduoApiResult<JsonElement> result = JsonUtil.json2Bean(response.body(),
                                new TypeToken<YunduoApiResult<JsonElement>>() {
                                });
                        // The outcomes match loadFields, except that flag 0 here shows 信息已保存 and
                        // closes the screen with RESULT_OK.
                        if (CheckUtil.isEmpty(result)) {
                            noticeError("数据错误");
                        } else if (result.getFlag() != 0) {
                            noticeError(result.getMsg());
                        } else {
                            YDToastUtil.showStringToast(mCtx, "信息已保存");
                            setResult(RESULT_OK);
                            finish();
                        }
                    }
                });
    }
}
