/*
 * Converts network Publication, StoryItemResponse and Topic responses into the PublicationViewItem
 * and TopicView models used by the publication list, and later unlocks hidden content on items
 * already built. Every single-publication path goes through transformBase. transformBase copies
 * fields, sets like, remove and status flags from the cached current user, and hands attachments,
 * comments, links, products, votes and audio to sibling transformers. transform, transformPopular
 * and transformSharedMessage then add the prepared HTML and the parsed body. Shared messages go
 * back through transformBase, so reposts nested inside reposts are converted the same way.
 * unlockPublication walks an item, the reposts in its body, its shared messages and its comments,
 * and clears each hidden view whose action type is in the given set.
 */
package ru.ralvoza.space.activities.publications.list.transformers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import ru.ralvoza.space.activities.publications.list.model.AttachedLinkViewItem;
import ru.ralvoza.space.activities.publications.list.model.CommentViewItem;
import ru.ralvoza.space.activities.publications.list.model.HiddenPublicationType;
import ru.ralvoza.space.activities.publications.list.model.HiddenPublicationView;
import ru.ralvoza.space.activities.publications.list.model.PublicationContentBase;
import ru.ralvoza.space.activities.publications.list.model.PublicationRepostContent;
import ru.ralvoza.space.activities.publications.list.model.PublicationViewItem;
import ru.ralvoza.space.activities.publications.list.model.TopicView;
import ru.ralvoza.space.activities.publications.list.model.TopicViewItem;
import ru.ralvoza.space.activities.publications.list.model.TrustVoteViewItem;
import ru.ralvoza.space.activities.publications.list.model.ViewType;
import ru.ralvoza.space.activities.publications.list.model.VoteViewItem;
import ru.ralvoza.space.database.entitiy.UserEntity;
import ru.ralvoza.space.network.responses.Author;
import ru.ralvoza.space.network.responses.BaseList;
import ru.ralvoza.space.network.responses.HiddenPublication;
import ru.ralvoza.space.network.responses.MessageAdditionalInfo;
import ru.ralvoza.space.network.responses.Publication;
import ru.ralvoza.space.network.responses.StoryItemResponse;
import ru.ralvoza.space.network.responses.Topic;
import ru.ralvoza.space.repositories.RepositoryManager;
import ru.ralvoza.space.utilities.AtonTextUtils;
import ru.ralvoza.space.utilities.CollectionUtils;

import rx.functions.Action1;
import rx.functions.Func1;

public class PublicationTransformer {

	/**
	 * Items for which filterFunc returns true are dropped, not kept. The rest are converted with
	 * transform(Publication) in input order.
	 */
	public static List<PublicationViewItem> transformWithFilterItemsBy(
			List<Publication> items, Func1<Publication, Boolean> filterFunc) {
		List<PublicationViewItem> result = new ArrayList<>();
		for (Publication p : items) {
			if (filterFunc.call(p)) {
				continue;
			}
			result.add(PublicationTransformer.transform(p));
		}
		return result;
	}

	/**
	 * Copies in place only the four fields that transformSingleStory sets after building an item,
	 * and returns the same itemForUpdate instance. All other state of the existing item is kept.
	 */
	public static PublicationViewItem processUpdatePublicationItem(
			PublicationViewItem itemForUpdate, PublicationViewItem updatedItem) {
		itemForUpdate.setGroups(updatedItem.getGroups());
		itemForUpdate.setFirstTopic(updatedItem.getFirstTopic());
		itemForUpdate.setNeedBackgroundImage(updatedItem.isNeedBackgroundImage());
		itemForUpdate.setNavigationId(updatedItem.getNavigationId());
		return itemForUpdate;
	}

	/**
	 * A null action makes this behave like transform(List). Otherwise the action runs on each item
	 * before the item is added to the result.
	 */
	public static List<PublicationViewItem> transformWithItemPostProcessing(
			List<Publication> items, Action1<PublicationViewItem> action) {
		List<PublicationViewItem> result = new ArrayList<>();
		PublicationViewItem item;
		for (Publication p : items) {
			item = PublicationTransformer.transform(p);
			if (action != null) {
				action.call(item);
			}
			result.add(item);
		}
		return result;
	}

	/**
	 * Iterating a null list throws, so callers must pass a list.
	 */
	public static List<PublicationViewItem> transform(List<Publication> items) {
		List<PublicationViewItem> result = new ArrayList<>();
		for (Publication p : items) {
			result.add(PublicationTransformer.transform(p));
		}
		return result;
	}

