/*
 * Makes a list item that carries nothing but the BLANK view type. create() is where that type gets
 * set, because the implicit constructor does not set it.
 */
package ru.ralvoza.space.activities.publications.list.model;

/**
 * Пустой элемент списка
 */
public class BlankItem extends ViewItem {
    public static ViewItem create() {
        BlankItem blankItem = new BlankItem();
        blankItem.setType(ViewType.BLANK);
        return blankItem;
    }
}
