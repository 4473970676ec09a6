/*
 * Moderation network calls: they set approve or reject status for one or many posts and post an
 * answer to a publication. Each call runs on a new thread and delivers its result on the Android
 * main thread.
 */
package ru.ralvoza.space.activities.moderating.publications.activity;

import java.util.List;

import ru.ralvoza.space.activities.publications.list.mvp.activity.base.PublicationListModel;
import ru.ralvoza.space.network.RestClient;
import ru.ralvoza.space.network.responses.BaseResponse;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ApprovePublicationsModel extends PublicationListModel implements IApprovePublicationsModel {
	@Override
	public Observable<BaseResponse> setPublicationStatus(boolean approve, List<String> postIds, boolean isPrivate) {
		// Joins the ids with commas: ["a","b"] gives "a,b,", and the substring below trims it to
		// "a,b". postIds must not be empty, since substring(0, -1) would then throw.
		StringBuilder posts = new StringBuilder();
		for (String itemPostId : postIds) {
			posts.append(itemPostId).append(",");
		}

		String postsWithoutLastComma = posts.substring(0, posts.length() - 1);

		return RestClient.getModerationService()
		                 .changeStatus(approve,
				                 postsWithoutLastComma,
				                 isPrivate)
		                 .subscribeOn(Schedulers.newThread())
		                 .observeOn(AndroidSchedulers.mainThread());
	}

	@Override
	public Observable<BaseResponse> setPublicationStatus(boolean approve, String postId, boolean isPrivate) {
		// The single-id form sends the id as is, with no joining.
		return RestClient.getModerationService()
		                 .changeStatus(approve,
				                 postId,
				                 isPrivate)
		                 .subscribeOn(Schedulers.newThread())
		                 .observeOn(AndroidSchedulers.mainThread());
	}

	@Override
	public Observable<BaseResponse> answerToPublication(String postId, String comment) {
		return RestClient.getModerationService()
		                 .answerToPublication(postId, comment)
		                 .subscribeOn(Schedulers.newThread())
		                 .observeOn(AndroidSchedulers.mainThread());
	}
}
