/*
 * Binds the activity's annotated view fields to views found by id in a source view, and clears
 * them again on unbind. The one-argument constructor searches the window's decor view, so it must
 * run after setContentView. The parent binding sets the base class's fields first and is released
 * last.
 */
package ru.ralvoza.space.activities.moderating.publications.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.publications.list.mvp.activity.base.BasePublicationsListActivity_ViewBinding;
import ru.ralvoza.space.ui.edittext.WatcherEditText;

public class ApprovePublicationsActivity_ViewBinding extends BasePublicationsListActivity_ViewBinding {
	private ApprovePublicationsActivity target;

	public ApprovePublicationsActivity_ViewBinding(ApprovePublicationsActivity target) {
		// The decor view spans the whole window content, so every id in the activity layout can be
		// found.
		this(target, target.getWindow().getDecorView());
	}

	public ApprovePublicationsActivity_ViewBinding(ApprovePublicationsActivity target, View source) {
		super(target, source);

		this.target = target;

		// Each lookup throws if the id is missing or the view has a different type, and the
		// message names the field.
		target.fragmentHolder = Utils.findRequiredViewAsType(source, R.id.list_fragment_holder, "field 'fragmentHolder'", FrameLayout.class);
		target.btnApprove = Utils.findRequiredViewAsType(source, R.id.btn_approve, "field 'btnApprove'", RelativeLayout.class);
		target.btnApproveText = Utils.findRequiredViewAsType(source, R.id.btn_approve_txt, "field 'btnApproveText'", TextView.class);
		target.answerHolder = Utils.findRequiredViewAsType(source, R.id.answer_holder, "field 'answerHolder'", ViewGroup.class);
		target.editTextComment = Utils.findRequiredViewAsType(source, R.id.edit_text_comment, "field 'editTextComment'", WatcherEditText.class);
		target.iconImageClear = Utils.findRequiredViewAsType(source, R.id.icon_image_clear, "field 'iconImageClear'", ImageView.class);
		target.iconImageSetUser = Utils.findRequiredViewAsType(source, R.id.button_send_message, "field 'iconImageSetUser'", ImageView.class);
		target.actionHolder = Utils.findRequiredViewAsType(source, R.id.actions_holder, "field 'actionHolder'", ViewGroup.class);
		target.publicationItem = Utils.findRequiredViewAsType(source, R.id.publication_item, "field 'publicationItem'", ViewGroup.class);
		target.disapproveButton = Utils.findRequiredViewAsType(source, R.id.btn_disapprove, "field 'disapproveButton'", ViewGroup.class);
		// Kept as a plain View, so no type check is made.
		target.privateButton = Utils.findRequiredView(source, R.id.btn_private, "field 'privateButton'");
	}

	@Override
	public void unbind() {
		ApprovePublicationsActivity target = this.target;
		// A second unbind fails with an exception rather than clearing the fields twice.
		if (target == null)
			throw new IllegalStateException("Bindings already cleared.");
		// The target is cleared first, so the guard above trips on any repeat call.
		this.target = null;

		target.fragmentHolder = null;
		target.btnApprove = null;
		target.btnApproveText = null;
		target.answerHolder = null;
		target.editTextComment = null;
		target.iconImageClear = null;
		target.iconImageSetUser = null;
		target.actionHolder = null;
		target.publicationItem = null;
		target.disapproveButton = null;
		target.privateButton = null;

		// Subclass fields are cleared before the parent releases its own.
		super.unbind();
	}
}
