/*
 * A placeholder for users who are not logged in, showing an image, a message and a login button.
 * Both the image and the message can be set through XML attributes. Tapping the button opens a
 * login dialog on tablets or navigates to the login screen on phones.
 */
package com.synolor.global.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.synolor.global.App;
import com.synolor.global.R;
import com.synolor.global.activity.BaseActivity;

public class NoLoginView extends LinearLayout implements View.OnClickListener {
  @BindView(R.id.iv_empty_image)
  ImageView ivEmptyImage;
  @BindView(R.id.tv_empty_text)
  TextView tvEmptyText;
  @BindView(R.id.tv_login)
  TextView tvLogin;

  public NoLoginView(Context context) {
    super(context);
  }

  /**
   * Only this constructor inflates the layout, binds the views, applies the attributes and sets
   * the click listener; the other constructors leave an empty LinearLayout.
   */
  public NoLoginView(Context context, AttributeSet attrs) {
    super(context, attrs);
    LayoutInflater.from(context).inflate(R.layout.view_no_login, this, true);
    ButterKnife.bind(this);

    //初始化
    TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.no_login_view);
    if (typedArray != null) {
      // Index 0 of the styleable holds the image, and -1 means the attribute is absent, so the
      // layout's default image stays.
      int ivResId = typedArray.getResourceId(0, -1);
      if (ivResId != -1)
        ivEmptyImage.setImageResource(ivResId);

      // Index 1 holds the message; an empty or absent value keeps the layout's own text.
      String text = typedArray.getString(1);
      if (!TextUtils.isEmpty(text))
        tvEmptyText.setText(text);
      typedArray.recycle();
    }

    tvLogin.setOnClickListener(this);
  }

  public NoLoginView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  public NoLoginView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
  }

  @Override
  public void onClick(View v) {
    // On tablets the context is cast to BaseActivity, so the view must be inflated with such an
    // activity as its context.
    if (App.isPad()) {
      ((BaseActivity) getContext()).showDialogLogin();
    } else {
      ARouter.getInstance().build("/app/login")
              .navigation();
    }
  }
}
