/*
 * Builds a form from the fields the presenter loads for one sign-up user and sends the answers
 * back through the presenter as an ExaminationInfoSaveBody. setHttpExamData makes one body and one
 * row per field, in field order. Image rows upload photos, file rows upload a picked document,
 * rows with options open a choice dialog, and the rest are text boxes. Upload replies append to
 * the field that started the pick. Text boxes are read into their bodies only in save, which
 * checks required fields before submitting. The view is handed to the presenter before the first
 * request and taken back in onDestroy.
 */
package com.mellano.edu.view.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.FileIOUtils;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.dravadex.yunduoketang.YunApplation;
import com.dravadex.yunduoketang.basemodule.base.data.Setting;
import com.dravadex.yunduoketang.basemodule.util.CheckUtil;
import com.dravadex.yunduoketang.basemodule.util.JsonUtil;
import com.dravadex.yunduoketang.basemodule.util.YDToastUtil;
import com.dravadex.yunduoketang.config.GlideApp;
import com.dravadex.yunduoketang.database.dao.DaoSession;
import com.dravadex.yunduoketang.net.NetManager;
import com.dravadex.yunduoketang.net.response.YunduoApiResult;
import com.dravadex.yunduoketang.view.bean.ExaminationInfoBean;
import com.dravadex.yunduoketang.view.bean.ExaminationInfoSaveBody;
import com.dravadex.yunduoketang.view.widget.PerfectInfoImageUpView;
import com.dravadex.yunduoketang.view.widget.PerfectInfoSelectView;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.model.Response;
import com.mellano.edu.R;
import com.mellano.edu.view.activity.component.ExaminationInfoContract;
import com.mellano.edu.view.activity.presenter.ExaminationInfoPresenter;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * 填写代报考信息：按 signup/data 给出的字段逐项填写，图片和附件先上传，保存后提交 signup/save。
 */
public class ExaminationInfoActivity extends BaseTakePhotoActivity implements ExaminationInfoContract.View {

    /**
     * onActivityResult uses this code to pick out the document picker's result.
     */
    private static final int REQUEST_FILE = 1101;

    @Inject
    public ExaminationInfoPresenter mPresenter;
    @Inject
    DaoSession mDaoSession;
    @Inject
    NetManager mNetManager;