	public static List<PublicationViewItem> transformStories(
			List<StoryItemResponse> items) {
		if (items == null || items.isEmpty()) {
			// The shared immutable empty list is returned here, so callers must not add to the
			// result.
			return Collections.emptyList();
		}
		return CollectionUtils.transform(items, item -> transformSingleStory(item));
	}

	private static PublicationViewItem transformSingleStory (StoryItemResponse item) {
		if (item == null) {
			return null;
		}
		PublicationViewItem viewItem;
		// A story that carries its full message is built through transform. Otherwise a
		// placeholder is made that holds only the message id, with every flag false and a zero
		// comment count.
		if (item.getMessage() != null) {
			viewItem = transform(item.getMessage());
		} else {
			viewItem = new PublicationViewItem();
			viewItem.setId(item.getMessageId());
			viewItem.setSaved(false);
			viewItem.setHasComments(false);
			viewItem.setCanRemove(false);
			viewItem.setCommentsCount(0);
			viewItem.setCanChangeStatus(false);
			viewItem.setHasAttach(false);
			viewItem.setHasLink(false);
			viewItem.setPrivate(false);
			viewItem.setLiked(false);
		}
		// Whatever the source, the navigation id becomes the story's own id rather than the
		// message id. The first topic becomes a synthetic topic whose title holds the mobile
		// picture URL, and the background flag is set.
		viewItem.setNavigationId(item.getId());
		viewItem.setGroups(item.getGroups());
		viewItem.setFirstTopic(generateTopicItemFromStory(item.getMobilePictureUrl()));
		viewItem.setNeedBackgroundImage(true);
		return viewItem;
	}

	/**
	 * The parameter named title receives a picture URL from transformSingleStory. Only the title
	 * is set; id and label keep their defaults.
	 */
	private static TopicViewItem generateTopicItemFromStory(String title) {
		TopicViewItem item = new TopicViewItem();
		item.setTitle(title);
		return item;
	}

	public static TopicViewItem transformTopic(Topic topic) {
		if (topic == null) {
			return null;
		}
		// Each "-slash-" marker becomes "/", so "a-slash-b" turns into "a/b". A null title throws
		// here.
		String title = topic.getTitle().replace("-slash-", "/");
		TopicViewItem viewItem = new TopicViewItem();
		viewItem.setId(topic.getId());
		viewItem.setLabel(topic.getLabel());
		viewItem.setTitle(title);
		return viewItem;
	}

	public static TopicView transformTopics(BaseList<Topic> source) {
		// Returns null rather than an empty TopicView when data is missing or empty. Any TopicView
		// it does return therefore has at least one topic, which makes the get(0) in transformBase
		// valid.
		if (source == null || source.getData() == null || source.getData().isEmpty()) {
			return null;
		}
		TopicView topicView = new TopicView();
		List<TopicViewItem> items = new ArrayList<>();
		for (Topic topic : source.getData()) {
			items.add(transformTopic(topic));
		}
		topicView.setTopics(items);
		return topicView;
	}

	public static List<PublicationViewItem> transformPopular(List<Publication> items) {
		List<PublicationViewItem> result = new ArrayList<>();
		PublicationViewItem previewItem;
		for (Publication publication : items) {
			previewItem = PublicationTransformer.transformBase(publication);
			// Popular items keep their hidden view, but it is retyped so the popular list renders
			// its own hidden layout.
			if (previewItem.isPublicationHidden()) {
				previewItem.getHiddenPublicationView().setType(ViewType.POPULAR_HIDDEN_PUBLICATION);
			}
			// The HTML is cut-trimmed, prepared and stripped of link spans. The body is parsed
			// from the untrimmed HTML, using the shared messages and attachments that
			// transformBase already filled.
			previewItem.setHtmlBody(AtonTextUtils.removeLinkSpans(ContentBodyTransformer.prepareHtmlBody(ContentBodyTransformer.trimCut(publication.getHtmlBody()))));
			previewItem.setBody(ContentBodyTransformer.transformBody(publication.getId(), null, publication.getHtmlBody(), previewItem.getSharedMessages(), previewItem.getAttachedFiles(), publication.getAuthor()));
			previewItem.setType(ViewType.POPULAR_PUBLICATION);
			result.add(previewItem);
		}
		return result;
	}

