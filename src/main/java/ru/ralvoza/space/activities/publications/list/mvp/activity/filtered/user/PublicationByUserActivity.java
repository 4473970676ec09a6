/*
 * Screen that lists one user's publications, with that user's name and, when available, sales info
 * in the toolbar. The user comes in as an intent extra and goes to the presenter, while the list
 * itself is a separate fragment. The base activity wires the presenter and fragment through
 * initPresenter and initFragment, then the presenter calls back into the two toolbar methods.
 */
package ru.ralvoza.space.activities.publications.list.mvp.activity.filtered.user;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.publications.list.model.SalesInfoViewItem;
import ru.ralvoza.space.activities.publications.list.mvp.activity.filtered.base.FilterPublicationsListActivity;
import ru.ralvoza.space.activities.publications.list.mvp.activity.filtered.base.IPublicationFilterListPresenter;
import ru.ralvoza.space.activities.publications.list.mvp.fragment.filtered.PublicationListFragmentUnAnimated;
import ru.ralvoza.space.activities.publications.list.mvp.fragment.filtered.user.PublicationByUserFragment;
import ru.ralvoza.space.network.responses.User;

public class PublicationByUserActivity extends FilterPublicationsListActivity implements IPublicationByUserView {

    private final static String USER = "USER";

    /**
     * Entry point for this screen; the user rides in the intent under the USER key, which
     * initPresenter reads back.
     */
    public static void startUser(Context context, User user) {
        Intent intent = new Intent(context, PublicationByUserActivity.class);
        intent.putExtra(USER, user);
        context.startActivity(intent);
    }

    @BindView(R.id.user_name) TextView userName;
    @BindView(R.id.post_comments_count) TextView postAndCommentsCounts;
    @BindView(R.id.sales_info) TextView salesInfo;
    @BindView(R.id.close_btn) ImageView closeBtn;

    @Override
    protected IPublicationFilterListPresenter initPresenter() {
        // With no extra this yields null, and the presenter then skips the toolbar work and
        // queries with the deleted-account id.
        User user = (User) getIntent().getParcelableExtra(USER);
        return new PublicationByUserPresenter(user);
    }

    @Override
    protected PublicationListFragmentUnAnimated initFragment() {
        return PublicationByUserFragment.createInstance(R.string.user_empty_posts, R.drawable.ic_atonx_empty_publication_questions, "User");
    }

    @Override
    public void drawUserNameOnToolbar(User user) {
        userName.setText(user.getFullName());
    }

    @Override
    public void appendSalesInfoOnToolbar(SalesInfoViewItem salesInfoViewItem) {
        // An empty item leaves the label as the layout declares it; once shown, nothing here hides
        // it again.
        if (!salesInfoViewItem.isEmpty()) {
            salesInfo.setVisibility(View.VISIBLE);
            salesInfo.setText(salesInfoViewItem.toString());
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_atonx_by_user_publications_list;
    }

}
