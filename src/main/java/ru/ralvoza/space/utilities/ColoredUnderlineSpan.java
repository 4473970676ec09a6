package ru.ralvoza.space.utilities;

import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.UpdateAppearance;

import java.lang.reflect.Method;

/**
 * Underlines text with a specified color
 */
public final class ColoredUnderlineSpan extends CharacterStyle implements UpdateAppearance {

  private final int mColor;

  public ColoredUnderlineSpan(int color) {
    mColor = color;
  }

  @Override
  public void updateDrawState(TextPaint tp) {
    // setUnderlineText(int, float) is looked up via reflection; falls back to a plain underline if unavailable
    try {
      Method setUnderlineText = TextPaint.class.getMethod("setUnderlineText", int.class, float.class);
      // The thickness is 2 density-independent pixels. At density 3.0 the line is 6 px thick.
      setUnderlineText.invoke(tp, mColor, 2.0f * tp.density);
    } catch (Exception e) {
      // Any lookup or invoke failure leaves a plain underline in the text color.
      tp.setUnderlineText(true);
    }
  }
}
