package com.dravadex.yunduoketang.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.dravadex.yunduoketang.R;

/**
 * 提示框 with a green title, a message and either two buttons ("取消"/"确定", both closing it)
 * or, after setSingleButton, one "确定" button; the buttons' texts and colours can be set. The
 * setters return the dialog so calls can be chained. A button with no callback just closes the
 * dialog; a callback decides itself whether to close it.
 */
public class ExamDialog extends Dialog {

    /**
     * The one button of the single-button form.
     */
    public interface ButtonClick {
        void confirm(ExamDialog dialog);
    }

    private final TextView mTitle;

    private final TextView mContent;

    private final TextView mLeft;

    private final View mDivider;

    private final TextView mRight;

    private boolean mSingleButton;

    private ButtonClick mButtonClick;

    private LeftClick mLeftClick;

    private RightClick mRightClick;

    /**
     * The left button of the two-button form.
     */
    public interface LeftClick {
        void clickLeft(ExamDialog dialog);
    }

    /**
     * The right button of the two-button form.
     */
    public interface RightClick {
        void clickRight(ExamDialog dialog);
    }

    public ExamDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_exam);
        mTitle = findViewById(R.id.exam_dialog_title);
        mContent = findViewById(R.id.exam_dialog_content);
        mLeft = findViewById(R.id.exam_dialog_left);
        mDivider = findViewById(R.id.exam_dialog_divider);
        mRight = findViewById(R.id.exam_dialog_right);
        mLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mLeftClick != null) {
                    mLeftClick.clickLeft(ExamDialog.this);
                } else {
                    dismiss();
                }
            }
        });
        mRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSingleButton && mButtonClick != null) {
                    mButtonClick.confirm(ExamDialog.this);
                } else if (!mSingleButton && mRightClick != null) {
                    mRightClick.clickRight(ExamDialog.this);
                } else {
                    dismiss();
                }
            }
        });
    }

    public ExamDialog setGreenTitle(String title) {
        mTitle.setText(title);
        return this;
    }

    public ExamDialog setContent(String content) {
        mContent.setText(content);
        return this;
    }

    public ExamDialog setLeft(String text) {
        mLeft.setText(text);
        return this;
    }

    public ExamDialog setRight(String text) {
        mRight.setText(text);
        return this;
    }

    public ExamDialog setLeftWithColor(String text, int color) {
        mLeft.setTextColor(color);
        return setLeft(text);
    }

    public ExamDialog setRightWithColor(String text, int color) {
        mRight.setTextColor(color);
        return setRight(text);
    }

    public ExamDialog setLeftClick(LeftClick leftClick) {
        mLeftClick = leftClick;
        return this;
    }

    public ExamDialog setRightClick(RightClick rightClick) {
        mRightClick = rightClick;
        return this;
    }

    /**
     * The callback of the single-button form's button.
     */
    public ExamDialog setButtonClick(ButtonClick buttonClick) {
        mButtonClick = buttonClick;
        return this;
    }

    /**
     * Switches to one "确定" button: the left button and the divider are hidden.
     */
    public ExamDialog setSingleButton() {
        mSingleButton = true;
        mLeft.setVisibility(View.GONE);
        mDivider.setVisibility(View.GONE);
        mRight.setText("确定");
        return this;
    }

    /**
     * A tap outside the dialog no longer closes it.
     */
    public ExamDialog clearBgClick() {
        setCanceledOnTouchOutside(false);
        return this;
    }


    /**
     * The single-button form with this text on its button.
     */
    public ExamDialog setSingleButtonTilte(String text) {
        setSingleButton();
        return setRight(text);
    }
}
