package ru.ralvoza.space.activities.account.open;

/**
 * Marks fragments included in Open Account flow
 */
public interface IAccountOpenFragment {
}
