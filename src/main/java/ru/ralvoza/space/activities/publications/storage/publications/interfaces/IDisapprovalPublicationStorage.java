/*
 * Declares a moderation publication storage that maps list view items to moderation items and
 * lists or removes entries by message id.
 */
package ru.ralvoza.space.activities.publications.storage.publications.interfaces;

import java.util.List;

import ru.ralvoza.space.activities.moderating.publications.model.IModerationItem;
import ru.ralvoza.space.activities.publications.list.model.PublicationViewItem;
import ru.ralvoza.space.activities.publications.storage.base.IBasePublicationStorage;

public interface IDisapprovalPublicationStorage extends IBasePublicationStorage {

    @Override
    void loadPublications();

    List<IModerationItem> getModerationItems(List<PublicationViewItem> viewItems);

    List<String> getMessageIds();

    void removePublicationByMessageId(String messageId);
}
