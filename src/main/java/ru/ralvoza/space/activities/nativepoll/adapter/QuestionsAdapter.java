/*
 * Shows a poll as a RecyclerView list in which each BasePollViewItem becomes a spacer, a
 * description, a yes/no question, a checkbox question or a single-choice radio question. The
 * item's PollItemType ordinal serves as the view type. onCreateViewHolder maps that ordinal back
 * to the enum to pick a layout and holder, and onBindViewHolder casts the holder and the item by
 * the same type. Answer rows are inflated anew on every bind rather than recycled. User choices
 * are written back into the view items and then reported through an optional AnswerEvents
 * listener.
 */
package ru.ralvoza.space.activities.nativepoll.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.nativepoll.adapter.vh.AnswerViewHolder;
import ru.ralvoza.space.activities.nativepoll.adapter.vh.DescriptionViewHolder;
import ru.ralvoza.space.activities.nativepoll.adapter.vh.MultipleOneQuestionViewHolder;
import ru.ralvoza.space.activities.nativepoll.adapter.vh.MultipleQuestionViewHolder;
import ru.ralvoza.space.activities.nativepoll.adapter.vh.PolarQuestionViewHolder;
import ru.ralvoza.space.activities.nativepoll.viewitems.AnswerViewItem;
import ru.ralvoza.space.activities.nativepoll.viewitems.BasePollViewItem;
import ru.ralvoza.space.activities.nativepoll.viewitems.EmptySpaceViewItem;
import ru.ralvoza.space.activities.nativepoll.viewitems.MultipleOneQuestionViewItem;
import ru.ralvoza.space.activities.nativepoll.viewitems.MultipleQuestionViewItem;
import ru.ralvoza.space.activities.nativepoll.viewitems.PolarQuestionViewItem;
import ru.ralvoza.space.activities.nativepoll.viewitems.PollDescriptionViewItem;
import ru.ralvoza.space.activities.nativepoll.viewitems.PollItemType;
import ru.ralvoza.space.activities.publications.adapters.vh.EmptySpaceItemViewHolder;
import ru.ralvoza.space.utilities.click.SingleTapClickListener;

import rx.functions.Action0;

public class QuestionsAdapter extends RecyclerView.Adapter {

    /**
     * The constructor and setItems copy elements into this list, so later changes to the caller's
     * list are not seen here; a null list in the constructor leaves it empty.
     */
    private List<BasePollViewItem> items = new ArrayList<>();
    private AnswerEvents events;

    /**
     * Built once from the constructor's context and used only to inflate answer rows; holder
     * layouts are inflated with the parent's context instead.
     */
    private LayoutInflater inflater;

    public QuestionsAdapter(Context c, List<BasePollViewItem> data) {
        if (data != null) items.addAll(data);
        inflater = LayoutInflater.from(c);
    }

    @Override
    public int getItemViewType(int position) {
        // The enum ordinal is the view type, so reordering the PollItemType constants changes
        // these numbers; getViewType reverses the mapping by indexing values().
        return items.get(position).getType().ordinal();
    }

    /**
     * Despite the parameter name, this takes a view type ordinal, not a list position; for
     * example, ordinal 2 returns the third PollItemType constant.
     */
    private PollItemType getViewType(int position) {
        return PollItemType.values()[position];
    }

