/*
 * Base activity that lets a subclass pick one image from the album or take a photo, then
 * compresses it and delivers the file through onPhoneSuccess. intoPhoto and takePhotos open the
 * Album library's picker or camera, and both send their results to compressImage. compressImage
 * reads each image's rotation, compresses it to at most 250000 bytes and 800 pixels, applies the
 * recorded rotation to the output, renames the file and calls the hook. A TakePhoto instance,
 * built lazily and wrapped so that its permission checks pass through invoke, receives the
 * activity's onCreate, onActivityResult and saved-state calls. A permission request left waiting
 * is kept in invokeParam until onRequestPermissionsResult resumes it.
 */
package com.mellano.edu.view.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.mellano.edu.R;
import com.mellano.edu.view.activity.qa.ImageUtils;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.compress.CompressImage;
import com.jph.takephoto.compress.CompressImageImpl;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.InvokeParam;
import com.jph.takephoto.model.TContextWrap;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.model.TakePhotoOptions;
import com.jph.takephoto.permission.InvokeListener;
import com.jph.takephoto.permission.PermissionManager;
import com.jph.takephoto.permission.TakePhotoInvocationHandler;
import com.orhanobut.logger.Logger;
import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.Filter;
import com.yanzhenjie.album.api.widget.Widget;
import com.dravadex.yunduoketang.basemodule.util.YDToastUtil;
import com.dravadex.yunduoketang.util.CommonUtil;
import com.dravadex.yunduoketang.view.dialog.QaProgressDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class BaseTakePhotoActivity extends BaseActivity
    implements TakePhoto.TakeResultListener, InvokeListener {
    /**
     * 图片拍照模式
     */
    private final int currentMode = 1;

    private InvokeParam invokeParam;
    private TakePhoto takePhoto;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Forwards the saved state so the TakePhoto instance can restore what onSaveInstanceState
        // stored.
        getTakePhoto().onCreate(savedInstanceState);
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding lets TakePhoto handle results from the capture and crop screens it launched.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
    }

    /* * 压缩配置
     */
    private void configCompress(TakePhoto takePhoto) {
        // 100 * 1024 = 102400 bytes is the size limit, and 800 is the pixel limit passed to
        // setMaxPixel; the raw file is kept alongside the compressed one.
        int maxSize = 100 * 1024;
        int width = 800;
        boolean showProgressBar = true;
        boolean enableRawFile = true;
        CompressConfig config = new CompressConfig.Builder().setMaxSize(maxSize)
            .setMaxPixel(width)
            .enableReserveRaw(enableRawFile).create();

        getTakePhoto().onEnableCompress(config, showProgressBar);
    }

    /* * 图片获取配置
     */
    private void configTakePhotoOption(TakePhoto takePhoto) {
        TakePhotoOptions.Builder builder = new TakePhotoOptions.Builder();
        builder.setCorrectImage(true);
        getTakePhoto().setTakePhotoOptions(builder.create());
    }

    /* * 获取裁剪参数
     */
    private CropOptions getCropOptions() {
        // Equal aspect values give a square 1:1 crop; setWithOwnCrop(false) leaves cropping to the
        // system crop screen rather than the library's own cropper.
        int height = 600;
        int width = 600;
        CropOptions.Builder builder = new CropOptions.Builder();

        builder.setAspectX(width).setAspectY(height);
        builder.setWithOwnCrop(false);
        return builder.create();
    }

    @Override protected void onSaveInstanceState(Bundle outState) {
        // TakePhoto writes its own state into the same bundle before the activity's state is
        // saved.
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    /**
     * takeCancel, takeFail and takeSuccess are empty hooks for subclasses; takeCancel is also
     * called when the album picker is cancelled.
     */
    public void takeCancel() {
    }

    public void takeFail(TResult result, String msg) {
    }

    /**
     * Built once and cached; the invocation handler wraps TakePhotoImpl so that methods needing a
     * permission go through invoke below first.
     */
    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this)
                .bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    public void takeSuccess(TResult result) {

    }

    /**
     * Both ignore the uri and open the Album camera or picker instead.
     */
    public void takeImage2camera(Uri uri) {
        takePhotos();
    }

    public void takeImage2gallery(Uri uri) {
        intoPhoto();
    }

    /**
     * Combines the settings of configCompress and configTakePhotoOption: 102400-byte compression
     * with the raw file kept and the progress bar shown, plus image rotation correction.
     */
    private void resetTakePhotoConfig() {
        int maxSize = 100 * 1024;
        int width = 800;
        boolean showProgressBar = true;
        boolean enableRawFile = true;
        CompressConfig config = new CompressConfig.Builder().setMaxSize(maxSize)
            .setMaxPixel(width)
            .enableReserveRaw(enableRawFile).create();

        getTakePhoto().onEnableCompress(config, showProgressBar);
        TakePhotoOptions.Builder builder = new TakePhotoOptions.Builder();
        builder.setCorrectImage(true);
        getTakePhoto().setTakePhotoOptions(builder.create());
    }

    public void intoPhoto() {
        // Returns true for any MIME type containing "video"; with afterFilterVisibility(false)
        // those items are hidden, so only images can be chosen, and a null type is never filtered.
        Filter<String> mFilterVideo = new Filter<String>() {
            @Override
            public boolean filter(String attributes) {
                if (attributes != null) {
                    return attributes.toString().indexOf("video") >= 0;
                }
                return false;
            }
        };

        // multipleChoice combined with selectCount(1) still caps the choice at one image; the list
        // handed to compressImage holds the picked files.
        Album.image(this) // Image selection.
            .multipleChoice() //设置模式
            .camera(true) //是否显示相机选项
            .widget(getWidget(this)) //设置主题
            .columnCount(3) //设置单行显示图片个数
            .selectCount(1)
            .filterMimeType(mFilterVideo)
            .afterFilterVisibility(false)
            .onResult(new Action<ArrayList<AlbumFile>>() {
                @Override
                public void onAction(@NonNull ArrayList<AlbumFile> result) {
                    compressImage(result);
                }
            })
            .onCancel(new Action<String>() {
                @Override
                public void onAction(@NonNull String result) {
                    takeCancel();
                }
            })
            .start();
    }

    public void takePhotos() {
        Album.camera(this) // Camera function.
            .image() // Take picture.
            .onResult(new Action<String>() {
                @Override
                public void onAction(@NonNull String result) {
                    // Wraps the single captured path in an AlbumFile list, so camera and album
                    // results share compressImage.
                    List<AlbumFile> list = new ArrayList<AlbumFile>();
                    AlbumFile mAlbumFile = new AlbumFile();
                    mAlbumFile.setPath(result);
                    list.add(mAlbumFile);
                    compressImage(list);
                }
            })
            .start();
    }

    private void compressImage(List<AlbumFile> result) {
        // A new dialog is made per call; both compress callbacks dismiss it if it is still
        // showing.
        final QaProgressDialog qaProgressDialog = new QaProgressDialog(mCtx, "正在加载...");
        qaProgressDialog.show();
        ArrayList<TImage> images = new ArrayList<>();
        final ArrayList<Integer> degrees = new ArrayList<>();
        for (AlbumFile file : result) {
            images.add(TImage.of(file.getPath(), TImage.FromType.OTHER));
            // Rotation is read from the original file here, before compression, and kept by
            // position, so degrees.get(index) pairs each value with the compressed image at the
            // same position.
            degrees.add(ImageUtils.readPictureDegree(file.getPath()));
        }
        // These limits, 250000 bytes and 800 pixels, apply only to this path and are separate from
        // the TakePhoto settings above.
        CompressConfig config = new CompressConfig.Builder().setMaxSize(250000).setMaxPixel(800).create();
        CompressImageImpl.of(this, config, images, new CompressImage.CompressListener() {
            @Override public void onCompressSuccess(ArrayList<TImage> images) {
                if (qaProgressDialog.isShowing()) {
                    qaProgressDialog.dismiss();
                }
                int index = 0;
                for (TImage image : images) {
                    File file = new File(image.getCompressPath());
                    ImageUtils.rotatePictureByDegree(degrees.get(index), image.getCompressPath());
                    // The suffix keeps the extension, dot included; the path must hold both a "."
                    // and a "/", or substring throws.
                    String suffix = file.getPath().substring(file.getPath().lastIndexOf("."));
                    File bitmapFile = new File(file.getPath().substring(0, file.getPath().lastIndexOf("/")),
                        file.hashCode() + System.currentTimeMillis() + suffix);
                    boolean isSuccess = file.renameTo(bitmapFile);
                    // Only a successful rename reaches onPhoneSuccess; on failure that image is
                    // skipped with no message, while index still advances.
                    if (isSuccess) {
                        onPhoneSuccess(bitmapFile);
                    }
                    index++;
                }
            }

            @Override public void onCompressFailed(ArrayList<TImage> images, String msg) {
                Logger.e(msg + images.size());
                if (qaProgressDialog.isShowing()) {
                    qaProgressDialog.dismiss();
                }
                // A failure shows one toast for the whole batch.
                YDToastUtil.show("图片压缩失败");
            }
        }).compress();
    }

    /**
     * onPhoneFinish then according type to do
     *
     * @param photoFile photoFile
     */
    public void onPhoneSuccess(File photoFile) {
    }

    /**
     * Dark album theme with a blue status bar, toolbar and selection marks, and gray for
     * unselected marks.
     */
    public static Widget getWidget(Context context) {
        return Widget.newDarkBuilder(context)
            .statusBarColor(CommonUtil.getColor(R.color.blue)) // StatusBar color.
            .toolBarColor(CommonUtil.getColor(R.color.blue)) // Toolbar color.
            .navigationBarColor(CommonUtil.getColor(R.color.navigation_bottom_color))
            .title(R.string.album_title) // Title.
            .mediaItemCheckSelector(CommonUtil.getColor(R.color.gray), CommonUtil.getColor(R.color.blue))
            // Image or video selection box.
            .bucketItemCheckSelector(CommonUtil.getColor(R.color.gray),
                CommonUtil.getColor(R.color.blue)) // Select the folder selection box.
            .buttonStyle(Widget.ButtonStyle.newDarkBuilder(context)
                .setButtonSelector(CommonUtil.getColor(R.color.blue),
                    CommonUtil.getColor(R.color.blue))
                .build())
            .build();
    }

    /*
    * access permission requests
    * */
    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        // Checks the permission for the method about to run; WAIT means a request is pending, so
        // the call is stored to be resumed later.
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(
            TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
        @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(
            requestCode, permissions, grantResults);
        // Passes the stored call back so TakePhoto can run it once permission is granted, or
        // report the outcome otherwise.
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }
}
