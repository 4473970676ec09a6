/*
 * Actions the questionnaire screen hands to its presenter. setMail is called before init, and
 * onDestroy when the fragment is destroyed.
 */
package ru.ralvoza.space.activities.account.open.questionnaire;

interface IQuestPresenter {

    void init();

    void setMail(String mail);

    void setInn(String inn);

    void pastInn();

    void openDocumentsPreviewOrDialog();

    void onDestroy();
}
