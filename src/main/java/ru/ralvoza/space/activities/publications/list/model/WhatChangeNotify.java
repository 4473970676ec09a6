/*
 * Eight constants, each naming a distinct part of a list entry that a change notification can
 * target.
 */
package ru.ralvoza.space.activities.publications.list.model;

public enum WhatChangeNotify {
    FAVOURITE_BUTTON,
    ACTIONS_PANEL,
    LIKES_COUNT,
    TRUST_VOTE_HOLDER,
    VOTE_HOLDER,
    COMMENT_ACTIONS_PANEL,
    SALES_SEGMENTS,
    MODERATOR_ACTIONS
}
