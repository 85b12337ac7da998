/*
 * Connects the photo-source dialog's views to its methods: the two-argument constructor finds four
 * required views under the given root, attaching click listeners that call takePhoto, chosePicture
 * and closeDialog and a touch listener that forwards to onTouch. unbind detaches all four
 * listeners and clears the references.
 */
package com.mellano.edu.view.activity.tkTwo;

import android.view.MotionEvent;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mellano.edu.R;

public class YdTk2TopicActivity$ChoseLogoDialog_ViewBinding implements Unbinder {

	private YdTk2TopicActivity.ChoseLogoDialog target;
	private View takePhotoButton;
	private View chosePictureButton;
	private View cancelButton;
	private View backgroundView;

	public YdTk2TopicActivity$ChoseLogoDialog_ViewBinding(YdTk2TopicActivity.ChoseLogoDialog target) {
		// The views are searched in the dialog window's decor view, so the dialog's content view
		// must already be set when this runs.
		this(target, target.getWindow().getDecorView());
	}

	public YdTk2TopicActivity$ChoseLogoDialog_ViewBinding(final YdTk2TopicActivity.ChoseLogoDialog target, View source) {
		this.target = target;

		// findRequiredView throws if the id is absent from source; the last argument names the
		// bound method in that error message.
		takePhotoButton = Utils.findRequiredView(source, R.id.userInfo_take_photo_btn, "method 'takePhoto'");
		// ButterKnife's debouncing listener ignores a second click delivered in the same frame as
		// the first, so a double tap starts the camera once.
		takePhotoButton.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.takePhoto();
			}
		});
		chosePictureButton = Utils.findRequiredView(source, R.id.userInfo_chose_picture_btn, "method 'chosePicture'");
		chosePictureButton.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.chosePicture();
			}
		});
		cancelButton = Utils.findRequiredView(source, R.id.userInfo_cancel_btn, "method 'closeDialog'");
		cancelButton.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.closeDialog();
			}
		});
		backgroundView = Utils.findRequiredView(source, R.id.back_ground, "method 'onTouch'");
		backgroundView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View p0, MotionEvent p1) {
				// The result is passed through unchanged; onTouch always returns true, so the
				// background consumes every touch.
				return target.onTouch(p0, p1);
			}
		});
	}

	@Override
	public void unbind() {
		// unbind may run only once: target is cleared first, so a second call throws.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		target = null;

		takePhotoButton.setOnClickListener(null);
		takePhotoButton = null;
		chosePictureButton.setOnClickListener(null);
		chosePictureButton = null;
		cancelButton.setOnClickListener(null);
		cancelButton = null;
		backgroundView.setOnTouchListener(null);
		backgroundView = null;
	}
}
