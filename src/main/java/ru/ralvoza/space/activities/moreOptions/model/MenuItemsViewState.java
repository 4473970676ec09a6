/*
 * Visibility states posted to the menu LiveData. The second-account item has three states: login
 * shown, logout shown or hidden.
 */
package ru.ralvoza.space.activities.moreOptions.model;

public enum  MenuItemsViewState {
    MODERATOR_ITEM_VISIBLE,
    MODERATOR_ITEM_INVISIBLE,
    LOGIN_SECOND_ACC_ITEM_VISIBLE,
    LOGOUT_SECOND_ACC_ITEM_VISIBLE,
    LOGIN_SECOND_ACC_ITEM_INVISIBLE,
    PROFILE_SETTINGS_ITEM_VISIBLE,
    PROFILE_SETTINGS_ITEM_INVISIBLE
}
