/*
 * Data-free item that the adapter shows with the bottom-shadow layout at the end of an answer
 * block.
 */
package ru.ralvoza.space.activities.pushes.viewitem;

public class BottomShadow extends BaseViewItem {
    public BottomShadow() {
        setViewType(ViewType.BOTTOM_SHADOW);
    }
}
