/*
 * Moderation screen that hosts a fragment listing publications awaiting approval, an approve-all
 * button and an answer panel for one selected item. The presenter opens the panel through
 * startPublicationAnswer. That method moves the item's rendered rows out of the list into the
 * panel and wires the disapprove, private-approve and send buttons to that item; hideAnswer
 * reverses it. A keyboard listener keeps isKeyboardVisible current, so a tap on the panel either
 * closes the keyboard or closes the panel. Moderation pushes are marked viewed on resume and
 * whenever one arrives between onResume and onPause.
 */
package ru.ralvoza.space.activities.moderating.publications.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import ru.ralvoza.space.AtonApplication;
import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.moderating.publications.fragment.ApprovePublicationListFragment;
import ru.ralvoza.space.activities.moderating.publications.model.IModerationItem;
import ru.ralvoza.space.activities.moderating.publications.model.ModerationCommentViewItem;
import ru.ralvoza.space.activities.publications.details.activity.DetailsActivityStarter;
import ru.ralvoza.space.activities.publications.list.model.PublicationViewItem;
import ru.ralvoza.space.activities.publications.list.mvp.activity.base.BasePublicationListActivityNoBottomPanel;
import ru.ralvoza.space.activities.publications.list.mvp.activity.base.IBasePublicationListsPresenter;
import ru.ralvoza.space.activities.publications.list.mvp.activity.tape.PublicationListActivity;
import ru.ralvoza.space.repositories.RepositoryManager;
import ru.ralvoza.space.repositories.push.ModerationPushEvents;
import ru.ralvoza.space.ui.edittext.WatcherEditText;
import ru.ralvoza.space.utilities.ActivityUtils;
import ru.ralvoza.space.utilities.KeyboardUtils;

import timber.log.Timber;

public class ApprovePublicationsActivity extends BasePublicationListActivityNoBottomPanel implements IApprovePublicationsView {
	@BindView(R.id.list_fragment_holder)
	FrameLayout fragmentHolder;
	@BindView(R.id.btn_approve)
	RelativeLayout btnApprove;
	@BindView(R.id.btn_approve_txt)
	TextView btnApproveText;

	@BindView(R.id.answer_holder)
	ViewGroup answerHolder;
	@BindView(R.id.edit_text_comment)
	WatcherEditText editTextComment;
	@BindView(R.id.icon_image_clear)
	ImageView iconImageClear;
	@BindView(R.id.button_send_message)
	ImageView iconImageSetUser;
	@BindView(R.id.actions_holder)
	ViewGroup actionHolder;
	@BindView(R.id.publication_item)
	ViewGroup publicationItem;
	@BindView(R.id.btn_disapprove)
	ViewGroup disapproveButton;
	@BindView(R.id.btn_private)
	View privateButton;

	private IApprovePublicationsPresenter      presenter;
	private ApprovePublicationListFragment     publicationListFragment;
	private ModerationPushEvents               moderationPushEvents;
	/**
	 * Set by the keyboard listener; decides whether a tap closes the keyboard or the answer panel.
	 */
	private boolean                            isKeyboardVisible = false;

	public static void start(Context context) {
		context.startActivity(prepareIntent(context));
	}

	public static Intent prepareIntent(Context context) {
		Intent intent = new Intent(context, ApprovePublicationsActivity.class);
		// CLEAR_TOP makes an existing instance receive onNewIntent, which reloads it; NEW_TASK
		// lets start be called from a non-activity context.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// A recreated screen is not restored: it closes and opens the publication list instead, so
		// the init steps below run only on a fresh start.
		if (savedInstanceState != null) {
			finish();
			PublicationListActivity.start(this);
			return;
		}
		// Order matters: views are bound first because the keyboard listener and callbacks use
		// them, and the fragment must exist before initMVP hands it to the presenter.
		initUI();
		initKeyboardStateListener();
		initPublicationsListFragment(savedInstanceState);
		initMVP();
		initCallback();
	}

