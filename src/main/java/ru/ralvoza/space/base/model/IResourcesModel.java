package ru.ralvoza.space.base.model;

import android.content.res.Resources;

import ru.ralvoza.space.AtonApplication;

/**
 * Implementers get the application Resources without holding a Context of their own.
 */
public interface IResourcesModel {

    /**
     * Даёт доступ к Resources приложения из любого места
     */
    default Resources getResources() {
        return AtonApplication.getApp().getResources();
    }
}
