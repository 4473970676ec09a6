/*
 * Holds the draft being edited and decides when it may be published. init picks the item to show
 * (the passed one, else the cached draft), displays it and sets the attach button by the current
 * user's role; after that, each setContent call re-validates and toggles the publish button.
 * Publishing goes through the model, and the response either finishes the screen, loads tariff
 * details for a restriction dialog, or shows an error. Both subscriptions are cancelled in
 * onDestroy.
 */
package ru.ralvoza.space.activities.publications.editor;

import android.text.TextUtils;

import java.util.List;

import ru.ralvoza.space.activities.upload.UploadTask;
import ru.ralvoza.space.cache.CacheController;
import ru.ralvoza.space.database.entitiy.UserEntity;
import ru.ralvoza.space.network.responses.PublicationCreateResponse;
import ru.ralvoza.space.repositories.RepositoryManager;
import ru.ralvoza.space.utilities.Utils;

import rx.Subscription;
import rx.functions.Action1;

import timber.log.Timber;

/**
 * Presenter layer of the publication editor.
 */

class PublicationEditorPresenter {

    /**
     * Matches a shared-post link from its scheme and host through web/shared/get?id=...;
     * isRepostWithText strips such links before checking for real text.
     */
    private static final String SHARED_POST_PATTERN = "((http:\\/\\/|https:\\/\\/)[A-Za-z0-9.-]+(?!.*\\|\\w)).+web\\/shared\\/get\\?id=(\\w+)";
    private static final String WEB_POST_PATTERN = "((http:\\/\\/|https:\\/\\/)[A-Za-z0-9.-]+(?!.*\\|\\w))(:\\d+)?\\/?#?\\/message\\/(\\d+)";

    /**
     * Never null: it starts empty so setContent works before init, and it is replaced only by a
     * non-null item.
     */
    private PublicationEditorItem item = new PublicationEditorItem();


    private boolean isAttachFileButtonVisible = false;

    /**
     * At most one publish request is live, because a new press cancels the previous subscription
     * first.
     */
    private Subscription publishSubscription;
    private IPublicationEditorView view;

    private PublicationEditorItem initMessage = null;
    private IPublicationEditorModel model = new PublicationEditorModelImpl();
    private Subscription systemParamsSubscription;

    public PublicationEditorPresenter() {
    }

    public void setView(IPublicationEditorView ui) {
        view = ui;
    }

    void onRemoveButtonPressed() {
        view.showRemoveDialog();
    }

    /**
     * Only asks the view to close as a non-published exit; the draft itself reaches the cache in
     * onPause.
     */
    void saveMessageToCache() {
        view.finishActivity(false, null);
    }

    void onPause() {
        model.saveCache(item);
    }

    /**
     * Cancel discards the draft both in the field and in the cache, then closes without
     * publishing.
     */
    void onCancelButtonPressed() {
        removeCache();

        view.finishActivity(false, null);
    }

    private void removeCache() {
        view.clearContent();
        model.removeCache();
    }

    void onPublishButtonPressed() {
        view.hideAllErrors();
        if (!isValidPublication(item)) {
            return;
        }

        Utils.unsubscribe(publishSubscription);
        // The loading dialog appears at subscription time, before the request starts, and both the
        // success and the failure handlers hide it.
        publishSubscription = model.publish(item)
                .doOnSubscribe(() -> view.showLoadingDialog(false, null))
                .subscribe(onPublishSuccess(), onPublishFail());
    }

    private Action1<Throwable> onPublishFail() {
        return e -> {
            view.hideLoadingDialog();
            view.showPublishFailedError();
            Utils.unsubscribe(publishSubscription);
        };
    }

    private Action1<? super PublicationCreateResponse> onPublishSuccess() {
        return response -> {
            view.hideLoadingDialog();
            Utils.unsubscribe(publishSubscription);

            // Only an ok response clears the cache, so a rejected draft stays available for
            // another try.
            if (response.isOk()) {
                removeCache();
                view.finishActivity(true, response.getMessageId());
            } else {
                handleResponseError(response);
            }
        };
    }

    private void handleResponseError(PublicationCreateResponse response) {
        String error = response.getError();
        // A not_enough_rights error starts a system-parameters load for the restriction dialog;
        // any other error shows the generic failure.
        if ("not_enough_rights".equals(error)) {
            showTariffRestrictions();
        } else {
            view.showPublishFailedError();
        }
    }

    private void showTariffRestrictions() {
        Utils.unsubscribe(systemParamsSubscription);
        // If the parameters fail to load, the generic publish error is shown instead.
        systemParamsSubscription = model.loadSystemParams().subscribe(systemParams -> {
            if (view != null) {
                view.showHiddenTariffRestrictions(systemParams.getSupportPhone(), systemParams.getTariffUrl(), systemParams.getTariffTitle());
            }
        }, e -> view.showPublishFailedError());
    }

    private boolean isValidPublication(PublicationEditorItem item) {
        if (item == null) {
            return false;
        }

        if (item.getContent() == null) {
            return false;
        }

        String content = item.getContent().trim();

        return (isRepostWithText(content) && !content.isEmpty());
    }

    private boolean isRepostWithText(String messageContent) {
        if (messageContent == null) {
            return false;
        }


        String regex = SHARED_POST_PATTERN;
        String content = messageContent.replaceAll(regex, "");

        regex = WEB_POST_PATTERN;
        content = content.replaceAll(regex, "");

        String validatedContent = content.trim();

        return !TextUtils.isEmpty(validatedContent);
    }

    public void removePublication() {
        removeCache();
        model.removeRemote(item.getId());
    }

    public void init(PublicationEditorItem messageItem) {
        initMessage = messageItem;
        initRequest();
    }

    private void initRequest() {
        // Users with role NEW, or with no cached user or no role, get no attach button.
        isAttachFileButtonVisible = isAttachButtonVisible();

        view.showAttachButton(isAttachFileButtonVisible);

        loadCachedFile(initMessage);
    }

    private boolean isAttachButtonVisible() {
        UserEntity user = RepositoryManager.getCurrentUserRepository().getCachedUser();
        if (user == null) {
            return false;
        }
        String role = user.getRole();
        if (role == null) {
            return false;
        }

        return !role.equals("NEW");
    }

    /**
     * A passed item wins over the cache; with neither, the current item (an empty one on first
     * init) is shown.
     */
    private void loadCachedFile(PublicationEditorItem messageItem) {
        if (messageItem == null) {
            PublicationEditorItem message = CacheController.instance().loadPublication();
            if (message != null) {
                item = message;
            }
        } else {
            item = messageItem;
        }

        view.showItemFirstTime(item);
        validatePublication();
    }

    /**
     * Called for each user edit and for text set by the user picker.
     */
    public void setContent(String text) {
        Timber.d("setContent %s", text);
        item.setContent(text);
        validatePublication();
    }

    public void validatePublication() {
        if (isValidPublication(item)) {
            view.setPublishEnabled();
        } else {
            view.setPublishDisabled();
        }
    }

    /**
     * Replaces the whole file list with the upload tasks from the latest result; publish reads
     * their upload ids.
     */
    public void setAttachFiles(List<UploadTask> uploaded) {
        item.setFiles(uploaded);
    }

    public void onDestroy() {
        Utils.unsubscribe(publishSubscription);
        Utils.unsubscribe(systemParamsSubscription);
    }
}
