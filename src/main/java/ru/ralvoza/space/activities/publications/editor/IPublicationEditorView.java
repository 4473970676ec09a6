/*
 * Lists the commands the publication editor presenter sends to its screen: showing the item,
 * toggling the publish button, showing errors and the loading dialog, and finishing.
 */
package ru.ralvoza.space.activities.publications.editor;

import ru.ralvoza.space.activities.base.common.IBaseUIView;

public interface IPublicationEditorView extends IBaseUIView {


    /**
     * showItemFirstTime is for the first display of an item, and showItem is for later redraws.
     */
    void showItemFirstTime(PublicationEditorItem item);
    void showItem(PublicationEditorItem item);

    void clearContent();

    void setPublishEnabled();
    void setPublishDisabled();

    void showPublishFailedError();
    void showRepostFailedError();
    @Override
    void hideLoadingDialog();
    void showLoadingDialog();
    /**
     * Closes the editor with the outcome and the id of the resulting message.
     */
    void finishActivity(boolean isOk, String messageId);

    void showRemoveDialog();

    void showHiddenTariffRestrictions(String supportPhone, String tariffUrl, String tariffTitle);

    void showAttachButton(boolean show);
}
