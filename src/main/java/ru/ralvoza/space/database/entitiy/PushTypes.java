package ru.ralvoza.space.database.entitiy;

/**
 * Push kinds that PushEntity compares its pushType field against.
 */
public enum PushTypes {

    UNDEF,
    MODERATION,
    OPEN_ACCOUNT,
    EVENT_NOTIFICATION,
    MODERATION_ANSWER,
    SHOWCASE_NOTIFICATION,
    PROMO_EXPIRATION

}
