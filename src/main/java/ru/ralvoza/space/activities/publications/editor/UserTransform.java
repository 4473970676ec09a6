/*
 * Turns server User records into UserViewItem entries, one for each user in input order, copying
 * id, large photo URL, position, full name as username and main alias. A null list throws
 * NullPointerException from the loop.
 */
package ru.ralvoza.space.activities.publications.editor;

import java.util.ArrayList;
import java.util.List;

import ru.ralvoza.space.activities.publications.list.model.UserViewItem;
import ru.ralvoza.space.network.responses.User;

public class UserTransform {

    public static List<UserViewItem> transformSelectUsers(List<User> users) {
        List<UserViewItem> userViewItems = new ArrayList<>();

        for (User user : users) {
            UserViewItem userViewItem = new UserViewItem();
            userViewItem.setId(user.getId());
            userViewItem.setPhotoUrl(user.getPhotoLargeUrl());
            userViewItem.setPosition(user.getPosition());
            userViewItem.setUsername(user.getFullName());
            userViewItem.setAlias(user.getMainAlias());
            userViewItems.add(userViewItem);
        }

        return userViewItems;
    }
}
