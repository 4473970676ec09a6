/*
 * Converts poll data and trust-vote info from network responses into view models for a
 * publication. transform(PollData) builds one VoteDataView per option and marks whether the cached
 * current user is among that option's voter ids. Trust-vote info is copied field by field.
 */
package ru.ralvoza.space.activities.publications.list.transformers;

import java.util.ArrayList;

import ru.ralvoza.space.activities.publications.list.model.TrustVoteViewItem;
import ru.ralvoza.space.activities.publications.list.model.VoteDataView;
import ru.ralvoza.space.activities.publications.list.model.VoteViewItem;
import ru.ralvoza.space.database.entitiy.UserEntity;
import ru.ralvoza.space.network.responses.PollData;
import ru.ralvoza.space.network.responses.PollDataOptions;
import ru.ralvoza.space.network.responses.PollDataVote;
import ru.ralvoza.space.network.responses.TrustVoteInfo;
import ru.ralvoza.space.repositories.RepositoryManager;

public class VoteTransformer {

	public static VoteViewItem transform (PollData source) {
		if (source == null) {
			return null;
		}
		VoteViewItem item = new VoteViewItem();
		item.setVoteData(new ArrayList<>());
		// The user is read once before the loop. Without a cached user the id passed on is null,
		// and an option then counts as voted only if its id list holds a null.
		UserEntity user = RepositoryManager.getCurrentUserRepository().getCachedUser();
		for (PollDataOptions options : source.getOptions()) {
			item.getVoteData().add(transform(options, user == null ? null : user.getId()));
		}
		return item;
	}

	public static VoteDataView transform (PollDataOptions options, String userId) {
		VoteDataView view = new VoteDataView();
		view.setVoteText(options.getText());
		view.setVotesCount(options.getVotes().getCount());
		// The count comes from the votes object, and membership is checked through isUserVoted.
		view.setUserVoted(isUserVoted(options.getVotes(), userId));
		return view;
	}

	private static boolean isUserVoted (PollDataVote vote, String userId) {
		// Returns false for a null vote or a null id list; otherwise it is an equals-based
		// membership test.
		if (vote == null) {
			return false;
		}
		if (vote.getUserIds() == null) {
			return false;
		}
		return vote.getUserIds().contains(userId);
	}

	public static TrustVoteViewItem transform (TrustVoteInfo source) {
		if (source == null) {
			return null;
		}
		TrustVoteViewItem item = new TrustVoteViewItem();
		// Values are copied as received; the percentages are not recomputed from the total.
		item.setUserVote(source.isUserVote());
		item.setTotalVotes(source.getTotalVotes());
		item.setTrustVoteCountPercent(source.getTrustVoteCountPercent());
		item.setNotTrustVoteCountPercent(source.getNotTrustVoteCountPercent());
		return item;
	}

}