    /**
     * Read from the intent in onCreate. It is -1 when the extra is missing, and that value is
     * still sent in the data request and in the save body.
     */
    private int signUpUserId;
    private LinearLayout fieldsLayout;
    /**
     * fields and saveBody.getFields() stay index-aligned: setHttpExamData adds one body per field
     * in the same order, and save pairs them by index.
     */
    private List<ExaminationInfoBean.DataBean.FieldsBean> fields;
    /**
     * Null until the first successful data reply, and save does nothing while it is null.
     */
    private ExaminationInfoSaveBody saveBody;
    /**
     * 文字类字段的输入框。
     */
    private final Map<ExaminationInfoSaveBody.ExaminationInfoBody, EditText> edits = new HashMap<>();
    /**
     * 正在选图片或附件的字段和显示它的视图。
     */
    private ExaminationInfoSaveBody.ExaminationInfoBody pickingBody;
    /**
     * Only image rows set this. uploadPic inserts the returned photo into it, just before that
     * row's add button.
     */
    private LinearLayout pickingImages;
    /**
     * 附件类字段和显示它的视图。
     */
    private final Map<ExaminationInfoSaveBody.ExaminationInfoBody, PerfectInfoSelectView> fileRows = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_examination_info);
        ((TextView) findViewById(R.id.title)).setText("填写代报考信息");
        Button back = findViewById(R.id.toolbar_back);
        setCompoundDrawablesById(back, R.mipmap.nav_return_but, R.color.navigation_title_color, LEFT);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.exam_info_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        fieldsLayout = findViewById(R.id.exam_info_fields);
        signUpUserId = getIntent().getIntExtra("signUpUserId", -1);
        // The view is taken before the request so the presenter has a view to deliver
        // setHttpExamData to.
        mPresenter.takeView(this);
        mPresenter.getHttpExamData(signUpUserId);
    }

    @Override
    protected void createComponent() {
        super.createComponent();
        ((YunApplation) getApplication()).getAppComponent().inject(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with takeView in onCreate.
        mPresenter.dropView();
    }

    @Override
    public void setHttpExamData(Response<String> response) {
        ExaminationInfoBean examInfoBean = JsonUtil.json2Bean(response.body(), ExaminationInfoBean.class);
        // A null parse result leaves the screen unchanged. A flag of 0 means success, and any
        // other value shows msg and skips building the form.
        if (examInfoBean == null) {
            return;
        }
        if (examInfoBean.getFlag() != 0) {
            YDToastUtil.show(examInfoBean.getMsg());
            return;
        }
        ((TextView) findViewById(R.id.exam_info_name)).setText(examInfoBean.getData().getItem().getSignUpName());
        fields = examInfoBean.getData().getFields();
        saveBody = new ExaminationInfoSaveBody(Setting.getInstance().getToken(), signUpUserId);
        // The views and the text-box map are cleared before rebuilding, so a repeated reply
        // replaces the form instead of adding a second copy.
        fieldsLayout.removeAllViews();
        edits.clear();
        for (ExaminationInfoBean.DataBean.FieldsBean fieldsBean : fields) {
            // Each body starts with the server's current values and files, so a field the user
            // leaves untouched is sent back as it was.
            ExaminationInfoSaveBody.ExaminationInfoBody body = new ExaminationInfoSaveBody.ExaminationInfoBody(fieldsBean.getFieldId());
            if (fieldsBean.getFieldValues() != null) {
                body.getFieldValues().addAll(fieldsBean.getFieldValues());
            }
            if (fieldsBean.getFileValues() != null) {
                body.getFileValues().addAll(fieldsBean.getFileValues());
            }
            saveBody.getFields().add(body);
            addFieldRow(fieldsBean, body);
        }
    }

    private void addFieldRow(final ExaminationInfoBean.DataBean.FieldsBean fieldsBean, final ExaminationInfoSaveBody.ExaminationInfoBody body) {
        // A required value of 1 marks a mandatory field. For example, the name "Phone" with
        // required 1 becomes the title "Phone(必填)".
        String title = fieldsBean.getFieldName() + (fieldsBean.getRequired() == 1 ? "(必填)" : "");
        String fieldType = fieldsBean.getFieldType();
        if ("image".equals(fieldType)) {
            View view = View.inflate(this, R.layout.exam_item_layout_image, null);
            ((TextView) view.findViewById(R.id.image_tv_title)).setText(title);
            final LinearLayout images = view.findViewById(R.id.exam_ll_add_image);
            PerfectInfoImageUpView add = new PerfectInfoImageUpView(this);
            add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Remembers which field and which strip the next uploaded photo belongs to.
                    pickingBody = body;
                    pickingImages = images;
                    intoPhoto();
                }
            });
            // The add button goes in first, and addImage inserts at childCount-1, so photos line
            // up before it in load order.
            images.addView(add);
            for (ExaminationInfoBean.DataBean.FieldsBean.FileValuesBean file : body.getFileValues()) {
                addImage(images, file.getFilePath());
            }
            fieldsLayout.addView(view);
            return;
        }
        final PerfectInfoSelectView row = (PerfectInfoSelectView) View.inflate(this, R.layout.exam_item_layout, null);
        row.setTitleTest(title);
        if ("file".equals(fieldType)) {
            row.setEditVisible(2);
            row.setTvVisible(0);
            row.setContenText(fileNames(body));
            // File rows are kept in fileRows so setHttpUpFileData can refresh their comma-joined
            // file names after an upload.
            fileRows.put(body, row);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pickingBody = body;
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.setType("*/*");
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    startActivityForResult(intent, REQUEST_FILE);
                }
            });
        } else if (CheckUtil.isNotEmpty(fieldsBean.getOptions())) {
            // radio、select、cascadeselect 单选，checkbox 多选
            row.setEditVisible(2);
            row.setTvVisible(0);
            // Shows the chosen values joined by commas. For example, values [A, C] display as
            // "A,C".
            row.setContenText(TextUtils.join(",", body.getFieldValues()));
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    choose(fieldsBean, body, row);
                }
            });
        } else {
            row.setIconVisibility(false);
            row.setContenText(TextUtils.join(",", body.getFieldValues()));
            // The box is only read into the body when save runs, so typing does not change
            // saveBody until then.
            edits.put(body, row.getEditContent());
        }
        fieldsLayout.addView(row);
    }

    private void choose(ExaminationInfoBean.DataBean.FieldsBean fieldsBean, final ExaminationInfoSaveBody.ExaminationInfoBody body, final PerfectInfoSelectView row) {
        // The dialog listeners index into this array.
        final String[] options = fieldsBean.getOptions().toArray(new String[0]);
        AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle(fieldsBean.getFieldName());
        if ("checkbox".equals(fieldsBean.getFieldType())) {
            // Pre-ticks the options already in the body. For example, options [A,B,C] with values
            // [B] give checked [false,true,false].
            final boolean[] checked = new boolean[options.length];
            for (int i = 0; i < options.length; i++) {
                checked[i] = body.getFieldValues().contains(options[i]);
            }
            builder.setMultiChoiceItems(options, checked, new DialogInterface.OnMultiChoiceClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                    // A tick changes only this array. The body is rewritten when 确定 is pressed, so
                    // dismissing the dialog leaves the body as it was.
                    checked[which] = isChecked;
                }
            }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Values are rebuilt in option order, not tap order. Ticking C and then A
                    // stores [A, C].
                    body.getFieldValues().clear();
                    for (int i = 0; i < options.length; i++) {
                        if (checked[i]) {
                            body.getFieldValues().add(options[i]);
                        }
                    }
                    row.setContenText(TextUtils.join(",", body.getFieldValues()));
                }
            });
        } else {
            builder.setItems(options, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // A single choice replaces any earlier value with the tapped option.
                    body.getFieldValues().clear();
                    body.getFieldValues().add(options[which]);
                    row.setContenText(options[which]);
                }
            });
        }
        builder.show();
    }

    private static String fileNames(ExaminationInfoSaveBody.ExaminationInfoBody body) {
        List<String> names = new ArrayList<>();
        for (ExaminationInfoBean.DataBean.FieldsBean.FileValuesBean file : body.getFileValues()) {
            names.add(file.getFileName());
        }
        return TextUtils.join(",", names);
    }

    private void addImage(LinearLayout images, String path) {
        PerfectInfoImageUpView imageView = new PerfectInfoImageUpView(this);
        // Inserts before the last child, which is the add button placed by addFieldRow.
        images.addView(imageView, images.getChildCount() - 1);
        // The path from the server is loaded as given, with 10-pixel rounded corners.
        GlideApp.with(this).load(path)
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(10)))
                .into(imageView.getExe_img_add());
    }

    /**
     * 必填项都有内容才提交。
     */
    private void save() {
        if (saveBody == null) {
            return;
        }
        // Walks fields and bodies by the same index. Trimmed text-box content is first copied into
        // its body, and blank text leaves the value list empty. Then the required rule is checked.
        for (int i = 0; i < fields.size(); i++) {
            ExaminationInfoBean.DataBean.FieldsBean fieldsBean = fields.get(i);
            ExaminationInfoSaveBody.ExaminationInfoBody body = saveBody.getFields().get(i);
            EditText editText = edits.get(body);
            if (editText != null) {
                body.getFieldValues().clear();
                String text = editText.getText().toString().trim();
                if (!text.isEmpty()) {
                    body.getFieldValues().add(text);
                }
            }
            // A required field passes with either a value or a file. The first failing field shows
            // a message and stops the save. For example, a required image field with no photo
            // shows 请上传 followed by its name.
            if (fieldsBean.getRequired() == 1 && body.getFieldValues().isEmpty() && body.getFileValues().isEmpty()) {
                boolean upload = Arrays.asList("image", "file").contains(fieldsBean.getFieldType());
                YDToastUtil.show((upload ? "请上传" : "请填写") + fieldsBean.getFieldName());
                return;
            }
        }
        // Reached only when every required field has passed.
        mPresenter.getHttpSignupSave(saveBody);
    }

    @Override
    public void setHttpSignupSaveData(Response<String> response) {
        // The data is parsed as a plain JsonElement because only flag and msg are read.
        YunduoApiResult<JsonElement> apiResult = JsonUtil.json2Bean(response.body(), new TypeToken<YunduoApiResult<JsonElement>>() {
        });
        if (apiResult == null) {
            return;
        }
        if (apiResult.getFlag() != 0) {
            YDToastUtil.show(apiResult.getMsg());
            return;
        }
        YDToastUtil.show("保存成功");
        // Success closes the screen, and a failure keeps it open with the server's message.
        finish();
    }

    @Override
    public void onPhoneSuccess(File photoFile) {
        // The photo is uploaded first, and its stored name and path come back in uploadPic.
        mPresenter.getUploadPic(photoFile);
    }

    @Override
    public void uploadPic(Response<String> response) {
        ExaminationInfoBean.DataBean.FieldsBean.FileValuesBean file = uploaded(response);
        // Requires that an image row was tapped. The returned file is added to that field's body
        // and shown as a thumbnail.
        if (file != null && pickingBody != null) {
            pickingBody.getFileValues().add(file);
            addImage(pickingImages, file.getFilePath());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes, cancelled picks and results without a Uri are ignored.
        if (requestCode != REQUEST_FILE || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        Uri uri = data.getData();
        // Copies the picked content into the cache directory under its display name so that a File
        // can be uploaded. Any exception thrown here shows 文件读取失败.
        try (InputStream input = getContentResolver().openInputStream(uri)) {
            File file = new File(getCacheDir(), displayName(uri));
            if (FileIOUtils.writeFileFromIS(file, input)) {
                // The field id goes as text together with the body, and the presenter passes both
                // back to setHttpUpFileData.
                mPresenter.getHttpUpFile(file, String.valueOf(pickingBody.getFieldId()), pickingBody);
            }
        } catch (Exception e) {
            YDToastUtil.show("文件读取失败");
        }
    }

    /**
     * 选中文件的名称：文件提供方给的名称，没有时用路径的最后一段。
     */
    private String displayName(Uri uri) {
        try (Cursor cursor = getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            // getName drops any path part of the provider's name. For example, "a/b.pdf" gives
            // "b.pdf".
            if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) {
                return new File(cursor.getString(0)).getName();
            }
        }
        return new File(uri.getPath()).getName();
    }

    @Override
    public void setHttpUpFileData(Response<String> response, String examId, ExaminationInfoSaveBody.ExaminationInfoBody body) {
        ExaminationInfoBean.DataBean.FieldsBean.FileValuesBean file = uploaded(response);
        if (file != null) {
            // Appends the upload to the body sent with the request, then rewrites that body's row
            // with all of its file names.
            body.getFileValues().add(file);
            fileRows.get(body).setContenText(fileNames(body));
        }
    }

    /**
     * Shared by photo and file uploads. It returns null when parsing gives nothing or the flag is
     * non-zero, after showing msg in that case; otherwise it returns the uploaded file's data.
     */
    private static ExaminationInfoBean.DataBean.FieldsBean.FileValuesBean uploaded(Response<String> response) {
        YunduoApiResult<ExaminationInfoBean.DataBean.FieldsBean.FileValuesBean> apiResult = JsonUtil.json2Bean(response.body(),
                new TypeToken<YunduoApiResult<ExaminationInfoBean.DataBean.FieldsBean.FileValuesBean>>() {
                });
        if (apiResult == null) {
            return null;
        }
        if (apiResult.getFlag() != 0) {
            YDToastUtil.show(apiResult.getMsg());
            return null;
        }
        return apiResult.getData();
    }
}
