/*
 * Fills PushListActivity's recycler and settings-button fields by id, and nulls them again on
 * unbind. findRequiredViewAsType fails when a view is missing or has another type.
 */
package ru.ralvoza.space.activities.pushes;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.ralvoza.space.R;

public class PushListActivity_ViewBinding implements Unbinder {
  private PushListActivity target;

  public PushListActivity_ViewBinding(PushListActivity target) {
    // With no explicit source view, the search runs over the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public PushListActivity_ViewBinding(PushListActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.buttonSettings = Utils.findRequiredViewAsType(source, R.id.push_settings_button, "field 'buttonSettings'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    PushListActivity target = this.target;
    // Unbinding twice throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.buttonSettings = null;
  }
}
