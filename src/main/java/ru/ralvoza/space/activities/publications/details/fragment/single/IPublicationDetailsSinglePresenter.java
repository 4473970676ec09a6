/*
 * Contract for the single-publication presenter. On top of the base detail page, it exposes the
 * popular messages shown below the publication and reports whether any exist and whether content
 * is present.
 */
package ru.ralvoza.space.activities.publications.details.fragment.single;

import java.util.List;

import ru.ralvoza.space.activities.publications.details.fragment.base.IDetailsPagePresenter;
import ru.ralvoza.space.activities.publications.list.model.ViewItem;

public interface IPublicationDetailsSinglePresenter extends IDetailsPagePresenter {

    List<ViewItem> getPopularMessages();

    boolean hasPopular();

    boolean hasContent();
}