	private void initKeyboardStateListener() {
		// Watches answerHolder for the keyboard opening and closing; only the flag changes, and
		// the heights are only logged.
		KeyboardUtils keyboardUtils = new KeyboardUtils(this, answerHolder);
		keyboardUtils.addKeyboardChange(new KeyboardUtils.OnKeyboardChange() {
			@Override
			public void onOpen(View view, int dy, int newHeight) {
				Timber.d("KB onOpen(%s)", newHeight);
				isKeyboardVisible = true;
			}

			@Override
			public void onClose(View view, int dy, int newHeight) {
				isKeyboardVisible = false;
				Timber.d("KB onClose(%s)", newHeight);
			}
		});
	}

	private void initCallback() {
		iconImageClear.setOnClickListener(v -> hideAnswer());

		// Send is enabled while the comment has at least one character; whitespace counts here,
		// although the text is trimmed when sent.
		editTextComment.setOnTextChanged(s -> {
			if (s.length() > 0) {
				enableAnswerSendButton();
			} else {
				disableAnswerSendButton();
			}
		});
		// While this listener is registered, each incoming moderation push is marked viewed at
		// once.
		moderationPushEvents = () -> RepositoryManager.getPushNotificationRepository()
		                                              .updateApproveMessagePushesViewed(true);
		// A tap on the panel background first dismisses an open keyboard; a tap with the keyboard
		// closed hides the panel.
		answerHolder.setOnClickListener(view -> {
			if (isKeyboardVisible) {
				KeyboardUtils.hideKeyboard(this);
			} else {
				hideAnswer();
			}
		});
	}

	@Override
	public void hideAnswer() {
		// Resets the whole panel: it clears the moved item views and the comment text, shows the
		// approve-all button again and disables send.
		KeyboardUtils.hideKeyboard(this);
		answerHolder.setVisibility(View.GONE);
		publicationItem.removeAllViews();
		editTextComment.setText("");
		btnApprove.setVisibility(View.VISIBLE);
		disableAnswerSendButton();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// presenter is still null when onCreate returned early on saved state.
		if (presenter != null) {
			presenter.reload();
		}
	}

	private void initUI() {
		setContentView(R.layout.activity_approve_publications);
		ButterKnife.bind(this);
		getToolbarView().setVisibility(View.VISIBLE);
		setTitle(getString(R.string.moderating));
		// presenter is read at click time, after initMVP has set it.
		btnApprove.setOnClickListener(v -> presenter.onApproveAll());
		disableAnswerSendButton();
	}

