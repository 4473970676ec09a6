/*
 * ButterKnife binding for SaveAgentActivity. The constructor looks up four views by id and stores
 * them in the activity's fields, and unbind clears them again.
 */
package ru.ralvoza.space.activities.saveAgent;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.ralvoza.space.R;
import ru.ralvoza.space.ui.edittext.WatcherEditText;

public class SaveAgentActivity_ViewBinding implements Unbinder {
  private SaveAgentActivity target;

  public SaveAgentActivity_ViewBinding(SaveAgentActivity target) {
    // Without an explicit root, the views are searched for in the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public SaveAgentActivity_ViewBinding(SaveAgentActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, if the id is missing or the view has a
    // different type.
    target.loaderHolder = Utils.findRequiredViewAsType(source, R.id.loader_holder, "field 'loaderHolder'", FrameLayout.class);
    target.agentNameEditText = Utils.findRequiredViewAsType(source, R.id.save_agent_value, "field 'agentNameEditText'", WatcherEditText.class);
    target.addNameBtn = Utils.findRequiredViewAsType(source, R.id.button_add_agent_name, "field 'addNameBtn'", FrameLayout.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.content_holder, "field 'root'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    SaveAgentActivity target = this.target;
    // Unbinding works only once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loaderHolder = null;
    target.agentNameEditText = null;
    target.addNameBtn = null;
    target.root = null;
  }
}
