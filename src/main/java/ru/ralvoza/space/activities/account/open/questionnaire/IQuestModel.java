/*
 * Data access for the questionnaire. It loads the client's data and submits an INN. Both methods
 * return rx Observables that the caller subscribes to.
 */
package ru.ralvoza.space.activities.account.open.questionnaire;

import ru.ralvoza.space.network.responses.AccountSetInnResponse;
import ru.ralvoza.space.network.responses.ClientInfoResponse;

import rx.Observable;

interface IQuestModel {

    Observable<ClientInfoResponse> getClientInfo();

    /**
     * Sends the given INN and emits the server's response.
     */
    Observable<AccountSetInnResponse> setInnResponse(String str);

}
