/*
 * Drives a native poll screen: it loads the poll description together with any answers saved on
 * the device, turns them into view items and a parallel list of answers, and tracks the user's
 * choices in pollAnswers. Each choice re-validates the form to enable or disable going next, and
 * schedules a delayed local save of the answers. next() sends all answers and then either clears
 * the local copy on success or keeps it on failure. pollAnswers is the shared state: when it is
 * null, processAnswers deletes the saved answers instead of writing them. onDestroy persists the
 * answers unless a send is still running.
 */
package ru.ralvoza.space.activities.nativepoll.mvp;

import android.text.TextUtils;

import com.arellomobile.mvp.MvpPresenter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.javatuples.Pair;

import ru.ralvoza.space.AtonApplication;
import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.nativepoll.dataitems.BaseDataAnswer;
import ru.ralvoza.space.activities.nativepoll.dataitems.CheckDataAnswer;
import ru.ralvoza.space.activities.nativepoll.dataitems.ConfirmDataAnswer;
import ru.ralvoza.space.activities.nativepoll.dataitems.RadioDataAnswer;
import ru.ralvoza.space.activities.nativepoll.transformers.QuestionTransformer;
import ru.ralvoza.space.activities.nativepoll.viewitems.AnswerViewItem;
import ru.ralvoza.space.activities.nativepoll.viewitems.BasePollViewItem;
import ru.ralvoza.space.activities.nativepoll.viewitems.MultipleOneQuestionViewItem;
import ru.ralvoza.space.activities.nativepoll.viewitems.MultipleQuestionViewItem;
import ru.ralvoza.space.activities.nativepoll.viewitems.PolarQuestionViewItem;
import ru.ralvoza.space.activities.nativepoll.viewitems.QuestionViewItem;
import ru.ralvoza.space.network.responses.PollInfo;
import ru.ralvoza.space.network.responses.PollMetaInfo;
import ru.ralvoza.space.network.responses.PollMetaResponse;
import ru.ralvoza.space.network.responses.SystemParams;
import ru.ralvoza.space.repositories.RepositoryManager;
import ru.ralvoza.space.storages.SettingsStorage;
import ru.ralvoza.space.utilities.CollectionUtils;
import ru.ralvoza.space.utilities.Utils;
import ru.ralvoza.space.utilities.rx.NetworkErrorSplitter;

import rx.Observable;
import rx.Subscription;

import timber.log.Timber;

public class NativePollPresenter extends MvpPresenter<INativePollView> {

    private INativePollModel model = new NativePollModel();
    /**
     * Subscription of the current load; it is dropped as soon as the first result or error
     * arrives, and on destroy.
     */
    private Subscription subscription;
    private String pollId;
    /**
     * One answer per question, in the same order as the question view items; null before a load
     * and after a successful send.
     */
    private List<BaseDataAnswer> pollAnswers;
    /**
     * Delay in milliseconds before a local save; used to coalesce rapid changes.
     */
    private static final int SAVE_DELAY = 200;
    private Subscription timerSubscription;
    /**
     * Active send from next(); while it is subscribed, onDestroy leaves saving or clearing the
     * answers to the send callbacks.
     */
    private Subscription saveSubscription;

    @Override
    public void onDestroy() {
        Utils.unsubscribe(subscription);
        // When no send is in flight, keep or clear the local answers now, because nothing else
        // will do it after destroy.
        if (!Utils.isSubscribed(saveSubscription)) {
            processAnswers();
        }
        super.onDestroy();
    }

    public void startPoll(String pollName) {
        // Asking again for the poll that is already set does nothing; pollName must not be null,
        // since equals is called on it.
        if (pollName.equals(pollId)) {
            return;
        }
        pollId = pollName;
        loadPoll();
    }

    @Override
    protected void onFirstViewAttach() {
        super.onFirstViewAttach();
        // With no poll chosen yet nothing is loaded; loading waits for startPoll.
        if (!TextUtils.isEmpty(pollId)) {
            loadPoll();
        }
    }

