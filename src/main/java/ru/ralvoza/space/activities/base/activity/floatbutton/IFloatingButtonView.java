/*
 * Operations a screen exposes to animate, show or hide, and vertically place its floating back
 * button.
 */
package ru.ralvoza.space.activities.base.activity.floatbutton;

public interface IFloatingButtonView {
    void buttonAnimate();
    void setBackButtonVisibility(int visibility);
    void setBackButtonTopMargin(int topMargin, boolean centered);
    boolean checkButtonCenter();
}
