/*
 * Second onboarding screen with a single guide page. Creating it records the first guide as shown,
 * and pressing finish records the second guide as shown before opening the publication list. The
 * page grows a feature image in place and leaves it at its final size, and the screen supplies no
 * error view.
 */
package ru.ralvoza.space.activities.gid;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.List;

import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.gid.pager.GidPagerAdapter;
import ru.ralvoza.space.activities.gid.pager.PageWithFadeImageAnimateFeature;
import ru.ralvoza.space.activities.publications.list.mvp.activity.tape.PublicationListActivity;
import ru.ralvoza.space.storages.GidShowStorage;
import ru.ralvoza.space.ui.RedBlockError;

public class SecondGidActivity extends BaseGidActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, SecondGidActivity.class);
        context.startActivity(intent);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs on every creation, recreation included, so the first-guide flag is set even
        // when this screen is opened directly.
        GidShowStorage.getInstance().setShownFirstGid();
    }

    @Override public int getFinishButtonText() {
        return R.string.gid_2_button_finish;
    }

    @Override public void setupPages(List<GidPagerAdapter.GidItem> pages) {
        // With both flags false the image is drawn in the overlay of content_holder itself, and
        // without the back animation it stays at its final size.
        pages.add(new GidPagerAdapter.GidItem(PageWithFadeImageAnimateFeature.newInstance(R.layout.gid_2_page_1, false, false),
                R.string.gid_2_onboarding_text_1));

    }

    @Override protected void startFirstPageAnimation() {
        animatePage();
    }

    @Override protected void onFinishClick() {
        // The second-guide flag is saved before navigating, so it is recorded even if the next
        // screen fails to open.
        GidShowStorage.getInstance().setShownSecondGid();
        PublicationListActivity.start(this);
    }

    @Override
    protected RedBlockError getErrorView() {
        return null;
    }
}
