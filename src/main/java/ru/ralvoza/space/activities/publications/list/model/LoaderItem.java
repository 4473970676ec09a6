/*
 * Progress row whose only state is the LOADER view type.
 */
package ru.ralvoza.space.activities.publications.list.model;

public class LoaderItem extends ViewItem {

    public static LoaderItem create() {
        return new LoaderItem();
    }

    public LoaderItem() {
        setType(ViewType.LOADER);
    }
}