	public static PublicationViewItem transform(Publication item) {
		PublicationViewItem result = PublicationTransformer.transformBase(item);
		// transformBase must run first, because transformBody reads the shared messages and
		// attached files it populated. Only the HTML copy is trimmed at the cut; transformBody
		// gets the raw HTML.
		result.setHtmlBody(ContentBodyTransformer.prepareHtmlBody(ContentBodyTransformer.trimCut(item.getHtmlBody())));
		result.setBody(ContentBodyTransformer.transformBody(item.getId(), null, item.getHtmlBody(), result.getSharedMessages(), result.getAttachedFiles(), item.getAuthor()));
		return result;
	}

	private static PublicationViewItem transformBase(Publication item) {
		if (item == null) {
			return null;
		}

		PublicationViewItem result = new PublicationViewItem();

		result.setId(item.getId());
		// Starts as the item's own id. transformSharedMessages overwrites it with the containing
		// publication's id for nested items.
		result.setParentPublicationId(item.getId());
		result.setPublicationAuthor(item.getAuthor());
		result.setAuthor(item.getAuthor());
		result.setCreationDate(item.getCreatedAt());
		result.setWebUrl(item.getWebUrl());
		result.setTeaserTitle(item.getTeaserTitle());
		result.setTariffDescription(item.getTariffDescription());
		result.setTeaserImageUrl(item.getTeaserImageUrl());
		result.setPublicationTitle(item.getPublicationTitle());
		result.setHiddenPublicationView(transformHiddenView(item));
		List<PublicationViewItem> sharedMessages = transformSharedMessages(item.getSharedMessages(), item.getId());
		// A null or empty result leaves the item's default shared message list in place.
		if (sharedMessages != null && sharedMessages.size() > 0) {
			result.setSharedMessages(sharedMessages);
		}
		result.setLikeCount(getLikeCount(item));
		BaseList<Author> likes = item.getLikes();
		if (likes != null) {
			result.setLikes(likes.getData());
		} else {
			result.setLikes(new ArrayList<>());
		}

		// With no cached user, userId stays null, both permissions keep their defaults, and
		// isLiked matches no like.
		UserEntity userEntity = RepositoryManager.getCurrentUserRepository().getCachedUser();
		String userId = null;
		if (userEntity != null) {
			userId = userEntity.getId();
			// Both permissions are granted only when the core role is exactly "ADMIN", compared
			// case-sensitively.
			result.setCanRemove("ADMIN".equals(userEntity.getCoreRole()));
			result.setCanChangeStatus("ADMIN".equals(userEntity.getCoreRole()));
		}

		result.setLiked(isLiked(item, userId));
		result.setSaved(item.isFavorite());
		// Attachments are converted only for a positive count. They are appended to the item's
		// existing list, which transformBody later reads.
		result.setHasAttach(item.getAttachedFiles().getCount() > 0);
		if (result.isHasAttach()) {
			result.getAttachedFiles().addAll(AttachFilesTransformer.transform(item.getAttachedFiles().getData(), result));
		}
		// Comments count only with non-null comments, non-empty data and a positive count.
		// commentsCount then takes the server's count, not the size of the loaded data.
		result.setHasComments(item.getComments() != null && !CollectionUtils.isEmpty(item.getComments().getData()) && item.getComments().getCount() > 0);
		if (result.isHasComments()) {
			result.getComments().addAll(CommentTransformer.transform(item.getComments().getData(), result));
			result.setCommentsCount(item.getComments().getCount());
			result.setLastComment(CommentTransformer.getLastComment(result.getComments()));
		}

		// hasLink reflects the raw link. The parent id is set only when the link transformer
		// returns an item.
		result.setHasLink(item.getAttachedLink() != null);
		AttachedLinkViewItem link = AttachedLinkTransformer.transform(item.getAttachedLink());
		if (link != null) {
			link.setParentPublicationId(result.getId());
		}
		result.setLink(link);
		result.setTopics(transformTopics(item.getTopics()));
		// transformTopics returns either null or a view with at least one topic, so get(0) here
		// cannot go out of range.
		if (result.getTopics() != null) {
			result.setFirstTopic(result.getTopics().getTopics().get(0));
		}
		if (item.getProductLinks() != null && !item.getProductLinks().isEmpty()) {
			result.setProductsList(ProductLinkTransformer.transform(item.getProductLinks(), result));
		}
		result.setPollLinks(AttachedLinkTransformer.transform(item.getPollLinks(), result));
		result.setGroup(item.getGroup());
		result.setGroups(item.getGroups());
		result.setPrivate(item.getIsPrivate());

		// The poll and trust vote view items get the publication id only when they exist; a null
		// source leaves the field null.
		VoteViewItem voteViewItem = VoteTransformer.transform(item.getPollData());
		if (voteViewItem != null) {
			voteViewItem.setParentPublicationId(item.getId());
		}
		result.setPollData(voteViewItem);

		TrustVoteViewItem trustViewItem = VoteTransformer.transform(item.getTrustVoteInfo());
		if (trustViewItem != null) {
			trustViewItem.setParentPublicationId(item.getId());
		}
		result.setTrustVote(trustViewItem);
		// The view count is set only when additional info is present.
		transformAdditionalInfo(item.getAdditionalInfo(), result);

		result.setAudioPublicationViewItem(AudioItemTransformer.transformAudioPublication(item));

		return result;
	}

