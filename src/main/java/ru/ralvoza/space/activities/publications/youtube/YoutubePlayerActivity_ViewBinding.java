/*
 * Binds the YoutubePlayerActivity view fields to views found by id under a root view, and unbind
 * clears them.
 */
package ru.ralvoza.space.activities.publications.youtube;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.youtube.player.YouTubePlayerView;

import ru.ralvoza.space.R;
import ru.ralvoza.space.ui.layouts.DraggingPanel;

public class YoutubePlayerActivity_ViewBinding implements Unbinder {
  private YoutubePlayerActivity target;

  public YoutubePlayerActivity_ViewBinding(YoutubePlayerActivity target) {
    // The decor view is the window's root, so every view in the layout is reachable from it.
    this(target, target.getWindow().getDecorView());
  }

  public YoutubePlayerActivity_ViewBinding(YoutubePlayerActivity target, View source) {
    this.target = target;

    // A view missing from the layout, or of the wrong type, makes these lookups throw with the
    // named field in the message.
    target.contentView = Utils.findRequiredView(source, R.id.content_view, "field 'contentView'");
    target.playerView = Utils.findRequiredViewAsType(source, R.id.youtube_view, "field 'playerView'", YouTubePlayerView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TextView.class);
    target.closeBtn = Utils.findRequiredView(source, R.id.button_close, "field 'closeBtn'");
    target.openBtn = Utils.findRequiredView(source, R.id.button_open, "field 'openBtn'");
    target.bottomPanel = Utils.findRequiredViewAsType(source, R.id.bottom_panel, "field 'bottomPanel'", ViewGroup.class);
    target.draggingPanel = Utils.findRequiredViewAsType(source, R.id.dragging_panel, "field 'draggingPanel'", DraggingPanel.class);
  }

  @Override
  public void unbind() {
    YoutubePlayerActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field so the activity no longer references its views.
    target.contentView = null;
    target.playerView = null;
    target.titleView = null;
    target.closeBtn = null;
    target.openBtn = null;
    target.bottomPanel = null;
    target.draggingPanel = null;
  }
}
