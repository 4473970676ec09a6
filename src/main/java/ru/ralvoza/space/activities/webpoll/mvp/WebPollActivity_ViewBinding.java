/*
 * Looks up the WebView and the placeholder under the given root, or under the window's decor view
 * for the one-argument constructor, and stores them in WebPollActivity's fields; unbind sets them
 * back to null. A missing id fails in findRequiredView. A second unbind throws
 * IllegalStateException because target was already cleared.
 */
package ru.ralvoza.space.activities.webpoll.mvp;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.ralvoza.space.R;

public class WebPollActivity_ViewBinding implements Unbinder {
  private WebPollActivity target;

  public WebPollActivity_ViewBinding(WebPollActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WebPollActivity_ViewBinding(WebPollActivity target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
    target.placeHolder = Utils.findRequiredView(source, R.id.placeholder, "field 'placeHolder'");
  }

  @Override
  public void unbind() {
    WebPollActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.placeHolder = null;
  }
}