    private void loadPoll() {
        Observable<PollMetaResponse> metaResponseObservable = model.getPollMetaByName(pollId);
        // The metadata request is wrapped so that a cached copy is used when present and the
        // network request runs only on a cache miss.
        metaResponseObservable = wrapWithCache(metaResponseObservable, pollId);

        Observable<List<BaseDataAnswer>> answersObservable = model.getAnswers(pollId);

        startLoadPolls(metaResponseObservable, answersObservable);
    }

    public void onPolarSelect(int index, boolean value) {
        // Questions are found by their own index, not by list position; if the question is missing
        // or of another kind, the call is ignored.
        BaseDataAnswer dataAnswer = CollectionUtils.findItemBy(pollAnswers, item -> item.getIndex() == index);
        if (dataAnswer instanceof ConfirmDataAnswer) {
            ((ConfirmDataAnswer) dataAnswer).setResult(value);
            validateForm();
            saveAnswer();
        }
    }

    public void onMultiChecked(int index, Boolean value, int position) {
        BaseDataAnswer dataAnswer = CollectionUtils.findItemBy(pollAnswers, item -> item.getIndex() == index);
        if (dataAnswer instanceof CheckDataAnswer) {
            ((CheckDataAnswer) dataAnswer).getAnswers().set(position, value);
            validateForm();
            saveAnswer();
        }
    }

    public void onRadioChecked(int index, int position) {
        BaseDataAnswer dataAnswer = CollectionUtils.findItemBy(pollAnswers, item -> item.getIndex() == index);
        if (dataAnswer instanceof RadioDataAnswer) {
            RadioDataAnswer answer = (RadioDataAnswer) dataAnswer;
            // Radio choices are exclusive: clear all, then mark one, e.g. [true,false,false] with
            // position 2 becomes [false,false,true] and selectedIndex 2.
            resetAnswers(answer.getAnswers());
            answer.getAnswers().set(position, true);
            answer.setSelectedIndex(position);
            validateForm();
            saveAnswer();
        }
    }

    public void skip() {
        // Leaves without sending and without touching the saved answers.
        getViewState().setButtonDisabled();
        getViewState().finishPoll();
    }

    public void next() {
        getViewState().setButtonDisabled();
        PollInfo request = preparePollRequest();

        // The view is told to finish as soon as the send is subscribed, so the outcome is reported
        // through the view state afterwards.
        saveSubscription = model.save(request)
                .doOnSubscribe(() -> getViewState().finishPoll())
                .subscribe(resp -> {
                    if (!resp.isOk()) {
                        // A failed send keeps the answers on the device and marks the poll as not
                        // passed.
                        processAnswers();
                        SettingsStorage.setPollPassed(pollId, false);
                        getViewState().showPollSendError();
                    } else {
                        // Clearing the answers first makes processAnswers delete the saved copy
                        // instead of writing it.
                        pollAnswers = null;
                        SettingsStorage.setPollPassed(pollId, true);
                        processAnswers();
                        checkStartPollPassed();
                        getViewState().showPollSuccess();
                    }
                    // Unsubscribing here lets a later onDestroy see no send in flight and persist
                    // or clear the answers again.
                    Utils.unsubscribe(saveSubscription);
                }, err -> {
                    processAnswers();
                    SettingsStorage.setPollPassed(pollId, false);
                    getViewState().showPollSendError();
                    Utils.unsubscribe(saveSubscription);
                });
    }

    private void checkStartPollPassed() {
        SystemParams systemParams = RepositoryManager.getSystemParametersRepository().getCachedSystemParameters();
        // Without cached system parameters the start-poll flag is left unchanged.
        if (systemParams == null) {
            return;
        }

        // Passing the poll configured as the start poll clears the flag that asks for a poll after
        // registration.
        if (pollId.equals(systemParams.getStartPoll())) {
            SettingsStorage.setNeedPollAfterRegister(false);
        }
    }

    private void resetAnswers(List<Boolean> answers) {
        for (int i = 0; i < answers.size(); i ++) {
            answers.set(i, false);
        }
    }

