/*
 * Links a FlexBoxRadioGroupPlus row and a LinearRadioGroupPlus dialog through one
 * RadioGroupCombiner, set as the external listener of both groups, and then clicks a button in the
 * dialog. The row's own checked-change listener must fire exactly once, with the dialog button's
 * id 3. The row's earlier choice, button 1, must be unchecked, so a choice in either group counts
 * as a single selection.
 */
package ru.ralvoza.space.ui.radiogroup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import ru.ralvoza.space.HostTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** A period picked in the "more" dialog list selects it through the period row's listener. */
@RunWith(HostTestRunner.class)
public class RadioGroupCombinerTest {

    @Test
    public void checkInOneGroupReachesTheOtherAndUnchecksOldChoice() {
        Context context = RuntimeEnvironment.getApplication();
        FlexBoxRadioGroupPlus row = new FlexBoxRadioGroupPlus(context);
        LinearRadioGroupPlus dialog = new LinearRadioGroupPlus(context);
        CustomRadioButton first = button(context, 1, true);
        // The listener is off while the pre-checked button is added, so adding it reports no
        // change. It is turned back on before the combiner is attached.
        row.disableListener();
        row.addView(first);
        row.addView(button(context, 2, false));
        row.enableListener();
        CustomRadioButton inDialog = button(context, 3, false);
        dialog.addView(inDialog);
        RadioGroupCombiner combiner = new RadioGroupCombiner();
        row.setExternalListener(combiner);
        dialog.setExternalListener(combiner);
        List<Integer> selected = new ArrayList<>();
        // This listener is set last, so only the click below can add to selected.
        row.setOnCheckedChangeListener((group, id) -> selected.add(id));

        inDialog.performClick();

        // One entry, not two: unchecking button 1 must not be reported as a selection of its own.
        assertEquals(1, selected.size());
        assertEquals(3, (int) selected.get(0));
        assertTrue(inDialog.isChecked());
        assertFalse(first.isChecked());
    }

    /**
     * Ids are set by hand because the groups tell buttons apart by view id. The values 1, 2 and 3
     * keep them distinct across both groups.
     */
    private static CustomRadioButton button(Context context, int id, boolean checked) {
        CustomRadioButton button = new CustomRadioButton(context);
        button.setId(id);
        button.setChecked(checked);
        return button;
    }
}
