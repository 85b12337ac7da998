/*
 * Fills the exam introduction's view fields from its layout and routes taps on the two toolbar
 * buttons and the two action buttons to onViewClicked. Each of those four views is also kept in a
 * field of its own, so unbind can remove its listener. unbind then clears every field; after that
 * the activity's views are null, and a second unbind throws.
 */
package com.mellano.edu.view.activity.tkTwo.myexam;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mellano.edu.R;

/**
 * Binds the introduction's views and sends its four clickable views to onViewClicked.
 */
public class YdTk2ExamIntroduceActivity_ViewBinding implements Unbinder {

	private YdTk2ExamIntroduceActivity target;
	/**
	 * The four views that have click listeners, kept only so that unbind can reach them.
	 */
	private View view_toolbar_left;
	private View view_toolbar_right;
	private View view_btn_left;
	private View view_btn_right;

	public YdTk2ExamIntroduceActivity_ViewBinding(YdTk2ExamIntroduceActivity target) {
		// Uses the window's decor view as the root searched for each id.
		this(target, target.getWindow().getDecorView());
	}

	public YdTk2ExamIntroduceActivity_ViewBinding(final YdTk2ExamIntroduceActivity target, View source) {
		this.target = target;

		View view;
		target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
		// Looked up as a plain view first, so the same object can be cast into the field and given
		// the listener; the lookup throws if the id is missing.
		view = Utils.findRequiredView(source, R.id.toolbar_left, "field 'toolbarLeft' and method 'onViewClicked'");
		target.toolbarLeft = Utils.castView(view, R.id.toolbar_left, "field 'toolbarLeft'", Button.class);
		view_toolbar_left = view;
		// DebouncingOnClickListener drops taps that follow one another before the main thread
		// re-enables clicks. It passes the tapped view, so onViewClicked must tell the four views
		// apart by id.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.toolbar_right, "field 'toolbarRight' and method 'onViewClicked'");
		target.toolbarRight = Utils.castView(view, R.id.toolbar_right, "field 'toolbarRight'", Button.class);
		view_toolbar_right = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		target.toolbarBottom = Utils.findRequiredView(source, R.id.toolbar_bottom, "field 'toolbarBottom'");
		target.toolBarDoubleLayout = Utils.findRequiredViewAsType(source, R.id.tool_bar_double_layout, "field 'toolBarDoubleLayout'", FrameLayout.class);
		target.ydTk2TextIntroduceTitle = Utils.findRequiredViewAsType(source, R.id.yd_tk2_text_introduce_title, "field 'ydTk2TextIntroduceTitle'", TextView.class);
		target.ydTk2TextIntroduceTime = Utils.findRequiredViewAsType(source, R.id.yd_tk2_text_introduce_time, "field 'ydTk2TextIntroduceTime'", TextView.class);
		target.ydTk2TextIntroduceScore = Utils.findRequiredViewAsType(source, R.id.yd_tk2_text_introduce_score, "field 'ydTk2TextIntroduceScore'", TextView.class);
		target.swipeTarget = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'swipeTarget'", RecyclerView.class);
		view = Utils.findRequiredView(source, R.id.yd_tk2_btn_left_action, "field 'ydTk2BtnLeftAction' and method 'onViewClicked'");
		target.ydTk2BtnLeftAction = Utils.castView(view, R.id.yd_tk2_btn_left_action, "field 'ydTk2BtnLeftAction'", TextView.class);
		view_btn_left = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.yd_tk2_btn_right_action, "field 'ydTk2BtnRightAction' and method 'onViewClicked'");
		target.ydTk2BtnRightAction = Utils.castView(view, R.id.yd_tk2_btn_right_action, "field 'ydTk2BtnRightAction'", TextView.class);
		view_btn_right = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		// The remaining views are bound without listeners.
		target.mode5LinearButton = Utils.findRequiredViewAsType(source, R.id.mode5_linear_button, "field 'mode5LinearButton'", LinearLayout.class);
		target.ydTk2ExamType = Utils.findRequiredViewAsType(source, R.id.yd_tk2_exam_type, "field 'ydTk2ExamType'", TextView.class);
		target.ydTk2ExamLine = Utils.findRequiredViewAsType(source, R.id.yd_tk2_id_exam_line, "field 'ydTk2ExamLine'", TextView.class);
	}

	@Override
	public void unbind() {
		YdTk2ExamIntroduceActivity target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// target is cleared right after the check, so a repeated call throws instead of clearing
		// fields twice.
		this.target = null;

		target.title = null;
		target.toolbarLeft = null;
		target.toolbarRight = null;
		target.toolbarBottom = null;
		target.toolBarDoubleLayout = null;
		target.ydTk2TextIntroduceTitle = null;
		target.ydTk2TextIntroduceTime = null;
		target.ydTk2TextIntroduceScore = null;
		target.swipeTarget = null;
		target.ydTk2BtnLeftAction = null;
		target.ydTk2BtnRightAction = null;
		target.mode5LinearButton = null;
		target.ydTk2ExamType = null;
		target.ydTk2ExamLine = null;

		// Listeners are removed after the fields are cleared, so the kept views no longer call
		// into the activity.
		view_toolbar_left.setOnClickListener(null);
		view_toolbar_left = null;
		view_toolbar_right.setOnClickListener(null);
		view_toolbar_right = null;
		view_btn_left.setOnClickListener(null);
		view_btn_left = null;
		view_btn_right.setOnClickListener(null);
		view_btn_right = null;
	}
}