    private Observable<PollMetaResponse> wrapWithCache(Observable<PollMetaResponse> pollResponseObservable, String pollName) {
        return model.getPollFromCache(pollName).flatMap(cache -> {
            // A null cache entry means no stored poll, so the network request is passed through
            // model.cachePollData.
            if (cache == null) {
                return model.cachePollData(pollResponseObservable, pollName);
            } else {
                return Observable.just(cache);
            }
        });
    }

    private void startLoadPolls(Observable<PollMetaResponse> metaObservable,
                                Observable<List<BaseDataAnswer>> answerObservable) {
        // Cancel a previous load so only one combined load runs at a time.
        Utils.unsubscribe(subscription);
        // combineLatest emits only once both the metadata and the saved answers have emitted,
        // pairing the latest of each.
        subscription = Observable.combineLatest(metaObservable, answerObservable, Pair::new)
                .doOnSubscribe(() -> getViewState().setLoading())
                .subscribe(pair -> {
                    // The first pair ends the load; later emissions are not handled.
                    Utils.unsubscribe(subscription);
                    getViewState().hideLoading();

                    // Content is built only when the response is ok and carries metadata;
                    // otherwise a retry re-runs the same two observables.
                    if (pair.getValue0().isOk() && pair.getValue0().getMetaInfo() != null) {
                        processResp(pair.getValue0().getMetaInfo(), pair.getValue1());
                        validateForm();
                    } else {
                        setDefaultTitle();
                        getViewState().showUnknownError(() -> startLoadPolls(metaObservable, answerObservable));
                        validateForm();
                    }
                }, new NetworkErrorSplitter(() -> {
                    Utils.unsubscribe(subscription);
                    getViewState().hideLoading();
                    validateForm();
                    setDefaultTitle();
                }, err -> getViewState().showInternetError(() -> startLoadPolls(metaObservable, answerObservable)),
                        err -> getViewState().showUnknownError(() -> startLoadPolls(metaObservable, answerObservable))));
    }

    private void setDefaultTitle() {
        getViewState().setTitle(AtonApplication.getApp().getString(R.string.poll));
    }

    /**
     * The form is valid only if every non-optional answer passes; e.g. an unanswered optional item
     * plus a required check [false,true] is valid, while a required confirm with no result is not.
     * With no answers loaded the form counts as valid.
     */
    private void validateForm() {
        boolean isFormValid = true;

        if (pollAnswers != null) {
            for (BaseDataAnswer item : pollAnswers) {
                boolean isItemValid = item.isOptional() || isQuestionItemValid(item);

                if (isFormValid && isItemValid) {
                    isFormValid = true;
                } else {
                    isFormValid = false;
                }
            }
        }

        getViewState().setCanGoNext(isFormValid);
    }

    private boolean isQuestionItemValid(BaseDataAnswer item) {

        // The casts rely on each answer's type matching its class.
        switch (item.getType()) {
            case CONFIRM:
                return isPolarValid((ConfirmDataAnswer) item);
            case RADIO:
                return isAnswersValid(((RadioDataAnswer) item).getAnswers());
            case CHECK:
                return isAnswersValid(((CheckDataAnswer) item).getAnswers());
            default:
        }

        // Answer types not listed are always valid.
        return true;
    }

    private boolean isAnswersValid(List<Boolean> answers) {
        // A question with no options counts as answered; null entries count as unchecked.
        if (answers == null || answers.isEmpty()) {
            return true;
        }

        for (Boolean item : answers) {
            if (item != null && item) {
                return true;
            }
        }

        return false;
    }

    private boolean isPolarValid(ConfirmDataAnswer item) {
        // A yes/no question is answered once either value is set; null means no choice yet.
        return item.getResult() != null;
    }

