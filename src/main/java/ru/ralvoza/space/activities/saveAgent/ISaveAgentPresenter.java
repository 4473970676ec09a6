package ru.ralvoza.space.activities.saveAgent;

/**
 * Contract for the user actions of the save agent screen.
 */
interface ISaveAgentPresenter {
    void sendAgentName(); // нажатие кнопки сохранить

    void inputAgentName(String agentName); // ввод имени агента

}
