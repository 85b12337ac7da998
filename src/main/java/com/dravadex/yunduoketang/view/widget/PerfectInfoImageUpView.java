/*
 * A square tile holding one image that first shows the add-picture drawable; callers replace the
 * image or listen for clicks through getExe_img_add.
 */
package com.dravadex.yunduoketang.view.widget;

import android.content.Context;
import android.util.TypedValue;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.mellano.edu.R;

/**
 * 一张上传的图片（或"添加图片"按钮）的方格。
 */
public class PerfectInfoImageUpView extends FrameLayout {

    private final ImageView exe_img_add;

    public PerfectInfoImageUpView(Context context) {
        super(context);
        // 80dp converted to pixels for the screen density, for example 160 px at density 2, with a
        // margin of a tenth of that, 16 px, on every side.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80, getResources().getDisplayMetrics());
        int margin = size / 10;
        exe_img_add = new ImageView(context);
        exe_img_add.setScaleType(ImageView.ScaleType.CENTER_CROP);
        exe_img_add.setImageResource(R.drawable.exam_image_add);
        LayoutParams params = new LayoutParams(size, size);
        params.setMargins(margin, margin, margin, margin);
        addView(exe_img_add, params);
    }

    public ImageView getExe_img_add() {
        return exe_img_add;
    }
}
