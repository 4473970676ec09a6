/*
 * A mutable record of one widget: an int id, a WidgetType, the provider class name as a String,
 * and width and height as ints. It has plain accessors and no checks.
 */
package ru.ralvoza.space.database.entitiy;

/**
 * A home-screen widget (android_widgets): its id is the app widget id.
 */
public class WidgetEntity {

    /**
     * id and the two size fields are primitive ints and default to 0 if never set, so an id of 0
     * cannot be told apart from an unset id.
     */
    private int id;
    /**
     * type is an enum reference and stays null until setType is called.
     */
    private WidgetType type;
    private String providerClassName;
    private int widgetWidth;
    private int widgetHeight;

    public int getId() {
        return id;
    }

    public WidgetType getType() {
        return type;
    }

    public String getProviderClassName() {
        return providerClassName;
    }

    public int getWidgetWidth() {
        return widgetWidth;
    }

    public int getWidgetHeight() {
        return widgetHeight;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setType(WidgetType type) {
        this.type = type;
    }

    public void setProviderClassName(String providerClassName) {
        this.providerClassName = providerClassName;
    }

    public void setWidgetWidth(int widgetWidth) {
        this.widgetWidth = widgetWidth;
    }

    public void setWidgetHeight(int widgetHeight) {
        this.widgetHeight = widgetHeight;
    }
}
