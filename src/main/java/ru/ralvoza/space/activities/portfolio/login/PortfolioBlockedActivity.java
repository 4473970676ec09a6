/*
 * Tells the user that their portfolio account is blocked, using PortfolioMessageFragment inside a
 * FrameLayout built in code instead of an inflated layout. start launches this screen and finishes
 * the caller, so the caller is replaced. The fragment's action button and the back key both lead
 * to PublicationListActivity.openFromStack and finish this screen. Link clicks are ignored.
 */
package ru.ralvoza.space.activities.portfolio.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.base.BaseActivity;
import ru.ralvoza.space.activities.portfolio.common.message.IPortfolioMessageEvents;
import ru.ralvoza.space.activities.portfolio.common.message.PortfolioMessageFragment;
import ru.ralvoza.space.activities.publications.list.mvp.activity.tape.PublicationListActivity;
import ru.ralvoza.space.ui.RedBlockError;

/**
 * Аккаунт заблокирован
 */
public class PortfolioBlockedActivity extends BaseActivity implements IPortfolioMessageEvents {


    public static void start(Activity parent) {
        Intent intent = new Intent(parent, PortfolioBlockedActivity.class);
        parent.startActivity(intent);
        parent.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initUI();
    }

    @Override
    protected RedBlockError getErrorView() {
        return null;
    }

    private void initUI() {
        FrameLayout contentHolder = new FrameLayout(this);
        // The holder needs an id because the fragment transaction below targets its container by
        // id.
        contentHolder.setId(R.id.content_holder);
        contentHolder.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(contentHolder);

        // The action passed here is the value that comes back to onActionButtonClick.
        PortfolioMessageFragment fragment = PortfolioMessageFragment.getNewInstance(
                getString(R.string.portfolio_blocked_message),
                true,
                PortfolioMessageFragment.Action.GO_TO_MAIN);

        // The activity registers itself as the listener, so the fragment's button clicks reach
        // onActionButtonClick below.
        fragment.setPortfolioMessageEvents(this);
        // Because replace is used, each run of onCreate swaps in a fresh fragment that has its
        // listener set. This includes runs after the activity is recreated.
        getSupportFragmentManager().beginTransaction()
                .replace(contentHolder.getId(), fragment)
                .commit();

    }

    @Override
    public void onBackPressed() {
        PublicationListActivity.openFromStack( this );
        finish();
    }

    @Override
    public void onActionButtonClick(PortfolioMessageFragment.Action action) {
        // The action value is not checked: any action returns to the publication list and closes
        // this screen.
        PublicationListActivity.openFromStack( this );
        finish();
    }

    @Override
    public void onLinkActionClick(PortfolioMessageFragment.LinkAction action) {
    }
}
