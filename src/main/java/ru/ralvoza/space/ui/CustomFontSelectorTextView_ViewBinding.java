/*
 * Assigns CustomFontSelectorTextView's label and icon fields from the views under the given source
 * and nulls them on unbind. findRequiredViewAsType throws if either id is absent or has another
 * type, so the inflated layout must contain both.
 */
package ru.ralvoza.space.ui;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.ralvoza.space.R;

public class CustomFontSelectorTextView_ViewBinding implements Unbinder {
  private CustomFontSelectorTextView target;

  public CustomFontSelectorTextView_ViewBinding(CustomFontSelectorTextView target) {
    this(target, target);
  }

  public CustomFontSelectorTextView_ViewBinding(CustomFontSelectorTextView target, View source) {
    this.target = target;

    target.textView = Utils.findRequiredViewAsType(source, R.id.choose_font_text, "field 'textView'", AppCompatTextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.choose_font_icon, "field 'imageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    CustomFontSelectorTextView target = this.target;
    // Clearing twice is rejected because target is nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;
    target.imageView = null;
  }
}
