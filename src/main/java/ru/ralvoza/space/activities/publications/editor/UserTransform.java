package ru.ralvoza.space.activities.publications.editor;

import java.util.ArrayList;
import java.util.List;

import ru.ralvoza.space.activities.publications.list.model.UserViewItem;
import ru.ralvoza.space.network.responses.User;

public class UserTransform {

    /**
     * Maps users one-to-one, keeping their order. The list must be non-null; an empty list gives
     * an empty result.
     */
    public static List<UserViewItem> transformSelectUsers(List<User> pages) {
        List<UserViewItem> publicationViewItems = new ArrayList<>();

        for (User page : pages) {
            UserViewItem userViewItem = new UserViewItem();
            userViewItem.setId(page.getId());
            userViewItem.setPhotoUrl(page.getPhotoLargeUrl());
            userViewItem.setPosition(page.getPosition());
            userViewItem.setUsername(page.getFullName());
            userViewItem.setAlias(page.getMainAlias());
            publicationViewItems.add(userViewItem);
        }

        return publicationViewItems;
    }
}
