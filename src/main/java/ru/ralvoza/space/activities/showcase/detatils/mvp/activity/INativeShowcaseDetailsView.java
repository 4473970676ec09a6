/*
 * Actions the details presenter can ask of its screen: error toasts, a visibility check, launching
 * the purchase result, setting the title and opening a category list.
 */
package ru.ralvoza.space.activities.showcase.detatils.mvp.activity;

import ru.ralvoza.space.activities.base.common.IBaseUIView;

public interface INativeShowcaseDetailsView extends IBaseUIView {
    void showInternetErrorToast();
    void showUnknownErrorToast();
    boolean isActivityVisible();
    void startPurchaseResult(String buyId, boolean goToMain);
    void setTitle(int titleRes);
    void openCustomList(String category, String tag, boolean grouped);
}
