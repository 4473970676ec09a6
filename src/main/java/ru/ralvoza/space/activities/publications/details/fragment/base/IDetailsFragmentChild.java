/*
 * Contract for a child view of the details screen: it takes publication updates and an error map
 * keyed by publication id, scrolls on request and reports whether it is scrolled.
 */
package ru.ralvoza.space.activities.publications.details.fragment.base;

import java.util.Map;

import ru.ralvoza.space.activities.base.common.error.ErrorViewModel;
import ru.ralvoza.space.activities.publications.list.model.PublicationViewItem;

public interface IDetailsFragmentChild {

    int PLACEHOLDER_ID = -1;


    void updatePublication(PublicationViewItem publicationViewItem);

    void checkError(Map<Integer, ErrorViewModel> errorsList);


    void scrollToPublicationEnd();



    void scrollToLastElement();



    boolean isScrolled();
}
