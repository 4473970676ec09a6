package ru.ralvoza.space.activities.base.common.error;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import ru.ralvoza.space.activities.base.common.IBaseUIView;
import ru.ralvoza.space.utilities.CollectionUtils;

import rx.functions.Func1;

/**
 * Keeps the list of active errors for one IBaseUIView and chooses the view call that shows each
 * one. addError applies the singleError and unique rules, then shows the model if it is visible.
 * Every shown error's retry runs callActions, which empties the list and fires the action of every
 * stored error, not just the one the user tapped. Removing by id or by predicate hides all errors
 * on the view only once the list becomes empty, while clearErrorList always hides them.
 */
public class ErrorViewModelProcessor {

    private List<ErrorViewModel> errorViewModels;
    private IBaseUIView view;

    public ErrorViewModelProcessor(IBaseUIView view) {
        this.view = view;
        errorViewModels = new ArrayList<>();
    }

    public void addError(ErrorViewModel errorViewModel) {
        // Clearing happens before the uniqueness check, so a single error never finds a match and
        // is always added.
        if (errorViewModel.isSingleError()) errorViewModels.clear();
        if (errorViewModel.isUnique() && containsError(errorViewModel)) {
            String id = errorViewModel.getId();
            // The stored entry replaces the argument, so the stored model's type, text and
            // visibility decide what is shown, and the new model is dropped.
            errorViewModel = CollectionUtils.findItemBy(errorViewModels, i -> i.getId().equals(id));
        } else {
            errorViewModels.add(errorViewModel);
        }

        if (errorViewModel.isVisible()) showError(errorViewModel);
    }

    public void removeErrorById(String... ids) {
        removeErrorBy(item -> CollectionUtils.isValueIn(item.getId(), ids));
    }

    private boolean containsError(ErrorViewModel errorViewModel) {
        // ErrorViewModel does not override equals, so contains matches only the same instance. The
        // id search also catches separate instances that share an id.
        return errorViewModels.contains(errorViewModel) ||
                CollectionUtils.findItemBy(errorViewModels, i -> i.getId().equals(errorViewModel.getId())) != null;
    }

    private void showError(ErrorViewModel errorViewModel) {
        switch (errorViewModel.getErrorType()) {
            case NETWORK:
                view.showInternetError(this::callActions);
                break;
            case UNKNOWN:
                view.showUnknownError(this::callActions);
                break;
            case CUSTOM:
                // Text is preferred: a non-empty message wins, then a resource id above zero, and
                // otherwise the generic unknown error is shown.
                if (!TextUtils.isEmpty(errorViewModel.getMessage())) {
                    view.showTextError(errorViewModel.getMessage(), this::callActions);
                } else if (errorViewModel.getMessageId() > 0) {
                    view.showTextError(errorViewModel.getMessageId(), this::callActions);
                } else {
                    view.showUnknownError(this::callActions);
                }
                break;
        }
    }

    public void clearErrorList() {
        errorViewModels.clear();
        view.hideAllErrors();
    }

    private void callActions() {
        // Iterating a copy of a list that was already emptied means an action that calls addError
        // adds to a fresh list. It neither changes the loop nor gets fired in this pass.
        List<ErrorViewModel> copy = new ArrayList<>(errorViewModels);
        errorViewModels.clear();

        for (ErrorViewModel errorViewModel : copy) {
            if (errorViewModel.getAction0() != null) errorViewModel.getAction0().call();
        }
    }

    public void removeErrorBy(Func1<ErrorViewModel, Boolean> func) {
        CollectionUtils.removeItemBy(errorViewModels, func, false);
        // Removing some errors while others remain leaves the view as it is; only an empty list
        // triggers hideAllErrors.
        if (errorViewModels.isEmpty()) view.hideAllErrors();
    }
}