	public static List<PublicationViewItem> transformSharedMessages (BaseList<Publication> source, Integer parentPublicationId) {
		// Null is returned for a missing list or missing data; transformBase treats that the same
		// as an empty result.
		if (source == null) {
			return null;
		}
		if (source.getData() == null) {
			return null;
		}

		List<PublicationViewItem> result = new ArrayList<>();
		PublicationViewItem item;
		for (Publication publication : source.getData()) {
			item = transformSharedMessage(publication);
			// Each nested item points to the containing publication, replacing the own id that
			// transformBase set.
			item.setParentPublicationId(parentPublicationId);
			result.add(item);
		}

		return result;
	}

	public static PublicationViewItem transformSharedMessage(Publication source) {
		PublicationViewItem item = transformBase(source);
		// A repost link, the SHARED_MESSAGE type and link-span-free HTML are what set a shared
		// message apart from a plain transform.
		setPublicationRepostLink(item);
		item.setType(ViewType.SHARED_MESSAGE);
		item.setHtmlBody(AtonTextUtils.removeLinkSpans(ContentBodyTransformer.prepareHtmlBody(ContentBodyTransformer.trimCut(source.getHtmlBody()))));
		item.setBody(ContentBodyTransformer.transformBody(source.getId(), null, source.getHtmlBody(), item.getSharedMessages(), item.getAttachedFiles(), source.getAuthor()));
		item.setTeaserTitle(source.getTeaserTitle());
		item.setPublicationTitle(source.getPublicationTitle());
		item.setTeaserImageUrl(source.getTeaserImageUrl());
		return item;
	}

	private static void setPublicationRepostLink(PublicationViewItem item) {
		// The cached base share URL is joined directly to the id, so a base "S" and id 42 give
		// "S42".
		String url = RepositoryManager.getSystemParametersRepository().getCachedSystemParameters().getBaseShareUrl() + item.getId();
		item.setRepostLink(url);
	}

	public static boolean isUserAuthorOfPublication(String userId,
													PublicationViewItem publicationViewItem) {
		// Returns false when there is no author. Otherwise the author id must equal userId
		// case-sensitively, unlike the case-insensitive check in isLiked.
		if (publicationViewItem.getAuthor() == null) {
			return false;
		}
		return publicationViewItem.getAuthor().getId().equals(userId);
	}

	private static void transformAdditionalInfo(MessageAdditionalInfo additionalInfo, PublicationViewItem viewItem) {
		if (additionalInfo != null) {
			viewItem.setViewCount(additionalInfo.getViewCount());
		}
	}

	private static Integer getLikeCount(Publication item) {
		// A null likes list gives 0, and a negative count is clamped to 0, so -1 becomes 0.
		if (item.getLikes() == null) {
			return 0;
		}
		if (item.getLikes().getCount() < 0) {
			return 0;
		}
		return item.getLikes().getCount();
	}

	/**
	 * Returns true on the first like whose id matches userId ignoring case. A null userId never
	 * matches, because equalsIgnoreCase(null) is false.
	 */
	private static boolean isLiked(Publication item, String userId) {
		boolean result = false;
		if (item.getLikes() != null && (item.getLikes().getData() != null)) {
			for (Author userLike : item.getLikes().getData()) {
				if (userLike.getId().equalsIgnoreCase(userId)) {
					return true;
				}
			}
		}
		return result;
	}

