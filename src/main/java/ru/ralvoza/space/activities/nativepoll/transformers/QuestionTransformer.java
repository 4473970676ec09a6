/*
 * Converts poll data in both directions. Incoming PollMetaInfo questions become typed
 * QuestionViewItem objects for display, and answered view items become BaseDataAnswer objects to
 * send back. On the way in, QuestionType picks the view class: CONFIRM becomes polar, CHECK
 * becomes multiple and RADIO becomes multiple-one. Each answer text becomes an AnswerViewItem. On
 * the way out, PollItemType picks the answer class and answer selections collapse to Boolean
 * lists, carrying over the index and optional flag set on the way in.
 */
package ru.ralvoza.space.activities.nativepoll.transformers;

import java.util.ArrayList;
import java.util.List;

import ru.ralvoza.space.activities.nativepoll.dataitems.BaseDataAnswer;
import ru.ralvoza.space.activities.nativepoll.dataitems.CheckDataAnswer;
import ru.ralvoza.space.activities.nativepoll.dataitems.ConfirmDataAnswer;
import ru.ralvoza.space.activities.nativepoll.dataitems.RadioDataAnswer;
import ru.ralvoza.space.activities.nativepoll.viewitems.AnswerViewItem;
import ru.ralvoza.space.activities.nativepoll.viewitems.MultipleOneQuestionViewItem;
import ru.ralvoza.space.activities.nativepoll.viewitems.MultipleQuestionViewItem;
import ru.ralvoza.space.activities.nativepoll.viewitems.PolarQuestionViewItem;
import ru.ralvoza.space.activities.nativepoll.viewitems.PollDescriptionViewItem;
import ru.ralvoza.space.activities.nativepoll.viewitems.PollItemType;
import ru.ralvoza.space.activities.nativepoll.viewitems.QuestionViewItem;
import ru.ralvoza.space.network.responses.PollMetaInfo;
import ru.ralvoza.space.network.responses.PollQuestion;
import ru.ralvoza.space.network.responses.QuestionType;

public class QuestionTransformer {

    /**
     * Returns null when metaInfo or its question list is null; otherwise returns a list that can
     * be shorter than the input. Each item's index is its position in the source list, not in the
     * result, so skipped questions leave gaps. For questions [CONFIRM, null, RADIO] the result
     * holds two items with indexes 0 and 2.
     */
    public static List<QuestionViewItem> transform(PollMetaInfo metaInfo) {
        if (metaInfo == null) {
            return null;
        }

        if (metaInfo.getQuestions() == null) {
            return null;
        }

        List<QuestionViewItem> result = new ArrayList<>();

        for (int i = 0; i < metaInfo.getQuestions().size(); i++) {
            QuestionViewItem item = transform(metaInfo.getQuestions().get(i));

            if (item != null) {
                item.setIndex(i);
                result.add(item);
            }
        }

        return result;
    }

    /**
     * Only CONFIRM, CHECK and RADIO produce an item; any other type leaves result null, which the
     * list overload then drops. The polar item gets no answer list, while both choice items get
     * one built from the question's answer texts.
     */
    public static QuestionViewItem transform(PollQuestion question) {
        if (question == null) {
            return null;
        }

        QuestionViewItem result = null;

        QuestionType type = question.getType();

        switch (type) {
            case CONFIRM:

                PolarQuestionViewItem polarQuestion = new PolarQuestionViewItem();
                polarQuestion.setQuestionText(question.getQuestionText());
                polarQuestion.setOptional(question.getOptional());

                result = polarQuestion;
                break;
            case CHECK:
                MultipleQuestionViewItem multipleQuestion = new MultipleQuestionViewItem();
                multipleQuestion.setQuestionText(question.getQuestionText());
                multipleQuestion.setOptional(question.getOptional());
                multipleQuestion.setAnswers(transformAnswers(question.getAnswers()));

                result = multipleQuestion;
                break;
            case RADIO:
                MultipleOneQuestionViewItem multipleOneQuestion = new MultipleOneQuestionViewItem();
                multipleOneQuestion.setQuestionText(question.getQuestionText());
                multipleOneQuestion.setOptional(question.getOptional());
                multipleOneQuestion.setAnswers(transformAnswers(question.getAnswers()));

                result = multipleOneQuestion;
                break;
        }


        return result;
    }

    /**
     * Unlike transform, this has no null check, so metaInfo must be non-null; only the description
     * is copied.
     */
    public static PollDescriptionViewItem transformMetaInfoDescription(PollMetaInfo metaInfo) {
        PollDescriptionViewItem item = new PollDescriptionViewItem();
        item.setDescription(metaInfo.getDescription());
        return item;
    }

    /**
     * Keeps the order of answerTexts, one AnswerViewItem per text, so position k in the view list
     * matches answer k of the question. answerTexts must be non-null because it is iterated
     * directly.
     */
    private static List<AnswerViewItem> transformAnswers(List<String> answerTexts) {
        List<AnswerViewItem> items = new ArrayList<>();
        for (String answer : answerTexts) {
            AnswerViewItem item = new AnswerViewItem();
            item.setDescription(answer);
            items.add(item);
        }
        return items;
    }

    /**
     * Unlike transform, this keeps null results, so the output has one entry per view item in the
     * same order; viewItems must be non-null.
     */
    public static List<BaseDataAnswer> transformToAnswer(List<QuestionViewItem> viewItems) {
        List<BaseDataAnswer> viewItemsAnswers = new ArrayList<>();
        for (QuestionViewItem item : viewItems) {
            BaseDataAnswer answer = transformDataItem(item);

            viewItemsAnswers.add(answer);
        }
        return viewItemsAnswers;
    }

    /**
     * DESCRIPTION and EMPTY_SPACE give null, and a POLAR item yields a ConfirmDataAnswer that gets
     * only index and optional here.
     */
    public static BaseDataAnswer transformDataItem(QuestionViewItem viewItem) {
        if (viewItem == null) {
            return null;
        }

        BaseDataAnswer result = null;
        PollItemType type = viewItem.getType();
        switch (type) {
            case DESCRIPTION:
                break;
            case POLAR:
                result = new ConfirmDataAnswer();
                break;
            case MULTIPLE:
                CheckDataAnswer checkAnswer = new CheckDataAnswer();
                result = checkAnswer;
                // The cast matches MultipleQuestionViewItem, whose constructor sets MULTIPLE; an
                // item of another class carrying that type would throw ClassCastException, and the
                // same holds for MULTIPLE_ONE below.
                checkAnswer.setAnswers(fillAnswers(((MultipleQuestionViewItem) viewItem).getAnswers()));
                break;
            case MULTIPLE_ONE:
                RadioDataAnswer radioAnswer = new RadioDataAnswer();
                result = radioAnswer;
                radioAnswer.setAnswers(fillAnswers(((MultipleOneQuestionViewItem) viewItem).getAnswers()));
                break;
            case EMPTY_SPACE:
                break;
        }


        // The copied index ties each answer back to the question position assigned in transform.
        if (result != null) {
            result.setIndex(viewItem.getIndex());
            result.setOptional(viewItem.isOptional());
        }

        return result;
    }

    /**
     * Null stays null; otherwise there is one selection flag per answer in order, so three answers
     * with the first and third selected give [true, false, true].
     */
    private static List<Boolean> fillAnswers(List<AnswerViewItem> answers) {
        if (answers == null) {
            return null;
        }

        List<Boolean> result = new ArrayList<>();
        for (AnswerViewItem item : answers) {
            result.add(item.isSelected());
        }

        return result;
    }
}
