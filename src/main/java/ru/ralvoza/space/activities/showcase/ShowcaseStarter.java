/*
 * Sends the user to showcase screens from a publication, the product list or a push message. A
 * push with a product id opens details, otherwise one with a tag opens a category, otherwise the
 * main list; the same order decides the intent and bundle that are built without starting
 * anything. singleDetailsFlag is a one-shot value passed to the next details start and then reset.
 */
package ru.ralvoza.space.activities.showcase;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import ru.ralvoza.space.activities.showcase.dataitems.ProductDataItem;
import ru.ralvoza.space.activities.showcase.detatils.mvp.activity.NativeShowcaseDetailsActivity;
import ru.ralvoza.space.activities.showcase.list.category.NativeShowcaseCategoryActivity;
import ru.ralvoza.space.activities.showcase.list.main.NativeShowcaseActivity;
import ru.ralvoza.space.database.entitiy.PushEntity;

public class ShowcaseStarter {

    /**
     * Reset to false after each details start but not after category or main-list starts.
     */
    private static boolean singleDetailsFlag = false;

    public static void setSingleDetailsFlag(boolean singleDetailsFlag) {
        ShowcaseStarter.singleDetailsFlag = singleDetailsFlag;
    }

    public static void startFromPublication(Context context, String productId, String category) {
        NativeShowcaseDetailsActivity.start(context, productId, category, true, singleDetailsFlag);
        singleDetailsFlag = false;
    }

    public static void startFromProductsList(Context context, ProductDataItem item) {
        NativeShowcaseDetailsActivity.start(context, item.getProductDetailsId(),
                item.getCategory(), false, singleDetailsFlag);
        singleDetailsFlag = false;
    }

    /**
     * Pushes that are not showcase pushes are ignored. A push with both a product id and a tag
     * opens details.
     */
    public static void startFromPushEntity(Context context, PushEntity push) {
        if (!push.isShowcase()) {
            return;
        }
        if (isDetailsPush(push)) {
            NativeShowcaseDetailsActivity.start(context, push.getShowcaseProductId(), null,
                    true, singleDetailsFlag);
            singleDetailsFlag = false;
        } else if (isCategoryPush(push)) {
            startCategoryView(context, push.getShowcaseCategory(), push.getShowcaseTag(),
                    push.isShowcaseGrouping());
        } else {
            NativeShowcaseActivity.start(context);
        }
    }

    /**
     * Unlike startFromPushEntity, this does not check isShowcase.
     */
    public static Intent prepareStartIntent(Context context, PushEntity push) {
        if (isDetailsPush(push)) {
            return new Intent(context, NativeShowcaseDetailsActivity.class);
        } else if (isCategoryPush(push)) {
            return new Intent(context, NativeShowcaseCategoryActivity.class);
        } else {
            return new Intent(context, NativeShowcaseActivity.class);
        }
    }

    /**
     * The main showcase gets an empty bundle; the category title comes from prepareCategory, as in
     * startCategoryView.
     */
    public static Bundle prepareStartBundle(PushEntity push) {
        if (isDetailsPush(push)) {
            return NativeShowcaseDetailsActivity.prepareBundle(push.getShowcaseProductId());
        } else if (isCategoryPush(push)) {
            String category = NativeShowcaseActivity.prepareCategory(push.getShowcaseCategory());
            return NativeShowcaseCategoryActivity.prepareBundle(push.getShowcaseCategory(),
                    push.getShowcaseTag(), push.isShowcaseGrouping(), category);
        }
        return new Bundle();
    }

    private static void startCategoryView(Context context, String category, String tag,
                                          boolean grouping) {
        String titleName = NativeShowcaseActivity.prepareCategory(category);
        // The category screen is always started with false as its last argument.
        NativeShowcaseCategoryActivity.start(context, category, tag, grouping, titleName, false);
    }

    private static boolean isDetailsPush(PushEntity push) {
        return !TextUtils.isEmpty(push.getShowcaseProductId());
    }

    private static boolean isCategoryPush(PushEntity push) {
        return !TextUtils.isEmpty(push.getShowcaseTag());
    }

}