    private PollItemType getViewTypeByPosition(int position) {
        return items.get(position).getType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each case creates the holder class that the matching case in onBindViewHolder casts to;
        // the spacer is a bare View whose size is set later by setEmptySize.
        PollItemType type = getViewType(viewType);
        switch (type) {
            case EMPTY_SPACE: {
                return EmptySpaceItemViewHolder.newInstance(new View(parent.getContext()));
            }
            case DESCRIPTION: {
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_poll_description, parent, false);
                return new DescriptionViewHolder(itemView);
            }
            case POLAR: {
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_poll_polar_item, parent, false);
                return new PolarQuestionViewHolder(itemView);
            }
            case MULTIPLE: {
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_poll_checkboxes_item, parent, false);
                return new MultipleQuestionViewHolder(itemView);
            }
            case MULTIPLE_ONE: {
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_poll_radiogroup_item, parent, false);
                return new MultipleOneQuestionViewHolder(itemView);
            }
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type is read from the item again, which gives the same enum that getItemViewType
        // reported for this position, so the cast to that holder class matches.
        PollItemType type = getViewTypeByPosition(position);
        switch (type) {
            case EMPTY_SPACE: {
                drawEmpty(holder, items.get(position));
            }
            break;
            case DESCRIPTION: {
                drawDescription((DescriptionViewHolder) holder, (PollDescriptionViewItem) items.get(position));
            }
            break;
            case POLAR: {
                drawPolar((PolarQuestionViewHolder) holder, (PolarQuestionViewItem) items.get(position));
            }
            break;
            case MULTIPLE: {
                drawMultiple((MultipleQuestionViewHolder) holder, (MultipleQuestionViewItem) items.get(position));
            }
            break;
            case MULTIPLE_ONE: {
                drawMultipleOne((MultipleOneQuestionViewHolder) holder, (MultipleOneQuestionViewItem) items.get(position));
            }
            break;
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    private void drawEmpty(RecyclerView.ViewHolder holder, BasePollViewItem item) {
        EmptySpaceViewItem emptySpaceViewItem = (EmptySpaceViewItem) item;
        ((EmptySpaceItemViewHolder) holder).setEmptySize(emptySpaceViewItem.getSize());
    }

    private void drawDescription(DescriptionViewHolder holder, PollDescriptionViewItem item) {
        holder.getDescription().setText(item.getDescription());
    }

    /**
     * Rebuilds the radio group on every bind. The old listener is removed first, so removing the
     * views and restoring the saved selection with check() cannot report a change to an item
     * captured by an earlier bind.
     */
    private void drawMultipleOne(MultipleOneQuestionViewHolder holder, MultipleOneQuestionViewItem item) {
        holder.getQuestion().setText(item.getQuestionText());
        holder.getCheckboxHolder().setOnCheckedChangeListener(null);
        holder.getCheckboxHolder().removeAllViews();
        for (int i = 0; i < item.getAnswers().size(); i++) {
            AnswerViewHolder answerViewHolder = getRadioView(item.getAnswers().get(i));
            // the view id doubles as the answer index in the checked listener
            answerViewHolder.itemView.setId(i);
            holder.getCheckboxHolder().addView(answerViewHolder.itemView);
        }
        // The saved index equals the view id of the matching row, so check() selects that row;
        // null leaves nothing checked.
        if (item.getSelectedIndex() != null)
            holder.getCheckboxHolder().check(item.getSelectedIndex());
        // Example: with answers A, B and C holding ids 0, 1 and 2, tapping C gives checkedId 2,
        // marks C selected and stores 2. The model is only updated when events is set.
        holder.getCheckboxHolder().setOnCheckedChangeListener((group, checkedId) -> {
            if (events != null) {
                AnswerViewItem p = item.getAnswers().get(checkedId);
                p.setSelected(true);
                item.setSelectedIndex(checkedId);
                events.onRadioChecked(item.getIndex(), checkedId);
            }
        });
    }

    /**
     * Checkbox rows are rebuilt on every bind, and each row's listener is attached only after
     * getCheckboxView has set its initial state, so setting that state does not trigger a
     * callback.
     */
    private void drawMultiple(MultipleQuestionViewHolder holder, MultipleQuestionViewItem item) {
        holder.getQuestion().setText(item.getQuestionText());
        holder.getCheckboxHolder().removeAllViews();
        for (AnswerViewItem answer : item.getAnswers()) {
            AnswerViewHolder viewHolder = getCheckboxView(answer);
            viewHolder.getCheckableImageView().setOnCheckedChangeListener((checkableView, isChecked) -> {
                answer.setSelected(isChecked);
                // The answer's selection is stored even when no listener is set; its index is its
                // position in the answers list, so the third answer reports 2.
                if (events != null)
                    events.onMultiChecked(item.getIndex(), isChecked, item.getAnswers().indexOf(answer));
            });
            holder.getCheckboxHolder().addView(viewHolder.itemView);
        }
    }

    /**
     * The nullable result drives both buttons: null leaves both unchecked, true checks only yes,
     * and false checks only no. updateScreen reapplies this after each tap so that the other
     * button is cleared.
     */
    private void drawPolar(PolarQuestionViewHolder holder, PolarQuestionViewItem item) {
        holder.getQuestion().setText(item.getQuestionText());
        Action0 updateScreen = () -> {
            holder.getYesButton().setChecked(item.isResult() != null && item.isResult());
            holder.getNoButton().setChecked(item.isResult() != null && !item.isResult());
        };
        updateScreen.call();
        // Listeners are replaced on every bind, so a recycled holder writes to the item it
        // currently shows.
        holder.getYesButton().setOnClickListener(new SingleTapClickListener(v -> {
            item.setResult(true);
            updateScreen.call();
            if (events != null) events.onPolarSelect(item.getIndex(), true);
        }));
        holder.getNoButton().setOnClickListener(new SingleTapClickListener(v -> {
            item.setResult(false);
            updateScreen.call();
            if (events != null) events.onPolarSelect(item.getIndex(), false);
        }));
    }

    /**
     * Inflated without a parent and returned unattached; the checked state is copied from the item
     * before any listener exists.
     */
    private AnswerViewHolder getCheckboxView(AnswerViewItem item) {
        AnswerViewHolder holder = new AnswerViewHolder(inflater.inflate(R.layout.adapter_poll_checkbox_item, null));
        holder.getDescription().setText(item.getDescription());
        holder.getCheckableImageView().setChecked(item.isSelected());
        holder.getCheckableImageView().setCanChecked(true);
        return holder;
    }

    private AnswerViewHolder getRadioView(AnswerViewItem item) {
        AnswerViewHolder holder = new AnswerViewHolder(inflater.inflate(R.layout.adapter_poll_radio_item, null));
        holder.getDescription().setText(item.getDescription());
        holder.getCheckableImageView().setChecked(item.isSelected());
        // The row's own listener stays empty; drawMultipleOne handles selection through the group
        // listener instead.
        holder.getCheckableImageView().setOnCheckedChangeListener(null);
        holder.getCheckableImageView().setCanChecked(true);
        return holder;
    }

    /**
     * Replaces the contents while keeping the same list instance; unlike the constructor, this
     * fails on a null list because addAll throws.
     */
    public void setItems(List<BasePollViewItem> data) {
        items.clear();
        items.addAll(data);
    }

    public void setEvents(AnswerEvents events) {
        this.events = events;
    }

    /**
     * Callbacks carry the question's own getIndex() value, not the adapter position; answer
     * indexes count from zero within that question's answers list.
     */
    public interface AnswerEvents {
        void onPolarSelect(int questionIndex, boolean isYes);

        void onMultiChecked(int questionIndex, Boolean isChecked, int answerIndex);

        void onRadioChecked(int questionIndex, int answerIndex);
    }
}
