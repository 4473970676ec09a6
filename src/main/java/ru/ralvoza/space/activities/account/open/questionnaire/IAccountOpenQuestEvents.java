/*
 * Callbacks through which the questionnaire moves the flow to its next screen or to the declined
 * state.
 */
package ru.ralvoza.space.activities.account.open.questionnaire;

public interface IAccountOpenQuestEvents {

    void showAccountOpenMessageFragment();

    void showDeclined();
}
