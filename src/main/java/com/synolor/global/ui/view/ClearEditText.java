/*
 * An AppCompatEditText that shows a clear icon in its right drawable slot while it has text,
 * empties itself when that icon is tapped, and can reject inserted text containing characters
 * outside an allowed set. It registers itself as its own TextWatcher. beforeTextChanged snapshots
 * the text and cursor, and onTextChanged toggles the icon and, when filtering is on, restores the
 * snapshot if the inserted run fails the character check. The resetText flag carries state across
 * the setText that does the restoring.
 */
package com.synolor.global.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

import com.synolor.global.R;
import com.synolor.global.util.ScreenUtils;

/**
 * 带有删除按钮的可以监测输入表情的EditText
 *
 */
public class ClearEditText extends AppCompatEditText implements TextWatcher {

  /**
   * 删除按钮的引用
   */
  private Drawable mClearDrawable;
  /**
   * When true, which is the default, the character filter runs; setForbidenEmojiInput turns it
   * off.
   */
  private boolean isForbidenEmojiInput = true;
  private String inputAfterText;
  private int cursorPos;
  /**
   * Set just before the restoring setText, so the watcher callbacks it triggers skip both the
   * snapshot and the check; it is cleared in the next onTextChanged.
   */
  private boolean resetText;

  public ClearEditText(Context context) {
    super(context);
    init(context);
  }

  public ClearEditText(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init(context);
  }

  public boolean isForbidenEmojiInput() {
    return isForbidenEmojiInput;
  }

  public void setForbidenEmojiInput(boolean forbidenEmojiInput) {
    isForbidenEmojiInput = forbidenEmojiInput;
  }

  private void init(Context context) {
    int paddingLeft = ScreenUtils.dip2px(context, 6);
    int paddingTop = ScreenUtils.dip2px(context, 1);
    // 设置清除按钮图标
    mClearDrawable = getCompoundDrawables()[2];
    // A right drawable given in XML is kept, otherwise the app's clear icon is used. The reference
    // is kept so the icon can be shown again after setClearIconVisible(false) removes it from the
    // slot.
    if (mClearDrawable == null) {
      mClearDrawable = getResources().getDrawable(R.drawable.clear);
    }
    // The icon is 55 pixels square, shifted left by 6dp and down by 1dp within its slot.
    mClearDrawable.setBounds(-paddingLeft, paddingTop, 55 - paddingLeft,
            paddingTop + 55);
    // 默认隐藏图标
    setClearIconVisible(false);
    // 设置TextWatcher
    addTextChangedListener(this);
  }

  /**
   * 监听清除按钮点击事件
   */
  @Override
  public boolean onTouchEvent(MotionEvent event) {
    if (event.getAction() == MotionEvent.ACTION_UP) {
      // The slot is null while the icon is hidden, so taps on an empty field do nothing.
      if (getCompoundDrawables()[2] != null) {

        // The x range between width minus total right padding and width minus plain right padding
        // is the area taken by the right drawable.
        boolean touchable = event.getX() > (getWidth() - getTotalPaddingRight())
                && (event.getX() < ((getWidth() - getPaddingRight())));

        if (touchable) {
          this.setText("");
        }
      }
    }

    return super.onTouchEvent(event);
  }


  /**
   * 隐藏或者显示清除按钮
   *
   * @param visible 是否显示
   */
  private void setClearIconVisible(boolean visible) {
    Drawable drawable = visible ? mClearDrawable : null;
    setCompoundDrawables(getCompoundDrawables()[0],
            getCompoundDrawables()[1], drawable, getCompoundDrawables()[3]);
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
    setClearIconVisible(s.length() > 0);
    onTextChangedJudgeEmoji(s, before, count);
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count,
                                int after) {
    beforeTextChangedJudgeEmoji(s);
  }

  @Override
  public void afterTextChanged(Editable s) {
  }

  private void beforeTextChangedJudgeEmoji(CharSequence s) {
    if (!isForbidenEmojiInput)
      return;
    if (!resetText) {
      cursorPos = getSelectionEnd();
      // 这里用s.toString()而不直接用s是因为如果用s，
      // 那么，inputAfterText和s在内存中指向的是同一个地址，s改变了，
      // inputAfterText也就改变了，那么表情过滤就失败了
      inputAfterText = s.toString();
    }
  }

  private void onTextChangedJudgeEmoji(CharSequence s, int before, int count) {
    if (!isForbidenEmojiInput)
      return;
    if (!resetText) {
      // 只检查纯新增的输入
      if (before != 0)
        return;
      // A single emoji outside the Basic Multilingual Plane is inserted as a surrogate pair, so
      // count is 2 and both chars fall in 0xD800-0xDFFF, which isEmojiCharacter rejects.
      if (count >= 2) {// 表情符号的字符长度最小为2
        // cursorPos, recorded before the edit, is taken as the start of the inserted run.
        CharSequence input = s.subSequence(cursorPos, cursorPos + count);
        if (containsEmoji(input.toString())) {
          resetText = true;
          setText(inputAfterText);
          CharSequence text = getText();
          if (text instanceof Spannable) {
            Spannable spanText = (Spannable) text;
            // After restoring, the cursor is placed at the end of the text, not at its earlier
            // position.
            Selection.setSelection(spanText, text.length());
          }
        }
      }
    } else {
      resetText = false;
    }
  }

  /**
   * 检测是否有emoji表情
   */
  public static boolean containsEmoji(String source) {
    int len = source.length();
    for (int i = 0; i < len; i++) {
      char codePoint = source.charAt(i);
      // isEmojiCharacter returns true for allowed characters, so one character outside its ranges
      // makes this method return true; an empty string returns false.
      if (!isEmojiCharacter(codePoint)) {
        // 如果不能匹配,则该字符是Emoji表情
        return true;
      }
    }
    return false;
  }

  /**
   * 判断是否是Emoji
   */
  private static boolean isEmojiCharacter(char codePoint) {
    // Allowed are NUL, tab, line feed, carriage return, 0x20-0xD7FF and 0xE000-0xFFFD; other
    // control characters, surrogates, 0xFFFE and 0xFFFF fail.
    return (codePoint == 0x0) || (codePoint == 0x9) || (codePoint == 0xA) || (codePoint == 0xD)
            || ((codePoint >= 0x20) && (codePoint <= 0xD7FF)) || ((codePoint >= 0xE000) && (codePoint <= 0xFFFD))
            || ((codePoint >= 0x10000) && (codePoint <= 0x10FFFF));
  }

}
