/*
 * Sends the agent name through the portfolio account service. The network work runs on the io
 * scheduler and the response is delivered on the Android main thread, where the presenter updates
 * its view state.
 */
package ru.ralvoza.space.activities.saveAgent;

import ru.ralvoza.space.network.RestClient;
import ru.ralvoza.space.network.responses.CheckAccountStatusResponse;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SaveAgentModel implements ISaveAgentModel {
    @Override
    public Observable<CheckAccountStatusResponse> saveAgentName(String agentName) {
        return  RestClient.getPortfolioAccountService().setAgent(agentName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
