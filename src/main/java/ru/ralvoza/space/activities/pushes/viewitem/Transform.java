/*
 * Turns stored push entities into the flat row list that the adapter shows. A push becomes either
 * one simple-push item, a placeholder when a moderation answer has no message, or a question block
 * followed by an answer block, and a spacer follows every push. Message bodies are split by an
 * HtmlBodyTransformer into text items and repost cards, with reposts looked up in the message's
 * shared publications.
 */
package ru.ralvoza.space.activities.pushes.viewitem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

import ru.ralvoza.space.activities.publications.list.transformers.ContentBodyTransformer;
import ru.ralvoza.space.activities.publications.list.transformers.HtmlBodyTransformer;
import ru.ralvoza.space.database.entitiy.ModerationMessageEntity;
import ru.ralvoza.space.database.entitiy.PublicationEntity;
import ru.ralvoza.space.database.entitiy.PushEntity;
import ru.ralvoza.space.database.entitiy.PushTypes;
import ru.ralvoza.space.utilities.AtonTextUtils;
import ru.ralvoza.space.utilities.CollectionUtils;

public class Transform {
    public static List<BaseViewItem> transform(List<PushEntity> pushList) {
        // A null input gives null, not an empty list; an empty input gives a list that holds only
        // the leading spacer.
        if (pushList == null) {
            return null;
        }
        List<BaseViewItem> viewItemList = new ArrayList<>();
        // Example: two simple pushes give five items: spacer 10, push, spacer 20, push, spacer 20.
        viewItemList.add(new EmptyViewItem(10));
        for (PushEntity it : pushList) {
            if (it.getPushType() == PushTypes.MODERATION_ANSWER) {
                if (it.getModerationMessage() == null) {
                    viewItemList.add(transformModerationPlaceHolder(it));
                } else {
                    // Question items come before answer items, and both headers take the
                    // moderation message's push id.
                    viewItemList.addAll(transformQuestion(it.getModerationMessage()));
                    viewItemList.addAll(transformAnswer(it.getModerationMessage()));
                }
            } else {
                viewItemList.add(transformSinglePush(it));
            }
            viewItemList.add(new EmptyViewItem(20));
        }

        return viewItemList;
    }

    private static BaseViewItem transformModerationPlaceHolder(PushEntity it) {
        AnswerPlaceholderViewItem viewItem = new AnswerPlaceholderViewItem();
        viewItem.setId(it.getId());
        return viewItem;
    }

    private static List<BaseViewItem> transformQuestion(ModerationMessageEntity moderationMessage) {
        List<BaseViewItem> list = new ArrayList<>();
        PushPublicationViewItem viewItem = new PushPublicationViewItem();
        // Sets MODERATION_PUBLICATION explicitly, so the adapter draws this item with the
        // publication layout.
        viewItem.setViewType(ViewType.MODERATION_PUBLICATION);
        viewItem.setId(moderationMessage.getPushId());
        viewItem.setAuthorName(moderationMessage.getAuthorName());
        viewItem.setAuthorImgUrl(moderationMessage.getAuthorImgUrl());

        // The entity's date value is wrapped in a Date for the adapter's formatter.
        viewItem.setPublicationDate(new Date(moderationMessage.getPublicationDate()));
        list.add(viewItem);

        // Question body items are flagged as non-answer, so they get the white_yellow background
        // and the cached text size.
        list.addAll(transformBody(moderationMessage.getMessage(), moderationMessage.getSharedMessages(), false));

        return list;
    }

    private static List<BaseViewItem> transformAnswer(ModerationMessageEntity moderationMessage) {
        List<BaseViewItem> list = new ArrayList<>();

        AnswerViewItem answerViewItem = new AnswerViewItem();
        answerViewItem.setId(moderationMessage.getPushId());
        answerViewItem.setAnswerAuthorName(moderationMessage.getAnswerAuthorName());
        answerViewItem.setAnswerAuthorImgUrl(moderationMessage.getAnswerAuthorImgUrl());

        list.add(answerViewItem);
        // The answer body looks attachments up in the same shared-message list as the question
        // body.
        list.addAll(transformBody(moderationMessage.getAnswerMessage(), moderationMessage.getSharedMessages(), true));
        // Closes the answer block with a shadow row, which comes before the spacer that transform
        // adds.
        list.add(new BottomShadow());
        return list;
    }

