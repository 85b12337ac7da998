package com.dravadex.yunduoketang.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.dravadex.yunduoketang.R;

/**
 * 确认框: a title, a message and two buttons. Either button closes the dialog first; the right
 * (confirm) one then runs the listener given to setOnclick.
 */
public class ConfirmDialog extends Dialog {

    private final TextView mTitle;

    private final TextView mText;

    private final TextView mLeftBtn;

    private final TextView mRightBtn;

    private View.OnClickListener mOnClick;

    private View.OnClickListener mOnCancelClick;

    public ConfirmDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_confirm);
        mTitle = findViewById(R.id.confirm_dialog_title);
        mText = findViewById(R.id.confirm_dialog_content);
        mLeftBtn = findViewById(R.id.confirm_dialog_left);
        mRightBtn = findViewById(R.id.confirm_dialog_right);
        mLeftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mOnCancelClick != null) {
                    mOnCancelClick.onClick(v);
                }
            }
        });
        mRightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mOnClick != null) {
                    mOnClick.onClick(v);
                }
            }
        });
    }

    /**
     * The message, under the title the dialog already has.
     */
    public void setText(String content) {
        mText.setText(content);
    }

    public void setText(String title, String content) {
        mTitle.setText(title);
        mText.setText(content);
    }

    @Override
    public void setTitle(CharSequence title) {
        mTitle.setText(title);
    }

    public void setContentText(String content) {
        mText.setText(content);
    }

    public void setLeftBtnText(String text) {
        mLeftBtn.setText(text);
    }

    public void setRightBtnText(String text) {
        mRightBtn.setText(text);
    }

    /**
     * Colour (a colour value, not a resource id) of the message text.
     */
    public void setMtextColor(int color) {
        mText.setTextColor(color);
    }

    /**
     * Runs after the confirm (right) button has closed the dialog.
     */
    public void setOnclick(View.OnClickListener onClick) {
        mOnClick = onClick;
    }

    /**
     * Leaves only the confirm (right) button, which runs the listener after closing the dialog.
     */
    public void setOnlyOnclick(View.OnClickListener onClick) {
        mLeftBtn.setVisibility(View.GONE);
        mOnClick = onClick;
    }

    /**
     * Runs after the left (cancel) button has closed the dialog.
     */
    public void setOnCancelClick(View.OnClickListener onCancelClick) {
        mOnCancelClick = onCancelClick;
    }

    /**
     * Sizes in sp of the title, the message, the left and the right button.
     */
    public void setTextSize(float title, float content, float left, float right) {
        mTitle.setTextSize(title);
        mText.setTextSize(content);
        mLeftBtn.setTextSize(left);
        mRightBtn.setTextSize(right);
    }

    /**
     * Colour resources of the title, the message, the left and the right button.
     */
    public void setTextColor(int title, int content, int left, int right) {
        mTitle.setTextColor(getContext().getResources().getColor(title));
        mText.setTextColor(getContext().getResources().getColor(content));
        mLeftBtn.setTextColor(getContext().getResources().getColor(left));
        mRightBtn.setTextColor(getContext().getResources().getColor(right));
    }

    /**
     * Colour resources of the title, the message and the confirm (right) button.
     */
    public void setButtonTextColor(int title, int content, int button) {
        mTitle.setTextColor(getContext().getResources().getColor(title));
        mText.setTextColor(getContext().getResources().getColor(content));
        mRightBtn.setTextColor(getContext().getResources().getColor(button));
    }
}
