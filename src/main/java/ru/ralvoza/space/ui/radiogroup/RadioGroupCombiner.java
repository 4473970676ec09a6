package ru.ralvoza.space.ui.radiogroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Joins several radio groups into one choice (e.g. the period row and the "more" dialog list):
 * a check in one group checks the same id in the others, and those report it to their own
 * listeners.
 */
public class RadioGroupCombiner {

    private final List<CustomRadioGroup> groups = new ArrayList<>();
    private boolean dispatching;

    void add(CustomRadioGroup group) {
        if (!groups.contains(group)) groups.add(group);
    }

    void remove(CustomRadioGroup group) {
        groups.remove(group);
    }

    void onChecked(CustomRadioGroup source, int checkedId) {
        if (dispatching) return;
        dispatching = true;
        try {
            for (CustomRadioGroup group : new ArrayList<>(groups)) {
                if (group != source) group.check(checkedId);
            }
        } finally {
            dispatching = false;
        }
    }
}
