/*
 * Builds enabled copyable list items from security codes, using each code as both the item's id
 * and its title.
 */
package ru.ralvoza.space.activities.portfolio.extended.model;

import java.util.Arrays;
import java.util.List;

import ru.ralvoza.space.activities.portfolio.extended.model.view.CopyableItem;
import ru.ralvoza.space.utilities.CollectionUtils;

public class PortfolioCopyableItemViewTransformer {

    public static List<CopyableItem> transforemToCopyableItems(String[] secCodes){

        // Each array element is mapped through transformItem by the shared collection utility.
        return CollectionUtils.transform(Arrays.asList(secCodes), item -> transformItem(item));
    }

    private static CopyableItem transformItem(String item){
        CopyableItem copyableItem = new CopyableItem();
        copyableItem.setId(item);
        copyableItem.setEnabled(true);
        copyableItem.setTitle(item);

        return copyableItem;
    }
}
