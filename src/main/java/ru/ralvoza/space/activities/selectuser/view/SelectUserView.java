/*
 * Input view for picking a user. It pairs an edit field with an autocomplete list that is shown
 * inline as a RecyclerView instead of a floating popup, plus optional send and clear buttons.
 * Construction inflates the layout, binds the views, wires the listeners and keeps the list
 * hidden. The autocomplete is built only once a presenter arrives through setPresenter. Typed text
 * and button clicks go to the presenter, which drives the view back through the ISelectUserView
 * methods to show hints, loading entries or user lists. Picking a list item rewrites the token
 * under the cursor with the user's alias and reports that alias to the presenter.
 */
package ru.ralvoza.space.activities.selectuser.view;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.publications.list.model.UserViewItem;
import ru.ralvoza.space.activities.selectuser.ISelectUserPresenter;
import ru.ralvoza.space.activities.selectuser.ISelectUserView;
import ru.ralvoza.space.activities.selectuser.adapter.SelectUserRecyclerAdapter;
import ru.ralvoza.space.database.entitiy.UserEntity;
import ru.ralvoza.space.ui.edittext.WatcherEditText;
import ru.ralvoza.space.ui.edittext.autocomplete.Autocomplete;
import ru.ralvoza.space.ui.edittext.autocomplete.AutocompleteCallback;
import ru.ralvoza.space.ui.edittext.autocomplete.AutocompletePopupView;
import ru.ralvoza.space.ui.edittext.autocomplete.CharPolicy;
import ru.ralvoza.space.utilities.KeyboardUtils;
import ru.ralvoza.space.utilities.click.SingleTapClickListener;
import ru.ralvoza.space.utilities.glide.loaders.GlideUserPhotoLoader;

import rx.functions.Action1;

import timber.log.Timber;

/**
 * Acts as its own autocomplete callback, so item picks and list visibility changes come back
 * through onPopupItemClicked and onPopupVisibilityChanged.
 */
