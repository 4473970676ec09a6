/*
 * Declares the model call that sends an agent name to the server.
 */
package ru.ralvoza.space.activities.saveAgent;

import ru.ralvoza.space.network.responses.CheckAccountStatusResponse;

import rx.Observable;

interface ISaveAgentModel {
    // Сохраняем Агента
    Observable<CheckAccountStatusResponse> saveAgentName(String agentName);

}
