/*
 * Connects UserInfoActivity's five @BindView fields and its click handler to views under a given
 * root, and undoes this in unbind. The constructor looks up each id in source, failing if the id
 * is missing or the view has another type. It routes clicks on the back arrow and the avatar to
 * onViewClicked through debouncing listeners. unbind clears the fields and both listeners, and may
 * run only once.
 */
package com.zalsalix.mqc.ui.activity.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalsalix.mqc.R;

public class UserInfoActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound. unbind sets it to null and uses that as its already-cleared check.
   */
  private UserInfoActivity target;

  /**
   * Kept apart from the target's field so unbind can still remove the listener after it nulls the
   * target's fields.
   */
  private View ivTopBarLeftView;

  private View ivUserInfoAvatarView;

  @UiThread
  public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
    this.target = target;

    View view;
    // The description names the field and method in the error raised when the id is not found.
    view = Utils.findRequiredView(source, R.id.iv_top_bar_left, "field 'ivTopBarLeft' and method 'onViewClicked'");
    target.ivTopBarLeft = Utils.castView(view, R.id.iv_top_bar_left, "field 'ivTopBarLeft'", ImageView.class);
    ivTopBarLeftView = view;
    // A debouncing listener ignores a click that arrives before the previous one has been handled
    // and reset, so a double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTopBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_bar_title, "field 'tvTopBarTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_user_info_avatar, "field 'ivUserInfoAvatar' and method 'onViewClicked'");
    target.ivUserInfoAvatar = Utils.castView(view, R.id.iv_user_info_avatar, "field 'ivUserInfoAvatar'", ImageView.class);
    ivUserInfoAvatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvUserInfoName = Utils.findRequiredViewAsType(source, R.id.tv_user_info_name, "field 'tvUserInfoName'", TextView.class);
    target.tvUserInfoPhone = Utils.findRequiredViewAsType(source, R.id.tv_user_info_phone, "field 'tvUserInfoPhone'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserInfoActivity target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTopBarLeft = null;
    target.tvTopBarTitle = null;
    target.ivUserInfoAvatar = null;
    target.tvUserInfoName = null;
    target.tvUserInfoPhone = null;

    // Listeners are removed through the kept views, because the target's fields were nulled just
    // above.
    ivTopBarLeftView.setOnClickListener(null);
    ivTopBarLeftView = null;
    ivUserInfoAvatarView.setOnClickListener(null);
    ivUserInfoAvatarView = null;
  }
}
