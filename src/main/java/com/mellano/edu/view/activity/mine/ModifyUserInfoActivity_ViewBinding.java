/*
 * Connects ModifyUserInfoActivity to its layout through ButterKnife. The constructor looks up each
 * required view by id, stores it in the activity's field, and for clickable rows attaches a
 * listener that calls the matching activity method. Each view that gets a listener is also kept in
 * a field of this class. unbind() relies on those fields: it clears the activity's view fields,
 * detaches every stored listener, and blocks a second call. The constructor must run after the
 * activity's content view is set, because every lookup is required and fails if its id is absent.
 */
package com.mellano.edu.view.activity.mine;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mellano.edu.R;
import com.dravadex.yunduoketang.view.widget.UserInfoView;

public class ModifyUserInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind(); a null value means the bindings were already
   * released.
   */
  private ModifyUserInfoActivity target;

  /**
   * Each of these fields keeps a clicked view only so unbind() can detach its listener, including
   * the two rows that have no field on the activity.
   */
  private View view2131302201;

  private View view2131303066;

  private View view2131303069;

  private View view2131303060;

  private View view2131303055;

  private View view2131303056;

  private View view2131303063;

  private View view2131303065;

  private View view2131303052;

  private View view2131303053;

  private View view2131303059;

  private View view2131303067;

  private View view2131303061;

  private View view2131303064;

  private View view2131303068;

  public ModifyUserInfoActivity_ViewBinding(ModifyUserInfoActivity target) {
    // Uses the window's decor view as the lookup root, so the activity must have set its content
    // view before this runs.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Lookups run top to bottom, and any missing or mistyped view throws IllegalStateException, with
   * the quoted description naming the field or method that needed it.
   */
  public ModifyUserInfoActivity_ViewBinding(final ModifyUserInfoActivity target, View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    // A single lookup serves both the field and the click handler; castView then checks that the
    // row is a Button and throws if it is not.
    view = Utils.findRequiredView(source, R.id.toolbar_back, "field 'mBack' and method 'back'");
    target.mBack = Utils.castView(view, R.id.toolbar_back, "field 'mBack'", Button.class);
    view2131302201 = view;
    // DebouncingOnClickListener drops a click that comes before the previous one has been
    // re-enabled on the main thread, so a fast double tap calls back() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The listener captures the final target parameter, not this.target, so it keeps calling
        // the activity even after unbind() nulls the field, until the listener itself is removed.
        target.back();
      }
    });
    // The logo image and the account row are bound without listeners, so unbind() only nulls them
    // on the activity.
    target.mUserLogoImage = Utils.findRequiredViewAsType(source, R.id.userInfo_logo_image, "field 'mUserLogoImage'", ImageView.class);
    target.mAccountName = Utils.findRequiredViewAsType(source, R.id.userInfo_account_layout, "field 'mAccountName'", UserInfoView.class);
    view = Utils.findRequiredView(source, R.id.userInfo_nick_layout, "field 'mNickName' and method 'nick'");
    target.mNickName = Utils.castView(view, R.id.userInfo_nick_layout, "field 'mNickName'", UserInfoView.class);
    view2131303066 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.nick();
      }
    });
    view = Utils.findRequiredView(source, R.id.userInfo_sign_layout, "field 'mSignText' and method 'sign'");
    target.mSignText = Utils.castView(view, R.id.userInfo_sign_layout, "field 'mSignText'", UserInfoView.class);
    view2131303069 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sign();
      }
    });
    view = Utils.findRequiredView(source, R.id.userInfo_email_layout, "field 'mEmailText' and method 'email'");
    target.mEmailText = Utils.castView(view, R.id.userInfo_email_layout, "field 'mEmailText'", UserInfoView.class);
    view2131303060 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.email();
      }
    });
    view = Utils.findRequiredView(source, R.id.userInfo_cardType_layout, "field 'mCardType' and method 'cardType'");
    target.mCardType = Utils.castView(view, R.id.userInfo_cardType_layout, "field 'mCardType'", UserInfoView.class);
    view2131303055 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cardType();
      }
    });
    view = Utils.findRequiredView(source, R.id.userInfo_cardnumber_layout, "field 'mCardNumber' and method 'cardNo'");
    target.mCardNumber = Utils.castView(view, R.id.userInfo_cardnumber_layout, "field 'mCardNumber'", UserInfoView.class);
    view2131303056 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cardNo();
      }
    });
    view = Utils.findRequiredView(source, R.id.userInfo_mobile_layout, "field 'mMobile' and method 'mobile'");
    target.mMobile = Utils.castView(view, R.id.userInfo_mobile_layout, "field 'mMobile'", UserInfoView.class);
    view2131303063 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.mobile();
      }
    });
    view = Utils.findRequiredView(source, R.id.userInfo_name_layout, "field 'mNameText' and method 'name'");
    target.mNameText = Utils.castView(view, R.id.userInfo_name_layout, "field 'mNameText'", UserInfoView.class);
    view2131303065 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.name();
      }
    });
    view = Utils.findRequiredView(source, R.id.userInfo_address_layout, "field 'mAddressText' and method 'address'");
    target.mAddressText = Utils.castView(view, R.id.userInfo_address_layout, "field 'mAddressText'", UserInfoView.class);
    view2131303052 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.address();
      }
    });
    // The three section rows and the exam row below follow the same pattern as the rows above,
    // each calling the activity method whose name is given in its description string.
    view = Utils.findRequiredView(source, R.id.userInfo_basic_info_layout, "field 'userInfoBasicInfoLayout' and method 'basicInfo'");
    target.userInfoBasicInfoLayout = Utils.castView(view, R.id.userInfo_basic_info_layout, "field 'userInfoBasicInfoLayout'", UserInfoView.class);
    view2131303053 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.basicInfo();
      }
    });
    view = Utils.findRequiredView(source, R.id.userInfo_contact_info_layout, "field 'userInfoContactInfoLayout' and method 'userInfoContactInfoLayout'");
    target.userInfoContactInfoLayout = Utils.castView(view, R.id.userInfo_contact_info_layout, "field 'userInfoContactInfoLayout'", UserInfoView.class);
    view2131303059 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.userInfoContactInfoLayout();
      }
    });
    view = Utils.findRequiredView(source, R.id.userInfo_other_info_layout, "field 'userInfoOtherInfoLayout' and method 'userInfoOtherInfoLayout'");
    target.userInfoOtherInfoLayout = Utils.castView(view, R.id.userInfo_other_info_layout, "field 'userInfoOtherInfoLayout'", UserInfoView.class);
    view2131303067 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.userInfoOtherInfoLayout();
      }
    });
    view = Utils.findRequiredView(source, R.id.userInfo_exam_info_layout, "field 'userInfoExamInfoLayout' and method 'userInfoExamInfoLayout'");
    target.userInfoExamInfoLayout = Utils.castView(view, R.id.userInfo_exam_info_layout, "field 'userInfoExamInfoLayout'", UserInfoView.class);
    view2131303061 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.userInfoExamInfoLayout();
      }
    });
    // Bound as a plain View, so there is no type cast that could fail.
    target.lineView = Utils.findRequiredView(source, R.id.lineView, "field 'lineView'");
    // This row and the next have listeners but no activity field; the fields of this class are
    // their only references here.
    view = Utils.findRequiredView(source, R.id.userInfo_modify_logo_layout, "method 'modifyLogo'");
    view2131303064 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.modifyLogo();
      }
    });
    view = Utils.findRequiredView(source, R.id.userInfo_other_layout, "method 'other'");
    view2131303068 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.other();
      }
    });
  }

  @Override
  public void unbind() {
    // Copies target into a local and nulls the field before clearing anything, so a second
    // unbind() throws at once instead of dereferencing listener fields already set to null.
    ModifyUserInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the same 17 fields the constructor assigned, so the activity stops referencing views
    // from its layout.
    target.mTitle = null;
    target.mBack = null;
    target.mUserLogoImage = null;
    target.mAccountName = null;
    target.mNickName = null;
    target.mSignText = null;
    target.mEmailText = null;
    target.mCardType = null;
    target.mCardNumber = null;
    target.mMobile = null;
    target.mNameText = null;
    target.mAddressText = null;
    target.userInfoBasicInfoLayout = null;
    target.userInfoContactInfoLayout = null;
    target.userInfoOtherInfoLayout = null;
    target.userInfoExamInfoLayout = null;
    target.lineView = null;

    // The anonymous listeners hold the activity, so setting each one to null breaks the link from
    // these views back to the activity. The field is then cleared as well.
    view2131302201.setOnClickListener(null);
    view2131302201 = null;
    view2131303066.setOnClickListener(null);
    view2131303066 = null;
    view2131303069.setOnClickListener(null);
    view2131303069 = null;
    view2131303060.setOnClickListener(null);
    view2131303060 = null;
    view2131303055.setOnClickListener(null);
    view2131303055 = null;
    view2131303056.setOnClickListener(null);
    view2131303056 = null;
    view2131303063.setOnClickListener(null);
    view2131303063 = null;
    view2131303065.setOnClickListener(null);
    view2131303065 = null;
    view2131303052.setOnClickListener(null);
    view2131303052 = null;
    view2131303053.setOnClickListener(null);
    view2131303053 = null;
    view2131303059.setOnClickListener(null);
    view2131303059 = null;
    view2131303067.setOnClickListener(null);
    view2131303067 = null;
    view2131303061.setOnClickListener(null);
    view2131303061 = null;
    view2131303064.setOnClickListener(null);
    view2131303064 = null;
    view2131303068.setOnClickListener(null);
    view2131303068 = null;
  }
}
