/*
 * Builds and shows a dialog from settings collected by the nested Builder; the constructor copies
 * them and creates the underlying AlertDialog at once. show() displays that AlertDialog first,
 * then fills it by type: a six-slot password form for PASSWORD, or else the tip layout, which
 * serves TIP, CHOOSE, EDIT and PROGRESS. After the content is set, it sizes and positions the
 * window and binds the dismiss and show handlers. Button clicks report through the JDialogLsitener
 * callbacks and then dismiss. Dismissal notifies the caller and discards the AlertDialog, so a
 * JDialog shows at most once.
 */
package com.brasano.common.utils.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brasano.common.R;
import com.brasano.common.utils.dialog.JDialogLsitener.OnClickListener;
import com.brasano.common.utils.dialog.JDialogLsitener.OnDismissListener;
import com.brasano.common.utils.dialog.JDialogLsitener.OnOkClickListener;
import com.brasano.common.utils.dialog.JDialogLsitener.OnShowLsitener;
import com.brasano.common.utils.dialog.JDialogLsitener.PasswordCallback;

import java.util.Objects;

/**
 * JDialog
 */
public class JDialog {

    /**
     * Used to create the dialog, inflate layouts, load the spinner animation and measure the
     * screen; getScreenWidth casts it to Activity.
     */
    private Context context;
    private JDialogType type;
    private int theme;
    private View contentView;
    private CharSequence title;
    private CharSequence content;
    private CharSequence okText;
    private CharSequence cancelText;
    private CharSequence hint;
    /**
     * -1 keeps the layout's own input type for the EDIT and PASSWORD fields.
     */
    private int inputType;
    /**
     * Values of zero or less fall back to a share of the screen width in applyWindowParams; a
     * height of zero or less falls back to WRAP_CONTENT.
     */
    private int width;
    private int height;
    /**
     * -1 leaves the window's default animations in place.
     */
    private int windowAnimations;
    /**
     * show() passes this value back into showDialog, so it stays CENTER.
     */
    private int gravity = Gravity.CENTER;
    private boolean cancelable = true;
    private boolean canceledOnTouchOutside = true;
    private boolean transparentBackground = true;
    /**
     * When false, typing a sixth password character submits and dismisses without the confirm
     * button.
     */
    private boolean keepShowingOnComplete;
    /**
     * Set to null once the dialog is dismissed; after that, show() does nothing and the click
     * handlers skip their dismiss.
     */
    private AlertDialog dialog = null;
    private OnDismissListener dismissListener;
    private OnShowLsitener showListener;
    private OnClickListener clickListener;
    private OnOkClickListener okClickListener;
    private PasswordCallback passwordCallback;
    private View anchorView;

    /**
     * Copies every builder setting except gravity, which keeps its field default, then creates the
     * AlertDialog. A null context therefore fails in build() rather than in show().
     */
    private JDialog(Builder builder) {
        this.context = builder.context;
        this.type = builder.type;
        this.theme = builder.theme;
        this.contentView = builder.customView;
        this.title = builder.title;
        this.content = builder.content;
        this.okText = builder.okText;
        this.cancelText = builder.cancelText;
        this.hint = builder.hint;
        this.inputType = builder.inputType;
        this.width = builder.width;
        this.height = builder.height;
        this.windowAnimations = builder.windowAnimations;
        this.cancelable = builder.cancelable;
        this.canceledOnTouchOutside = builder.canceledOnTouchOutside;
        this.transparentBackground = builder.transparentBackground;
        this.dismissListener = builder.dismissListener;
        this.showListener = builder.showListener;
        this.clickListener = builder.clickListener;
        this.okClickListener = builder.okClickListener;
        this.passwordCallback = builder.passwordCallback;
        this.keepShowingOnComplete = builder.keepShowingOnComplete;
        prepareDialog();
    }

    private void prepareDialog() {
        if (context == null) {
            throw new NullPointerException("Context cannot be empty.");
        }
        // 创建dialog
        dialog = new AlertDialog.Builder(context, theme).create();
        // Cancel flags are applied once here and govern dismissal by back press and by touches
        // outside the window.
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
    }


