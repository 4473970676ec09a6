/*
 * Assigns the key and value text views of a PostTypeView, and their two frame holders, from its
 * layout, and nulls them when unbound.
 */
package ru.ralvoza.space.activities.portfolio.extended.main.views;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.ralvoza.space.R;

public class PostTypeView_ViewBinding implements Unbinder {
  private PostTypeView target;

  public PostTypeView_ViewBinding(PostTypeView target) {
    this(target, target);
  }

  /**
   * The holders are looked up as FrameLayout, so a layout that changes their type makes
   * construction throw.
   */
  public PostTypeView_ViewBinding(PostTypeView target, View source) {
    this.target = target;

    target.keyView = Utils.findRequiredViewAsType(source, R.id.key_view, "field 'keyView'", TextView.class);
    target.titleHolder = Utils.findRequiredViewAsType(source, R.id.title_holder, "field 'titleHolder'", FrameLayout.class);
    target.valueView = Utils.findRequiredViewAsType(source, R.id.value_view, "field 'valueView'", TextView.class);
    target.valueHolder = Utils.findRequiredViewAsType(source, R.id.value_holder, "field 'valueHolder'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    PostTypeView target = this.target;
    // Unbinding twice throws, since the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.keyView = null;
    target.titleHolder = null;
    target.valueView = null;
    target.valueHolder = null;
  }
}
