/*
 * Logs a user in by phone number and passes the result to the view. sendEnterRequest normalises
 * the masked number and takes one of two paths. The ordinary path saves the typed number and hands
 * the response straight to the view. The admin path chains an addUser request, stores the returned
 * id and token, then picks the next screen. Both paths share enterSubscription, so a new request
 * or onCleared cancels whichever call is running, and both report failures through onEnterFailure.
 */
package ru.ralvoza.space.activities.login.phonenumber;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;

import ru.ralvoza.space.DeviceUIDProvider;
import ru.ralvoza.space.UserAgentProvider;
import ru.ralvoza.space.network.responses.AuthResponse;
import ru.ralvoza.space.utilities.PhoneUtils;
import ru.ralvoza.space.utilities.Utils;
import ru.ralvoza.space.utilities.rx.NetworkErrorSplitter;

import rx.Subscription;
import rx.functions.Action1;

public class LoginByPhoneNumberPresenter implements ILoginByPhoneNumberPresenter {
//region Fields
	private final ILoginByPhoneNumberView  view;
	private final ILoginByPhoneNumberModel model;
	private final boolean                  isAdmin;
	private       Subscription             enterSubscription;
//endregion

//region Constructors
	public LoginByPhoneNumberPresenter(ILoginByPhoneNumberView view, boolean isAdmin) {
		this.view = view;
		this.isAdmin = isAdmin;
		model = new LoginByPhoneNumberModel();
	}
//endregion

//region Public methods
	@Override
	public void sendEnterRequest(String numberWithMask) {
		// Cancels any earlier request so that two responses never race to the view.
		Utils.unsubscribe(enterSubscription);

		// The number is normalised and stripped of formatting symbols, then its first character is
		// dropped before sending.
		String phone = PhoneUtils.filterPhoneSpecSymbols(PhoneUtils.preparePhoneNumber(numberWithMask)).substring(1);
		if (!isAdmin) {
			// The raw masked text is what gets saved, so getCredentials returns the number as it
			// was typed.
			model.saveCredentials(numberWithMask);
			String uid = DeviceUIDProvider.getUID();
			String agent = UserAgentProvider.getUserAgent();
			enterSubscription = model.sendEnterRequest(phone, agent, uid)
					.subscribe(onEnterSuccess(),
							onEnterFailure());
		} else {
			enterSubscription = model.enterAsAdmin(phone).subscribe(onEnterAsAdminSuccess(),
					onEnterFailure());
		}
	}

	private Action1<? super AuthResponse> onEnterAsAdminSuccess() {
		return authResponse -> {
			// The finished admin login is released first, then the same field is reused for the
			// follow-up addUser call.
			Utils.unsubscribe(enterSubscription);
			String userId = authResponse.getUserId();
			enterSubscription = model.addUser(userId).subscribe(user -> {
				model.setExternalId(userId);
				model.setAccessToken(authResponse.getAccessToken());
				model.resetCurrentCachedUser();
				// Fire and forget: both the result and any error are discarded.
				model.updateCatalogs().subscribe(result -> {}, throwable -> {});
				view.hideLoadingDialog();
				// Goes to the profile screen when the response asks for more user info, otherwise
				// to the next screen.
				if (authResponse.getNeedUpdateInfo()) {
					Adjust.trackEvent(new AdjustEvent("m6877a"));
					view.startProfileActivity(authResponse.getRegisterName());
				} else {
					view.startNextActivity();
				}
			}, onEnterFailure());
		};
	}

	@Override
	public void onCleared() {
		Utils.unsubscribe(enterSubscription);
	}

	@Override
	public void setUrlEndpoint(String url) {
		model.setUrlEndpoint(url);
	}

	@Override
	public String getCredentials() {
		return model.getCredentials();
	}
//endregion

//region Private methods
	private Action1<? super AuthResponse> onEnterSuccess() {
		return view::onEnterSuccess;
	}

	private Action1<Throwable> onEnterFailure() {
		// On failure, ends the request, hides the loading dialog and shows either the no-internet
		// error or the generic error, as NetworkErrorSplitter sorts the throwable.
		return new NetworkErrorSplitter(() -> {
			Utils.unsubscribe(enterSubscription);
			view.hideLoadingDialog();
		}, throwable -> view.showNoInternetError(), throwable -> view.showUnknownError());
	}
//endregion
}
