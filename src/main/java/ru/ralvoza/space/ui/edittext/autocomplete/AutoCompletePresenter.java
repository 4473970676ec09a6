package ru.ralvoza.space.ui.edittext.autocomplete;

import rx.functions.Action1;

/**
 * Supplies popup content. It takes each query, reports the item the user picks to the registered
 * action, and is told when its view shows or hides.
 */
public interface AutoCompletePresenter<T>{
    /**
     * Called with the current query.
     * @param query the query
     */
    void onQuery(CharSequence query);

    /**
     * Subscribes actions to be called when user want to
     * observe its actions when he clicks on item in current backend.
     *
     * @param subscribeTo should have your actions to be called.
     *                    Subscribed action's parameter
     *                    should be user selected item (From given query)
     */
    void registerClickProvider(Action1<T> subscribeTo);

    /**
     * Shows main presentation view.
     */
    void onShowView();

    /**
     * Hides main presentation view.
     */
    void onHideView();
}
