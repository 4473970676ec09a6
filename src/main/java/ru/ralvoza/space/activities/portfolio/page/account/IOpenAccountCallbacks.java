/*
 * Merges the callback interfaces of the six account-opening screens (message, phone change,
 * agreement, choice of way, ESIA error, questionnaire) into one type. A single presenter
 * implementing it can then be cast to whichever listener each fragment expects.
 */
package ru.ralvoza.space.activities.portfolio.page.account;

import ru.ralvoza.space.activities.account.open.agreement.IAccountOpenAgreementEvents;
import ru.ralvoza.space.activities.account.open.choice.IAccountOpenChoiceWayEvents;
import ru.ralvoza.space.activities.account.open.message.IAccountOpenEsiaErrorCallback;
import ru.ralvoza.space.activities.account.open.message.IAccountOpenMessageCallback;
import ru.ralvoza.space.activities.account.open.phone.IAccountChangePhoneEvents;
import ru.ralvoza.space.activities.account.open.questionnaire.IAccountOpenQuestEvents;

public interface IOpenAccountCallbacks
        extends IAccountOpenMessageCallback, IAccountChangePhoneEvents,
        IAccountOpenAgreementEvents, IAccountOpenChoiceWayEvents,
        IAccountOpenEsiaErrorCallback, IAccountOpenQuestEvents {
}