	private void initPublicationsListFragment(Bundle savedInstanceState) {
		// Always true here, because onCreate returns earlier for non-null state, so a new fragment
		// is created every time.
		if (savedInstanceState == null || publicationListFragment == null) {
			publicationListFragment =
					ApprovePublicationListFragment
							.createInstance(R.string.search_empty_text,
									R.drawable.image_publication_was_removed,
									null);
		}
		// commit schedules the transaction; it does not run it immediately.
		getSupportFragmentManager().beginTransaction().add(fragmentHolder.getId(),
				publicationListFragment).commit();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Registered here and removed in onPause, so pushes are handled only while the screen is
		// in the foreground; the explicit update covers pushes that arrived while it was paused.
		RepositoryManager.getPushNotificationRepository()
		                 .addModerationPushListener(moderationPushEvents);
		RepositoryManager.getPushNotificationRepository()
		                 .updateApproveMessagePushesViewed(true);
		if (presenter != null) {
			presenter.onResume();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		RepositoryManager.getPushNotificationRepository()
		                 .removeModerationPushListener(moderationPushEvents);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (presenter != null) {
			presenter.onDestroy();
		}
	}

	private void initMVP() {
		Timber.d("initMVP");
		// setView and setPostsView come before init so both views are attached when loading
		// starts.
		presenter = new ApprovePublicationsPresenter();
		presenter.setView(this);
		presenter.setPostsView(publicationListFragment);
		presenter.init();
	}

	@Override
	protected IBasePublicationListsPresenter getPresenter() {
		return presenter;
	}

	@Override
	public void setApproveButtonEnabled(boolean enabled) {
		btnApprove.setEnabled(enabled);
		btnApproveText.setEnabled(enabled);
	}

	@Override
	public void startPublicationAnswer(IModerationItem moderationItem) {
		View publicationItemView = preparePublicationView(moderationItem);
		if(publicationItemView == null){
			return;
		}
		publicationItem.addView(publicationItemView);
		// Tapping the shown item toggles the keyboard for the comment field.
		publicationItemView.setOnClickListener(v -> {
			if (isKeyboardVisible) {
				KeyboardUtils.hideKeyboard(this);
			} else {
				editTextComment.requestFocus();
				KeyboardUtils.showKeyboard(this, editTextComment, true);
			}
		});

		btnApprove.setVisibility(View.GONE);
		answerHolder.setVisibility(View.VISIBLE);
		// Comment items hide the private-approve button; any other item shows it.
		privateButton.setVisibility(moderationItem instanceof ModerationCommentViewItem
				? View.GONE
				: View.VISIBLE);
		editTextComment.requestFocus();
		KeyboardUtils.showKeyboard(this, editTextComment, true);
		// These listeners are replaced on each call, so every button acts on the item shown now.
		disapproveButton.setOnClickListener(v -> presenter.onDisapproveClick(moderationItem));
		privateButton.setOnClickListener(v -> presenter.onPrivateApproveClick(moderationItem));
		iconImageSetUser.setOnClickListener(v -> {
			// Trimmed text is what reaches the presenter.
			String commentText = editTextComment.getText().toString().trim();
			KeyboardUtils.hideKeyboard(this);
			presenter.answerToMessage(commentText, moderationItem);
		});
	}

	@Override
	public void showPublicationDetails(PublicationViewItem publicationViewItem) {
		DetailsActivityStarter.startSingleFroShowPublicationDetails(this, publicationViewItem);
	}

	private void disableAnswerSendButton() {
		iconImageSetUser.setEnabled(false);
		iconImageSetUser.setImageResource(R.drawable.icon_image_send_disabled);
	}

	private void enableAnswerSendButton() {
		iconImageSetUser.setEnabled(true);
		iconImageSetUser.setImageResource(R.drawable.icon_image_send);
	}

	@Override
	protected void updatePushViewedIfNecessary(Intent intent) {
		// pushes will be updated at onResume
	}

	private View preparePublicationView(IModerationItem moderationItem) {
		// Takes the item's rendered rows from the list fragment; if it returns null, the panel
		// gets an empty vertical layout.
		List<View> views = publicationListFragment.getViewsForItem(moderationItem);

		LinearLayout layout = new LinearLayout(this);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		layout.setLayoutParams(params);
		layout.setOrientation(LinearLayout.VERTICAL);
		if (views != null) {
			for (View view : views) {
				// Each row is detached from the list's layout manager before it joins the new
				// parent, and its layout params are rebuilt for the new container.
				publicationListFragment.getLayoutManager().detachView(view);
				view.setLayoutParams(new FrameLayout.LayoutParams(view.getLayoutParams()));
				ActivityUtils.removeClickListeners(view);
				layout.addView(view);
			}
		}
		return layout;
	}

	@Override
	protected void onBackClick(View view){
		onBackPressed();
	}

	@Override
	public void onBackPressed() {
		// Back first closes an open answer panel. Otherwise it returns to the publication list,
		// starting one if the app holds none.
		if (answerHolder.getVisibility() == View.VISIBLE) {
			hideAnswer();
		} else if (AtonApplication.getApp().containsActivity(PublicationListActivity.class)) {
			super.onBackPressed();
			finish();
		} else {
			PublicationListActivity.start(this);
			finish();
		}
	}
}
