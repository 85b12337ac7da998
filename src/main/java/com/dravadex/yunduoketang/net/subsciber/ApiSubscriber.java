/*
 * Turns each string response into a callback. onNext parses the body as a JSON object with flag,
 * msg and data; when flag is 0 it passes data, converted to the subclass's type argument, to
 * onHandleSuccess, and otherwise it shows msg unless onDataFail claims the code. The constructor
 * reads that target type once. onSubscribe shows the optional dialog, and onError or onComplete
 * hides it.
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

//解析 flag/msg/data 格式的响应，并把 data 转换为泛型类型回调
public abstract class ApiSubscriber<T> implements Observer<Response<String>> {
    private Type type;
    private IProgressDialog progressDialog;
    private Context appContext = YunApplation.context;

    public ApiSubscriber(IProgressDialog progressDialog) {
        this.progressDialog = progressDialog;
        type = getSuperclassTypeParameter(getClass());
    }

    public ApiSubscriber() {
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
                int flag = root.getInt("flag");
                String message = root.getString("msg");
                if (flag == 0) {
                    String data = root.getString("data");
                    // For T = String the data text is passed on unparsed, because its canonical
                    // type prints as class java.lang.String, just like String.class; any other
                    // type goes through Gson, so data that doesn't fit T ends in the catch below.
                    onHandleSuccess(
                            type.toString().equals(String.class.toString()) ? (T) data : JsonUtil.getGson().fromJson(data, type));
                } else if (!onDataFail(flag)) {
                    // onDataFail returns false by default, so msg is shown; a subclass returns
                    // true for codes it handles itself, which suppresses the toast.
                    YDToastUtil.showStringToast(appContext, message);
                }
            } else {
                YDToastUtil.showStringToast(appContext, appContext.getString(R.string.network_data_error));
            }
        } catch (Exception e) {
            // Anything thrown in the try, including a missing flag or msg key and exceptions from
            // onHandleSuccess itself, ends here as the same parse-error toast.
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
        // Needs a direct subclass with a concrete argument, e.g. new ApiSubscriber<List<Foo>>()
        // {}; a raw subclass makes this cast throw ClassCastException inside the constructor.
        return $Gson$Types.canonicalize(((ParameterizedType) superclass).getActualTypeArguments()[0]);
    }

    protected abstract void onHandleSuccess(T t);

    protected boolean onDataFail(int code) {
        return false;
    }
}
