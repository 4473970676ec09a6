/*
 * Callbacks the presenter drives on the screen: open the editor, show the tariff-restriction sheet
 * with support details, or show or hide the unpublished-publication error.
 */
package ru.ralvoza.space.activities.publications.list.mvp.activity.questions;

import ru.ralvoza.space.activities.base.common.IBaseUIView;

public interface IQuestionPublicationsView extends IBaseUIView {

    void showHiddenTariffRestrictions(String supportPhone, String tariffUrl, String tariffTitle);
    void showCreateNewPublication();

    void showHasUnpublishedPublicationError();
    void hideHasUnpublishedPublicationError();
}
