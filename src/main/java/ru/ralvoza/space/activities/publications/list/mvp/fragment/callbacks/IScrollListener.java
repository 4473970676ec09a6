package ru.ralvoza.space.activities.publications.list.mvp.fragment.callbacks;

/**
 * Интерфейс для слушателя если скрол достиг вверх или был скролл
 */
public interface IScrollListener {

    void onTop();

    void onLittleScroll();
}
