/*
 * Turns each question-bank string response into a callback. onNext parses the body as a JSON
 * object with code, message and data; when code is 1 it converts data with Gson to the subclass's
 * type argument and passes it to onHandleSuccess, and otherwise it shows message unless onDataFail
 * claims the code. The dialog is shown in onSubscribe and hidden in onError or onComplete.
 */
package com.dravadex.yunduoketang.net.subsciber;

import android.app.Dialog;
import android.content.Context;

import com.google.gson.internal.$Gson$Types;
import com.lzy.okgo.model.Response;
import com.orhanobut.logger.Logger;
import com.dravadex.yunduoketang.R;
import com.dravadex.yunduoketang.YunApplation;
import com.dravadex.yunduoketang.basemodule.util.JsonUtil;
import com.dravadex.yunduoketang.basemodule.util.YDToastUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import org.json.JSONObject;

//解析 code/message/data 格式的题库响应，并把 data 转换为泛型类型回调
public abstract class ApiTikuSubscriber<T> implements Observer<Response<String>> {
    private Type type;
    private IProgressDialog progressDialog;
    private Context appContext = YunApplation.context;

    public ApiTikuSubscriber(IProgressDialog progressDialog) {
        this.progressDialog = progressDialog;
        type = getSuperclassTypeParameter(getClass());
    }

    public ApiTikuSubscriber() {
        type = getSuperclassTypeParameter(getClass());
    }

    @Override
    public void onSubscribe(Disposable d) {
        showProgress();
    }

    @Override
    public void onNext(Response<String> response) {
        try {
            String dataStr = response.body();
            if (dataStr != null) {
                JSONObject root = new JSONObject(dataStr);
                int code = root.getInt("code");
                String message = root.getString("message");
                // Success here is code 1, not 0; every other code, 0 included, goes to onDataFail.
                if (code == 1) {
                    String data = root.getString("data");
                    // There is no String shortcut, so even T = String is produced by Gson from the
                    // data text.
                    onHandleSuccess(JsonUtil.getGson().fromJson(data, type));
                } else if (!onDataFail(code)) {
                    YDToastUtil.showStringToast(appContext, message);
                }
            } else {
                YDToastUtil.showStringToast(appContext, appContext.getString(R.string.network_data_error));
            }
        } catch (Exception e) {
            // Missing keys, bad JSON, Gson mismatches and exceptions thrown by onHandleSuccess all
            // end here as one parse-error toast.
            e.printStackTrace();
            Logger.d("数据解析错误：" + e.getMessage());
            YDToastUtil.showStringToast(appContext, "数据解析错误");
        }
    }

    @Override
    public void onError(Throwable e) {
        dismissProgress();
        YDToastUtil.showToast(appContext, R.string.network_error);
        Logger.d("网络错误：" + e.getMessage());
    }

    @Override
    public void onComplete() {
        dismissProgress();
    }

    private void dismissProgress() {
        // Exceptions from dismissing are logged and ignored, so onError still shows its network
        // toast.
        try {
            if (progressDialog != null) {
                Dialog iProgressDialog = progressDialog.getIProgressDialog();
                if (iProgressDialog != null && iProgressDialog.isShowing()) {
                    iProgressDialog.dismiss();
                }
            }
        } catch (Exception e) {
            Logger.d(e.getMessage());
            e.printStackTrace();
        }
    }

    private void showProgress() {
        if (progressDialog != null) {
            Dialog iProgressDialog = progressDialog.getIProgressDialog();
            if (iProgressDialog != null && !iProgressDialog.isShowing()) {
                iProgressDialog.show();
            }
        }
    }

    private Type getSuperclassTypeParameter(Class<?> subclass) {
        Type superclass = subclass.getGenericSuperclass();
        // The constructor's getClass() must be a direct subclass with a concrete argument, e.g.
        // new ApiTikuSubscriber<Foo>() {}, or this cast throws.
        return $Gson$Types.canonicalize(((ParameterizedType) superclass).getActualTypeArguments()[0]);
    }

    protected abstract void onHandleSuccess(T t);

    protected boolean onDataFail(int code) {
        return false;
    }
}