public class SelectUserView extends LinearLayout
        implements ISelectUserView, AutocompleteCallback<UserViewItem> {

    /**
     * Serves as the autocomplete "popup": getPopupView reports and toggles this list's visibility.
     */
    @BindView(R.id.list_view_users)
    RecyclerView usersRecyclerView;

    @BindView(R.id.holder_users_actions)
    ViewGroup userActions;

    @BindView(R.id.edit_text_comment)
    WatcherEditText editTextUserName;

    @BindView(R.id.button_send_message)
    ImageView buttonSendMessage;

    @BindView(R.id.icon_image_clear)
    ImageView imageClearText;

    @BindView(R.id.start_enter_user_hint)
    TextView startEnterUserHint;

    @BindView(R.id.users_select_holder)
    ViewGroup root;

    @BindView(R.id.user_avatar)
    ImageView userAvatar;

    @BindView(R.id.user_aton_member)
    ImageView userAtonMember;

    /**
     * Bound by a plain id lookup, so it may be null and is checked before use.
     */
    @BindView(R.id.icon_address)
    View iconEmail;

    @BindView(R.id.image_clear_holder)
    ViewGroup clearTextHolder;

    @BindView(R.id.send_message_holder)
    ViewGroup sendMessageHolder;

    private SelectUserRecyclerAdapter usersAdapter;
    private ISelectUserPresenter presenter;
    /**
     * Set by the autocomplete through setOnDismissListener and fired whenever the list is hidden.
     */
    private PopupWindow.OnDismissListener dismissListener;

    /**
     * Stays null until a presenter has been set.
     */
    private Autocomplete<UserViewItem> autocomplete;

    public SelectUserView(Context context) {
        super(context);
        init();
    }

    public SelectUserView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SelectUserView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Views must be inflated and bound before any field is touched, and the list must have its
     * adapter before the listeners that use it are wired.
     */
    private void init() {
        setEnabled(false);

        inflate(getContext(), getLayout(), this);
        ButterKnife.bind(this);

        usersRecyclerView.setVisibility(GONE);

        usersAdapter = new SelectUserRecyclerAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        // Stacking from the end keeps a short list against the bottom of its area, next to the
        // input.
        layoutManager.setStackFromEnd(true);
        usersRecyclerView.setLayoutManager(layoutManager);
        usersRecyclerView.setAdapter(usersAdapter);

        initEvents();

        initAutocomplete();
    }

    /**
     * Requires the presenter, because the current user comes from it. A null user gives a null
     * photo URL and a hidden badge.
     */
    public void initUserPhoto() {
        if (userAvatar == null) return;

        UserEntity user = presenter.getCurrentUser();

        String photoUrl = user == null ? null : user.getPhotoLargeUrl();

        // Case-insensitive match against the literal role string. For a null user the badge stays
        // hidden.
        boolean isAtonMember =
                user != null && "ATON".equalsIgnoreCase(user.getCoreRole());

        userAtonMember.setVisibility(isAtonMember ? VISIBLE : GONE);

        // Clears any earlier Glide request on the avatar before the new load starts.
        Glide.clear(userAvatar);

        new GlideUserPhotoLoader(userAvatar, photoUrl).startLoad();
    }

    private void initEvents() {

        // On address icon click - try to show users autocomplete popup view

        if (iconEmail != null) {
            iconEmail.setOnClickListener(new SingleTapClickListener(v -> showPopUpHint()));
        }

        if (sendMessageHolder != null) {
            // Sends the raw field text, and does nothing until a presenter is set.
            sendMessageHolder.setOnClickListener(v -> {
                if (presenter == null)
                    return;
                String text = editTextUserName.getText().toString();
                presenter.onSendMessageClick(text);
            });
        }

        if (clearTextHolder != null) {
            clearTextHolder.setOnClickListener(v -> {

                // Clears only when there is text, so an already empty field fires no change. The
                // presenter is told about the click in either case.
                if (!TextUtils.isEmpty(editTextUserName.getText()))
                    editTextUserName.setText(null);

                if (presenter != null)
                    presenter.onClearClick();
            });
        }

        // Forwards each text change as a String, or null when the callback passes null.
        editTextUserName.setOnTextChanged(text -> {
            if (presenter == null)
                return;
            String txt = text == null ? null : text.toString();
            presenter.onTextChanged(txt);
        });

        // Hide keyboard on scroll
        usersRecyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent motionEvent) {

                Timber.d("onInterceptTouchEvent motionEvent %s", motionEvent);

                // Only drag moves hide the keyboard; taps pass through untouched. Assumes the
                // hosting context is an Activity.
                if (motionEvent.getAction() == MotionEvent.ACTION_MOVE)
                    KeyboardUtils.hideKeyboard((Activity) getContext());

                // Returning false never takes over the gesture, so the list still scrolls and its
                // items still get clicks.
                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {
                Timber.d("onTouchEvent %s", e);
            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
                Timber.d("onRequestDisallowInterceptTouchEvent %s", disallowIntercept);
            }
        });
    }

    private void initAutocomplete() {
        // Always skipped when called from init, since no presenter exists yet; setPresenter calls
        // this again to build the autocomplete.
        if (presenter == null) return;

        // Triggers on '@'. The presenter and this view are both handed to the builder.
        CharPolicy charPolicy = new CharPolicy('@', true);

        autocomplete = Autocomplete.on(editTextUserName)
                .with(charPolicy)
                .with(getPopupView())
                .with(presenter)
                .with(this)
                .build();
    }

    /**
     * Each call builds a new Autocomplete that replaces the previous one.
     */
    public void setPresenter(ISelectUserPresenter presenter) {
        this.presenter = presenter;
        initAutocomplete();
    }

    /**
     * Can be overridden to inflate another layout, as long as it has the ids the binding needs.
     */
    protected int getLayout() {
        return R.layout.atonx_view_input_user_name;
    }

    public void showButtons() {
        if (clearTextHolder != null) {
            clearTextHolder.setVisibility(VISIBLE);
        }
        if (sendMessageHolder != null) {
            sendMessageHolder.setVisibility(VISIBLE);
        }
    }

    public void hideButtons() {
        if (clearTextHolder != null) {
            clearTextHolder.setVisibility(GONE);
        }
        if (sendMessageHolder != null) {
            sendMessageHolder.setVisibility(GONE);
        }
    }

    public void enableSendButton() {
        if (buttonSendMessage != null) {
            buttonSendMessage.setEnabled(true);
            // The tint signals state: one colour resource when enabled and a separate one when
            // disabled.
            buttonSendMessage.setColorFilter(getResources().getColor(R.color.atonx_dark_blue));
        }
    }

    public void disableSendButton() {
        if (buttonSendMessage != null) {
            buttonSendMessage.setEnabled(false);
            buttonSendMessage.setColorFilter(getResources().getColor(R.color.atonx_dark_blue_50));
        }
    }

    public void requestKeyboard() {
        editTextUserName.requestFocus();
        KeyboardUtils.showKeyboard(getContext(), editTextUserName, false);
    }

    public void setContent(CharSequence text) {
        Timber.d("setContent %s", text);
        // clear the text without notifying the text watchers
        editTextUserName.disableTextWatchers();
        editTextUserName.setTextValue("");
        // Watchers are re-enabled before append, so only the appended text is reported to them.
        editTextUserName.enableTextWatchers();
        editTextUserName.append(text);
    }

    public View getRoot() {
        return root;
    }

    public ViewGroup getUserActions() {
        return userActions;
    }

    @Override
    public void showLoading() {
        usersAdapter.addLoader();
    }

    @Override
    public void showErrorLoadingUsers() {
        // An error shows an empty list, not a message.
        usersAdapter.setItems(new ArrayList<>());
        usersAdapter.notifyDataSetChanged();
    }

    @Override
    public void showUsers(List<UserViewItem> list) {
        usersAdapter.setItems(list);
        usersAdapter.notifyDataSetChanged();
    }

    @Override
    public void hideSelectUserHint() {
        // INVISIBLE keeps the hint's space in the layout. Both hint methods also empty the list.
        startEnterUserHint.setVisibility(INVISIBLE);
        usersAdapter.setItems(new ArrayList<>());
        usersAdapter.notifyDataSetChanged();
    }

    @Override
    public void showSelectUserHint() {
        startEnterUserHint.setVisibility(VISIBLE);
        usersAdapter.setItems(new ArrayList<>());
        usersAdapter.notifyDataSetChanged();
    }

    @Override
    public void setOnUserSelected(Action1<UserViewItem> events) {
        // Adapts the Rx Action1 to the adapter's callback through a method reference.
        usersAdapter.setSelectUserEvents(events::call);
    }

    @Override
    public void showPopUpHint() {
        // Appends a symbol string resource to the end of the text. Requires the autocomplete to be
        // built.
        editTextUserName.setText(editTextUserName.getText() + getContext().getString(
                R.string.atonx_et_symbol));
        editTextUserName.setSelection(editTextUserName.getText().length());
        // Calls the autocomplete's text-change hook directly with zero counts, so it checks the
        // new text at once without waiting for a watcher.
        autocomplete.onTextChanged(editTextUserName.getText(), 0, 0, 0);
    }

    public String getEditedText() {
        return editTextUserName.getText().toString();
    }

    @Override
    public boolean onPopupItemClicked(Editable editable, UserViewItem user) {

        // The range is found from the cursor position. A null result means there is no token
        // there, and returning false leaves the text unchanged.
        int[] range = CharPolicy.getRangeByLoop(editable, editTextUserName.getSelectionStart());
        if (range == null) return false;

        int start = range[0];
        int end = range[1];

        String alias = user.getAlias();

        // Adds a trailing space when the token ends the text or is followed by a character other
        // than a space. For example, with length 6 and end 6 the alias "bob" goes in as "bob ". If
        // the character at end is already a space, "bob" goes in bare.
        if (editable.length() > end && editable.charAt(end) != ' '
                || editable.length() == end) {
            alias = String.format("%s ", alias);
        }
        editable.replace(start, end, alias);

        // The presenter gets the alias without the added space.
        presenter.onUserSelected(user.getAlias());

        return true;
    }

    @Override
    public void onPopupVisibilityChanged(boolean shown) {

        Timber.d("user select popup visible=%s", shown);

        presenter.onPopUpVisibleChanged(shown);

    }

    /**
     * Any value other than VISIBLE, such as GONE or INVISIBLE, also fires the dismiss listener, so
     * the autocomplete learns the list was hidden.
     */
    private void setListVisible(int visible) {
        usersRecyclerView.setVisibility(visible);
        if ((dismissListener != null) && (visible != View.VISIBLE)) {
            dismissListener.onDismiss();
        }
    }

    public boolean isPopupShown() {
        // False before a presenter has been set, since no autocomplete exists then.
        return this.autocomplete != null && this.autocomplete.isPopupShowing();
    }

    @SuppressWarnings("WeakerAccess")
    public AutocompletePopupView getPopupView() {
        // Adapts the inline list to the popup interface. "Showing" simply means the list is
        // visible, so no window is ever created.
        return new AutocompletePopupView() {
            @Override
            public boolean isShowing() {
                return usersRecyclerView.getVisibility() == VISIBLE;
            }

            @Override
            public void show() {
                setListVisible(VISIBLE);
            }

            @Override
            public void dismiss() {
                setListVisible(GONE);
                // Dismissing also hides the entry hint.
                startEnterUserHint.setVisibility(View.INVISIBLE);
            }

            @Override
            public void setOnDismissListener(PopupWindow.OnDismissListener onDismissListener) {
                dismissListener = onDismissListener;
            }
        };
    }
}