	private static HiddenPublicationView transformHiddenView(Publication source) {
		HiddenPublication hiddenPublication = source.getHiddenPublication();
		// Returns null when the publication is not hidden. Otherwise the teaser fields are copied
		// so the hidden card can show them, and the body is converted from HTML.
		if (hiddenPublication == null) {
			return null;
		}
		HiddenPublicationView view = new HiddenPublicationView();
		view.setParentPublicationId(source.getId());
		view.setActionType(transformHiddenType(hiddenPublication.getType()));
		view.setTitle(hiddenPublication.getTitle());
		view.setBody(AtonTextUtils.fromHtml(hiddenPublication.getBody()));
		view.setTransitionUrl(hiddenPublication.getUrl());
		view.setTeaserImageUrl(source.getTeaserImageUrl());
		view.setTeaserTitle(source.getTeaserTitle());
		view.setTariffDescription(source.getTariffDescription());
		view.setPublicationTitle(source.getPublicationTitle());
		return view;
	}

	private static HiddenPublicationType transformHiddenType (String sourceType) {
		// The match ignores case. Any other value, including null, falls back to ONLY_TARIFF.
		if ("qual".equalsIgnoreCase(sourceType)) {
			return HiddenPublicationType.ONLY_QUALIFICATION;
		}
		if ("client".equalsIgnoreCase(sourceType)) {
			return HiddenPublicationType.ONLY_CLIENTS;
		}
		if ("onlyaa".equalsIgnoreCase(sourceType)) {
			return HiddenPublicationType.ONLY_AA;
		}
		return HiddenPublicationType.ONLY_TARIFF;
	}

	public static boolean unlockPublication (PublicationViewItem publication,
											 String userId,
											 HiddenPublicationType... types) {
		List<HiddenPublicationType> hiddenTypes = Arrays.asList(types);
		boolean refreshInfo = unlockPublicationInternal(publication, hiddenTypes);
		// The call is placed before "|| refreshInfo" so it always runs. Writing refreshInfo first
		// would short-circuit and skip the later unlocks once one had succeeded.
		refreshInfo = unlockInnerContentItems(publication.getBody(), publication.getSharedMessages(), hiddenTypes) || refreshInfo;
		refreshInfo = unlockCommentContent(publication.getComments(), hiddenTypes, userId, publication.getId()) || refreshInfo;
		return refreshInfo;
	}

	private static boolean unlockCommentContent (List<CommentViewItem> comments,
												 List<HiddenPublicationType> hiddenTypes,
												 String userId,
												 Integer publicationId) {
		boolean refreshInfo = false;
		// Only the body reposts and shared messages inside each comment are checked; the comment
		// itself has no hidden view here.
		for (CommentViewItem commentViewItem : comments) {
			refreshInfo = unlockInnerContentItems(commentViewItem.getBody(), commentViewItem.getSharedMessages(), hiddenTypes) || refreshInfo;
		}
		return refreshInfo;
	}

	private static boolean unlockInnerContentItems (List<PublicationContentBase> body,
													List<PublicationViewItem> sharedMessages,
													List<HiddenPublicationType> hiddenTypes) {
		boolean refreshInfo = false;
		for (PublicationContentBase item : body) {
			// Only repost content entries hold nested publications; other body entries are
			// skipped.
			if (item instanceof PublicationRepostContent) {
				PublicationRepostContent content = (PublicationRepostContent) item;
				refreshInfo = unlockPublicationInternal(content.getRepost(), hiddenTypes) || refreshInfo;
			}
		}
		if (sharedMessages != null) {
			for (PublicationViewItem item : sharedMessages) {
				refreshInfo = unlockPublicationInternal(item, hiddenTypes) || refreshInfo;
			}
		}
		return refreshInfo;
	}

	/**
	 * Unlocking means clearing the hidden view, and the method returns true only when it cleared
	 * one. It does not descend into the item's own nested shared messages.
	 */
	private static boolean unlockPublicationInternal (PublicationViewItem publicationViewItem, List<HiddenPublicationType> hiddenTypes) {
		if (publicationViewItem == null) {
			return false;
		}
		if (publicationViewItem.isPublicationHidden()
				&& hiddenTypes.contains(publicationViewItem.getHiddenPublicationView().getActionType())) {
			publicationViewItem.setHiddenPublicationView(null);
			return true;
		}
		return false;
	}

}