    private void processResp(PollMetaInfo metaInfo, List<BaseDataAnswer> answers) {
        // The poll name from the metadata replaces pollId, so later saves and sends use it.
        pollId = metaInfo.getPollName();
        List<QuestionViewItem> contentItems = QuestionTransformer.transform(metaInfo);
        // Without saved answers fresh ones are derived from the questions; otherwise the saved
        // ones are reused and copied into the view items.
        if (answers == null) {
            pollAnswers = QuestionTransformer.transformToAnswer(contentItems);
        } else {
            pollAnswers = answers;
            restoreAnswers(answers, contentItems);
        }
        getViewState().setTitle(metaInfo.getTitle());
        List<BasePollViewItem> viewPollItems = new ArrayList<>();
        // The description item comes first, so view positions are one ahead of positions in
        // pollAnswers.
        viewPollItems.add(QuestionTransformer.transformMetaInfoDescription(metaInfo));
        viewPollItems.addAll(contentItems);
        getViewState().setContent(viewPollItems);
    }

    private void restoreAnswers(List<BaseDataAnswer> answers, List<QuestionViewItem> items) {
        // If the counts differ, nothing is copied and the view items keep their initial state.
        if (answers.size() != items.size()) {
            return;
        }

        // Questions and saved answers are matched by position; the casts expect the same kind of
        // question at each position.
        for (int index = 0; index < items.size(); index ++) {
            QuestionViewItem viewItem = items.get(index);
            BaseDataAnswer dataAnswer = answers.get(index);
            switch (viewItem.getType()) {
                case POLAR:
                    ((PolarQuestionViewItem) viewItem).setResult(((ConfirmDataAnswer) dataAnswer).getResult());
                    break;
                case MULTIPLE:
                    ((MultipleQuestionViewItem) viewItem).setAnswers(updateAnswerViewItem(
                            ((MultipleQuestionViewItem) viewItem).getAnswers(),
                            ((CheckDataAnswer) dataAnswer).getAnswers()
                    ));
                    break;
                case MULTIPLE_ONE:
                    ((MultipleOneQuestionViewItem) viewItem).setAnswers(updateAnswerViewItem(
                            ((MultipleOneQuestionViewItem) viewItem).getAnswers(),
                            ((RadioDataAnswer) dataAnswer).getAnswers()
                    ));
                    ((MultipleOneQuestionViewItem) viewItem).setSelectedIndex(((RadioDataAnswer) dataAnswer).getSelectedIndex());
                    break;
            }
        }
    }

    private List<AnswerViewItem> updateAnswerViewItem(List<AnswerViewItem> viewItems, List<Boolean> answers) {
        // If the option counts differ, the view items are returned unchanged.
        if (viewItems.size() != answers.size()) {
            return viewItems;
        }

        for (int index = 0; index < viewItems.size(); index ++) {
            viewItems.get(index).setSelected(answers.get(index));
        }

        return viewItems;
    }

    /**
     * Answers go out in pollAnswers order, one getAnswer value per question; with no answers the
     * list is empty.
     */
    private PollInfo preparePollRequest() {
        PollInfo request = new PollInfo();
        request.setPollName(pollId);

        List<Object> answers = new ArrayList<>();
        request.setNativeAnswer(answers);
        if (pollAnswers != null) {
            for (BaseDataAnswer item : pollAnswers) {
                answers.add(item.getAnswer());
            }
        }

        return request;
    }

    /**
     * Runs once without waiting; failures are only logged.
     */
    private void processAnswers() {
        if (pollAnswers == null) {
            model.removeAnswers(pollId)
                    .subscribe(res -> {
                        Timber.d("Answers cache cleaned");
                    }, Timber::d);
        } else {
            model.saveAnswers(pollAnswers, pollId)
                    .subscribe(res -> {
                        Timber.d("Answers cache saved");
                    }, Timber::d);
        }
    }

    private void saveAnswer() {
        // Each change cancels the pending timer, so changes at 0 ms and 150 ms give a single save
        // at 350 ms.
        Utils.unsubscribe(timerSubscription);
        timerSubscription = Observable.timer(SAVE_DELAY, TimeUnit.MILLISECONDS)
                .flatMap(time -> model.saveAnswers(pollAnswers, pollId))
                .subscribe(res -> {
                    Utils.unsubscribe(timerSubscription);
                    Timber.d("Answers cache saved");
                }, err -> {
                    Utils.unsubscribe(timerSubscription);
                    Timber.d(err);
                });
    }
}