    public void show() {
        showDialog(null, gravity);
    }

    /**
     * 展示Dialog
     *
     * @param view 关联View
     */
    private void showDialog(View view, int gravity) {
        this.gravity = gravity;
        this.anchorView = view;
        // Nothing happens while the dialog is already visible or after it has been dismissed and
        // discarded.
        if (dialog == null || dialog.isShowing()) {
            return;
        }
        try {
            // Shown before its content is set, because AlertDialog installs its own layout when
            // first created and would replace a content view set earlier; the window attributes
            // that follow then apply to the live window.
            dialog.show();
            if (type == JDialogType.PASSWORD) {
                initPasswordView();
            } else {
                initTipView();
            }
            applyWindowParams();
            bindListeners();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void bindListeners() {
        // Every dismissal, whether by button, back press or outside touch, reaches
        // onDialogDismissed through this handler.
        dialog.setOnDismissListener(dialogInterface -> onDialogDismissed(dialogInterface));
        dialog.setOnShowListener(dialogInterface -> onDialogShown(dialogInterface));
    }

    /**
     * Notifies the caller first, then cancels and drops the AlertDialog, which makes this JDialog
     * unusable for another show.
     */
    private void onDialogDismissed(DialogInterface dialog) {
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }

        if (this.dialog != null) {
            this.dialog.cancel();
            this.dialog = null;
        }
    }
    private void onDialogShown(DialogInterface dialog) {
        if (showListener != null) {
            showListener.onShow();
        }
    }

    private void initTipView() {
        //如果使用自定义布局
        if (contentView != null) {
            // A View can have only one parent, so a custom view left attached elsewhere is
            // detached first; otherwise setContentView would throw IllegalStateException.
            if (contentView.getParent() != null) {
                ((ViewGroup) contentView.getParent()).removeView(contentView);
            }
        }
        //如果不用自定义布局，就默认布局
        else {
            // The default layout holds both the tip form and the progress form, and the type
            // decides which one is visible.
            contentView = View.inflate(context, R.layout.layout_j_dialog, null);
            LinearLayout dialogLayout = (LinearLayout) contentView.findViewById(R.id.from_dialog_tip);
            TextView tvTitle = (TextView) contentView.findViewById(R.id.tv_dialog_title);
            TextView tvContent = (TextView) contentView.findViewById(R.id.tv_dialog_content);
            EditText etEdit = (EditText) contentView.findViewById(R.id.et_dialog_edit);
            Button btnOk = (Button) contentView.findViewById(R.id.btn_dialog_ok);
            Button btnCancel = (Button) contentView.findViewById(R.id.btn_dialog_cancel);
            View line = contentView.findViewById(R.id.btn_dialog_line);
            LinearLayout progressLayout = (LinearLayout) contentView.findViewById(R.id.from_dialog_progress);
            ImageView ivProgress = (ImageView) contentView.findViewById(R.id.iv_dialog_progress);
            TextView tvProgressTip = (TextView) contentView.findViewById(R.id.tv_dialog_progress_tip);

            //根据type控制布局
            if (type == JDialogType.PROGRESS) {
                // PROGRESS wires no buttons, so it closes only by back press or outside touch when
                // those are enabled.
                dialogLayout.setVisibility(View.GONE);
                progressLayout.setVisibility(View.VISIBLE);
                Animation rotate = AnimationUtils.loadAnimation(context, R.anim.loading_animation);
                ivProgress.startAnimation(rotate);
            } else {
                dialogLayout.setVisibility(View.VISIBLE);
                progressLayout.setVisibility(View.GONE);

                //设置标题
                if (!TextUtils.isEmpty(title)) {
                    tvTitle.setVisibility(View.VISIBLE);
                    tvTitle.setText(title);
                }
                //设置可以滑动
                tvContent.setMovementMethod(ScrollingMovementMethod.getInstance());
                //设置内容
                if (!TextUtils.isEmpty(content)) {
                    // Content is parsed as HTML, so tags such as <b> or <br> are rendered rather
                    // than shown as text.
                    tvContent.setText(Html.fromHtml(String.valueOf(content)));
                }

                // TIP matches no case here and keeps only the OK button; CHOOSE adds the cancel
                // button and its divider.
                switch (type) {
                    case CHOOSE:
                        btnCancel.setVisibility(View.VISIBLE);
                        line.setVisibility(View.VISIBLE);
                        break;
                    case EDIT:
                        btnCancel.setVisibility(View.VISIBLE);
                        line.setVisibility(View.VISIBLE);
                        tvContent.setVisibility(View.GONE);
                        etEdit.setVisibility(View.VISIBLE);
                        //多行
                        etEdit.setMaxLines(Integer.MAX_VALUE);
                        // Without a caller value, the field keeps the input type from the layout.
                        if(inputType != -1) {
                            etEdit.setInputType(inputType);
                        }
                        if(!TextUtils.isEmpty(hint)) {
                            etEdit.setHint(hint);
                        }
                        break;
                    case PASSWORD:
                        btnCancel.setVisibility(View.VISIBLE);
                        line.setVisibility(View.VISIBLE);
                        tvContent.setVisibility(View.GONE);
                        etEdit.setVisibility(View.VISIBLE);
                        if(inputType != -1) {
                            etEdit.setInputType(inputType);
                            //单行
                            etEdit.setMaxLines(1);
                        } else {
                            etEdit.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
                        }
                        if(!TextUtils.isEmpty(hint)) {
                            etEdit.setHint(hint);
                        }
                        break;
                }
                // Empty texts keep the button labels defined in the layout.
                if (!TextUtils.isEmpty(okText)) {
                    btnOk.setText(okText);
                }
                if (!TextUtils.isEmpty(cancelText)) {
                    btnCancel.setText(cancelText);
                }
                // Buttons are wired only for the default layout; a custom view has to handle its
                // own clicks.
                btnOk.setOnClickListener(view -> onOkClicked(etEdit, view));
                btnCancel.setOnClickListener(view -> onCancelClicked(view));
            }
        }
        dialog.setContentView(contentView);
    }

    /**
     * Sends the trimmed field text to clickListener, then fires okClickListener, then dismisses,
     * so both listeners run while the dialog is still showing; the field is visible only for EDIT.
     */
    private void onOkClicked(EditText etEdit, View view) {
            if (clickListener != null) {
                clickListener.onConfirm(etEdit.getText().toString().trim());
            }
            if (okClickListener != null) {
                okClickListener.onClick();
            }
            if(dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    /**
     * Reports onCancel before dismissing; the dismissal then reaches onDialogDismissed and
     * dismissListener.
     */
    private void onCancelClicked(View view) {
            if (clickListener != null) {
                clickListener.onCancel();
            }
            if(dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
        /**
         * With no custom view, inflates the six-slot password layout, focuses the hidden input and
         * asks for the soft keyboard. It then wires the text watcher and buttons.
         */
        private void initPasswordView() {
            //如果使用自定义布局
            if (contentView != null) {
                if (contentView.getParent() != null) {
                    ((ViewGroup) contentView.getParent()).removeView(contentView);
                }
            }
            //如果不用自定义布局，就默认布局
            else {
                contentView = View.inflate(context, R.layout.layout_j_dialog_password, null);
                TextView tvTitle = (TextView) contentView.findViewById(R.id.tv_dialog_title);
                ImageView ivClose = (ImageView) contentView.findViewById(R.id.btn_dialog_close);
                TextView tvContent = (TextView) contentView.findViewById(R.id.tv_dialog_content);
                ImageView ivPwd1 = (ImageView) contentView.findViewById(R.id.et_dialog_pwd_1);
                ImageView ivPwd2 = (ImageView) contentView.findViewById(R.id.et_dialog_pwd_2);
                ImageView ivPwd3 = (ImageView) contentView.findViewById(R.id.et_dialog_pwd_3);
                ImageView ivPwd4 = (ImageView) contentView.findViewById(R.id.et_dialog_pwd_4);
                ImageView ivPwd5 = (ImageView) contentView.findViewById(R.id.et_dialog_pwd_5);
                ImageView ivPwd6 = (ImageView) contentView.findViewById(R.id.et_dialog_pwd_6);
                EditText etPwd = (EditText) contentView.findViewById(R.id.et_dialog_pwd);
                Button btnConfirm = (Button) contentView.findViewById(R.id.btn_dialog_pwd_confirm);

                //默认获取focus
                etPwd.requestFocus();
                //显示软键盘
                Objects.requireNonNull(dialog.getWindow()).setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

                etPwd.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        // The text is trimmed, so leading or trailing spaces neither fill a slot
                        // nor count toward six.
                        char[] str = editable.toString().trim().toCharArray();
                        // Fills one slot per character, up to the sixth; any characters beyond
                        // that are counted but not drawn.
                        for (int i = 0; i < str.length; i++) {
                            if (i == 0) {
                                ivPwd1.setImageResource(R.drawable.ic_password_icon);
                            } else if (i == 1) {
                                ivPwd2.setImageResource(R.drawable.ic_password_icon);
                            } else if (i == 2) {
                                ivPwd3.setImageResource(R.drawable.ic_password_icon);
                            } else if (i == 3) {
                                ivPwd4.setImageResource(R.drawable.ic_password_icon);
                            } else if (i == 4) {
                                ivPwd5.setImageResource(R.drawable.ic_password_icon);
                            } else if (i == 5) {
                                ivPwd6.setImageResource(R.drawable.ic_password_icon);
                            }
                        }

                        // Clears the slots past the current length. For example, deleting from 4
                        // characters to 3 blanks the fourth slot while the loop above refills the
                        // first three.
                        updatePasswordDots(str.length, ivPwd1, ivPwd2, ivPwd3, ivPwd4, ivPwd5, ivPwd6);

                        // Auto-submit needs keepShowingOnComplete false and exactly six trimmed
                        // characters; with the builder default of true, only the confirm button
                        // submits.
                        if(!keepShowingOnComplete && str.length == 6) {
                            if(passwordCallback != null) {
                                passwordCallback.callback(String.valueOf(str));
                            }
                            if(dialog != null && dialog.isShowing()) {
                                dialog.dismiss();
                            }
                        }
                    }
                });

                //设置标题
                if (!TextUtils.isEmpty(title)) {
                    tvTitle.setVisibility(View.VISIBLE);
                    tvTitle.setText(title);
                }
                //设置可以滑动
                tvContent.setMovementMethod(ScrollingMovementMethod.getInstance());
                //设置内容
                if (!TextUtils.isEmpty(content)) {
                    // Unlike the tip layout, this content is set as plain text, not parsed as
                    // HTML.
                    tvContent.setText(content);
                }
                if (!TextUtils.isEmpty(okText)) {
                    btnConfirm.setText(okText);
                }
                // Close reports onCancel; confirm sends the trimmed input to passwordCallback
                // whatever its length.
                ivClose.setOnClickListener(view -> onPasswordCloseClicked(view));
                btnConfirm.setOnClickListener(view -> onPasswordConfirmClicked(etPwd, view));
            }
            dialog.setContentView(contentView);
        }

        private void onPasswordCloseClicked(View view) {
            if (clickListener != null) {
                clickListener.onCancel();
            }
            if(dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
        private void onPasswordConfirmClicked(EditText etEdit, View view) {
            if (passwordCallback != null) {
                passwordCallback.callback(etEdit.getText().toString().trim());
            }
            if(dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
        /**
         * Expects six views, because setImageResource(0) removes the image at each index from
         * length to 5. A length of 0 clears all six slots, and a length of 6 or more clears none.
         */
        private void updatePasswordDots(int length, ImageView... imageViews) {
            for (int i = 0; i < 6; i++) {
                if (i > length - 1) {
                    imageViews[i].setImageResource(0);
                }
            }
        }

        private void applyWindowParams() {

            Window window = dialog.getWindow();
            if (window != null) {
                // Removes the theme's window background, so only the content view's own drawing
                // shows.
                if (transparentBackground) {
                    window.setBackgroundDrawableResource(android.R.color.transparent);
                }

                if (windowAnimations != -1) {
                    // 设置动画
                    window.setWindowAnimations(windowAnimations);
                }

                final WindowManager.LayoutParams params = window.getAttributes();
                // A positive width is used as given. Otherwise PROGRESS takes 90% of the screen
                // and every other type 80%; on a 1080-pixel-wide screen that is 972 or 864 pixels.
                params.width = width <= 0 ? (type == JDialogType.PROGRESS? (getScreenWidth(context) * 90 / 100) : (getScreenWidth(context) * 80 / 100)) : width;
                params.height = height <= 0 ? WindowManager.LayoutParams.WRAP_CONTENT : height;
                window.setAttributes(params);
                // Clearing these flags lets the window take focus and bring up the input method
                // that the EDIT and PASSWORD fields need.
                window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                // Applied last, using the gravity passed to showDialog.
                window.setGravity(gravity);
            }

        }

    /**
     * Collects settings with these defaults: TIP type, picDialog theme, screen-relative width,
     * wrap-content height, cancelable, transparent background and no password auto-submit. Setters
     * return the builder for chaining.
     */
    public static class Builder {
        private Context context;
        private JDialogType type = JDialogType.TIP;
        private int theme = R.style.picDialog;
        private View customView;
        private CharSequence title;
        private CharSequence content;
        private CharSequence okText;
        private CharSequence cancelText;
        private CharSequence hint;
        /**
         * -1 means keep the layout's input type.
         */
        private int inputType = -1;
        private int width = 0;
        private int height = 0;
        private int windowAnimations = -1;
        private boolean cancelable = true;
        private boolean canceledOnTouchOutside = true;
        private boolean transparentBackground = true;
        /**
         * True disables the six-character auto-submit in the password watcher.
         */
        private boolean keepShowingOnComplete = true;
        private OnDismissListener dismissListener;
        private OnShowLsitener showListener;
        private OnClickListener clickListener;
        private OnOkClickListener okClickListener;
        private PasswordCallback passwordCallback;


        public Builder(Context context) {
            this.context = context;
        }

        /**
         * The type selects the layout branch in showDialog; the one-argument constructor keeps
         * TIP.
         */
        public Builder(Context context, JDialogType type) {
            this.context = context;
            this.type = type;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setContent(CharSequence content) {
            this.content = content;
            return this;
        }

        /**
         * Resolves the string resource and stores it through setTitle(CharSequence).
         */
        public Builder setTitle(int msgId) {
            return setTitle(context.getText(msgId));
        }

        public Builder setOkText(CharSequence okText) {
            this.okText = okText;
            return this;
        }

        /**
         * Resolves the resource through the context, so the builder needs a non-null context
         * before this call.
         */
        public Builder setContent(int content) {
            return setContent(context.getText(content));
        }

        /**
         * Resolves through the context like setContent(int), then stores the text through the
         * CharSequence overload.
         */
        public Builder setCancelText(int cancelText) {
            return setCancelText(context.getText(cancelText));
        }

        public Builder setCancelText(CharSequence cancelText) {
            this.cancelText = cancelText;
            return this;
        }

        /**
         * Zero or negative selects the screen-relative default width.
         */
        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        public Builder setOnDismissListener(OnDismissListener dismissListener) {
            this.dismissListener = dismissListener;
            return this;
        }

        public Builder setOnClickListener(OnClickListener clickListener) {
            this.clickListener = clickListener;
            return this;
        }

        public Builder setOnOkClickListener(OnOkClickListener clickListener) {
            this.okClickListener = clickListener;
            return this;
        }

        public Builder setPasswordCallback(PasswordCallback callback) {
            this.passwordCallback = callback;
            return this;
        }

        /**
         * Each call creates a new JDialog with its own AlertDialog; showing again after a
         * dismissal needs a fresh build().
         */
        public JDialog build() {
            return new JDialog(this);
        }
    }

    /**
     * Reads the default display's pixel width through the Activity's WindowManager. A non-Activity
     * context throws ClassCastException, which showDialog catches.
     */
    private static int getScreenWidth(Context context){
        DisplayMetrics dm =new DisplayMetrics();
        ((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }
}