    /**
     * Copies the id, message, receive date and the viewed and empty flags; the empty flag decides
     * whether the adapter makes the row clickable.
     */
    private static PushViewItem transformSinglePush(PushEntity pushList) {
        if (pushList == null) {
            return null;
        }
        PushViewItem viewItem = new PushViewItem();
        viewItem.setId(pushList.getId());
        viewItem.setMessage(pushList.getMessage());

        viewItem.setReceiveDate(new Date(pushList.getReceiveDate()));
        viewItem.setViewed(pushList.isViewed());
        viewItem.setEmpty(pushList.isPushEmpty());
        return viewItem;
    }


    /**
     * Flattens the per-segment lists from the transformer into one list, keeping their order;
     * isAnswer is copied onto every text item and repost item.
     */
    public static List<BaseViewItem> transformBody(String htmlBody, List<PublicationEntity> sharedMessages, boolean isAnswer) {
        List<List<BaseViewItem>> list = getBodyTransformer(isAnswer, sharedMessages)
                .transformBaseBody(htmlBody);
        List<BaseViewItem> result = new ArrayList<>();
        for (List<BaseViewItem> item: list) {
            result.addAll(item);
        }
        return result;
    }

    private static HtmlBodyTransformer<List<BaseViewItem>, PublicationEntity> getBodyTransformer(boolean isAnswer, List<PublicationEntity> sharedMessages) {

        return new HtmlBodyTransformer<List<BaseViewItem>, PublicationEntity>() {
            @Override
            protected PublicationEntity findAttachBy(String type, String id) {
                // Only "repost" attachments resolve, ignoring case, and the id must parse as an
                // int equal to a shared message's id; for example "42" matches id 42 and "abc"
                // matches none.
                if ("repost".equalsIgnoreCase(type)) {
                    return CollectionUtils.findItemBy(sharedMessages, message -> {
                        try {
                            int idAsInt = Integer.parseInt(id);
                            return ((Integer)idAsInt).equals(message.getId());
                        } catch (Exception e) {
                            return false;
                        }
                    });
                }

                // Any other attachment type gives null.
                return null;
            }

            @Override
            protected List<BaseViewItem> getTextContent(String htmlBody) {
                TextContentViewItem viewItem = new TextContentViewItem();
                viewItem.setAnswer(isAnswer);
                viewItem.setText(ContentBodyTransformer.prepareHtmlBody(htmlBody));
                return Collections.singletonList(viewItem);
            }

            @Override
            protected List<BaseViewItem> getContentWithAttach(String html, String innerText, PublicationEntity attach) {
                ArrayList<BaseViewItem> list = new ArrayList<>();

                TextContentViewItem viewItem = new TextContentViewItem();
                viewItem.setText(ContentBodyTransformer.prepareHtmlBody(innerText));
                viewItem.setAnswer(isAnswer);
                list.add(viewItem);
                list.add(Transform.transformSharedMessage(attach, isAnswer));

                return list;
            }

            @Override
            protected void processUsedAttaches(Map<String, List<String>> usedAttaches) {

            }
        };


    }

    /**
     * Uses the publication id as the item id, which the adapter reports on a tap; the body is
     * prepared and then passed through removeLinkSpans before it is stored.
     */
    private static BaseViewItem transformSharedMessage(PublicationEntity publicationEntity, boolean isAnswer) {
        SharedMessageViewItem viewItem = new SharedMessageViewItem();
        viewItem.setAnswer(isAnswer);
        viewItem.setId(publicationEntity.getId());
        viewItem.setAuthorEntity(publicationEntity.getAuthor());
        viewItem.setHtmlBody(AtonTextUtils.removeLinkSpans(ContentBodyTransformer.prepareHtmlBody(publicationEntity.getHtmlBody())));
        return viewItem;
    }
}
