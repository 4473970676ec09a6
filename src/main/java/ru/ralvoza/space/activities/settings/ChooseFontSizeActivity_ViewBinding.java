/*
 * Binds the activity's four view fields. The constructor looks each one up by id in the source
 * view and assigns it to the package-private field of the same name, and it fails through
 * findRequiredViewAsType when a view is missing or has the wrong type. unbind detaches the
 * activity and nulls those fields.
 */
package ru.ralvoza.space.activities.settings;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.ralvoza.space.R;
import ru.ralvoza.space.ui.CustomFontSelectorTextView;

public class ChooseFontSizeActivity_ViewBinding implements Unbinder {
  private ChooseFontSizeActivity target;

  public ChooseFontSizeActivity_ViewBinding(ChooseFontSizeActivity target) {
    // With no source given, lookups run against the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public ChooseFontSizeActivity_ViewBinding(ChooseFontSizeActivity target, View source) {
    this.target = target;

    target.chooseFontSmall = Utils.findRequiredViewAsType(source, R.id.choose_font_small, "field 'chooseFontSmall'", CustomFontSelectorTextView.class);
    target.chooseFontMedium = Utils.findRequiredViewAsType(source, R.id.choose_font_medium, "field 'chooseFontMedium'", CustomFontSelectorTextView.class);
    target.chooseFontLarge = Utils.findRequiredViewAsType(source, R.id.choose_font_large, "field 'chooseFontLarge'", CustomFontSelectorTextView.class);
    target.buttonEnter = Utils.findRequiredViewAsType(source, R.id.button_enter, "field 'buttonEnter'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    ChooseFontSizeActivity target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chooseFontSmall = null;
    target.chooseFontMedium = null;
    target.chooseFontLarge = null;
    target.buttonEnter = null;
  }
}
