/*
 * Shows the details of a single publication, which can be opened from a view item, a numeric id or
 * a re-post string id. Each newInstance variant writes its own source and display flags into the
 * arguments, and providePresenter reads them back to configure a
 * PublicationDetailsSinglePresenter; the numeric id takes precedence over the re-post id. When the
 * presenter reports popular messages, drawPopular replaces the previous tagged block at the end of
 * the list with a title, then each message followed by a spacer. It then notifies the adapter of
 * the inserted range. Load errors are shown in a separate holder.
 */
package ru.ralvoza.space.activities.publications.details.fragment.single;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.arellomobile.mvp.presenter.InjectPresenter;
import com.arellomobile.mvp.presenter.ProvidePresenter;
import com.lovejjfg.powerrefresh.PowerRefreshLayout;

import java.util.List;

import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.publications.details.fragment.base.IDetailsPagePresenter;
import ru.ralvoza.space.activities.publications.details.fragment.base.PublicationDetailsFragment;
import ru.ralvoza.space.activities.publications.list.model.EmptySpaceViewItem;
import ru.ralvoza.space.activities.publications.list.model.PublicationViewItem;
import ru.ralvoza.space.activities.publications.list.model.TitleViewItem;
import ru.ralvoza.space.activities.publications.list.model.ViewItem;
import ru.ralvoza.space.utilities.Utils;

public class PublicationDetailsSingleFragment extends PublicationDetailsFragment implements IPublicationDetailsSingleView {

    /**
     * Set on every row that appendPopular adds; drawPopular removes rows by this tag, so any row
     * carrying it counts as part of the popular block.
     */
    private static final String POPULAR_VIEW_TAG = "POPULAR_TAG";

    private static final String PRM_ID = "PRM_ID";
    private static final String PRM_RE_POST = "PRM_RE_POST";
    private static final String PRM_NEED_BANNER = "PRM_NEED_BANNER";
    private static final String PRM_NEED_POPULAR = "PRM_NEED_POPULAR";
    private static final String PRM_COMMENT_TO_SCROLL = "PRM_COMMENT_TO_SCROLL";

    @BindView(R.id.refresh_layout)
    PowerRefreshLayout refreshLayout;
    @BindView(R.id.holder_publication_not_found)
    ViewGroup holderPublicationNotFound;
    @BindView(R.id.publication_not_found_image)
    ImageView publicationNotFoundImage;
    @BindView(R.id.publication_not_found_text)
    TextView publicationNotFoundText;

    @InjectPresenter
    PublicationDetailsSinglePresenter presenter;

    @ProvidePresenter
    PublicationDetailsSinglePresenter providePresenter() {

        PublicationDetailsSinglePresenter pres = new PublicationDetailsSinglePresenter();

        // -1 marks an absent id; only the Integer variant of newInstance writes this key, and it
        // stores -1 when its id is null.
        int publicationId = getArguments().getInt(PRM_ID, -1);
        String reRostId = getArguments().getString(PRM_RE_POST);

        boolean needBanner = getArguments().getBoolean(PRM_NEED_BANNER, false);
        boolean needPopular = getArguments().getBoolean(PRM_NEED_POPULAR, false);
        int commentToScroll = getArguments().getInt(PRM_COMMENT_TO_SCROLL, -1);

        pres.setNeedBanner(needBanner);
        pres.setShowPopular(needPopular);

        // The numeric id wins, and the re-post id is used only when no numeric id was stored and
        // the string is non-empty. With neither, no id is set here, which is the case for the
        // view-item variant, whose item is set on the fragment directly.
        if (publicationId != -1) {
            pres.setPublicationId(publicationId);
        } else if (!TextUtils.isEmpty(reRostId)) {
            pres.setRePostId(reRostId);
        }

        // The -1 default for a missing key becomes null, meaning there is no comment to scroll to.
        pres.setTargetCommentId(commentToScroll == -1 ? null : commentToScroll);
        return pres;
    }

    /**
     * Passes the item itself instead of an id, so neither PRM_ID nor PRM_RE_POST is written.
     */
    public static PublicationDetailsSingleFragment newInstance(PublicationViewItem viewItem,
                                                               Integer commentToScroll,
                                                               boolean hasBanner, boolean needPopular) {
        PublicationDetailsSingleFragment f = new PublicationDetailsSingleFragment();
        Bundle arguments = new Bundle();
        arguments.putBoolean(PRM_NEED_BANNER, hasBanner);
        arguments.putBoolean(PRM_NEED_POPULAR, needPopular);
        if (commentToScroll != null) {
            arguments.putInt(PRM_COMMENT_TO_SCROLL, commentToScroll);
        }
        f.setArguments(arguments);
        f.setPublicationViewItem(viewItem);
        return f;
    }

    public static PublicationDetailsSingleFragment newInstance(Integer id, Integer commentToScroll,
                                                               boolean hasBanner, boolean needPopular) {
        PublicationDetailsSingleFragment f = new PublicationDetailsSingleFragment();
        Bundle arguments = new Bundle();
        // A null id is stored as -1, so providePresenter treats it as absent and falls through to
        // the re-post check, which finds no string either.
        arguments.putInt(PRM_ID, (id == null) ? -1 : id);
        arguments.putBoolean(PRM_NEED_BANNER, hasBanner);
        arguments.putBoolean(PRM_NEED_POPULAR, needPopular);
        if (commentToScroll != null) {
            arguments.putInt(PRM_COMMENT_TO_SCROLL, commentToScroll);
        }
        f.setArguments(arguments);
        return f;
    }

    public static PublicationDetailsSingleFragment newInstance(String id, Integer commentToScroll,
                                                               boolean hasBanner, boolean needPopular) {
        PublicationDetailsSingleFragment f = new PublicationDetailsSingleFragment();
        Bundle arguments = new Bundle();
        // Only the re-post key is written, leaving PRM_ID at its -1 default so that
        // providePresenter reaches the re-post branch.
        arguments.putString(PRM_RE_POST, id);
        arguments.putBoolean(PRM_NEED_BANNER, hasBanner);
        arguments.putBoolean(PRM_NEED_POPULAR, needPopular);
        if (commentToScroll != null) {
            arguments.putInt(PRM_COMMENT_TO_SCROLL, commentToScroll);
        }
        f.setArguments(arguments);
        return f;
    }

    @Override
    protected IDetailsPagePresenter getPresenter() {
        return presenter;
    }

    @Override
    public void drawPopular() {
        // Old popular rows are removed first, so that calling drawPopular again does not leave two
        // blocks in the list.
        recyclerAdapter.removeItemsBy(obj -> POPULAR_VIEW_TAG.equals(obj.getTag()));
        // appendPopular adds rows to the list returned by getItems, and the start and count it
        // returns are then passed to the adapter.
        int[] range = appendPopular(recyclerAdapter.getItems());
        if (range != null) {
            // range[1] is a count, not an end index, which matches the second parameter of
            // notifyItemRangeInserted.
            recyclerAdapter.notifyItemRangeInserted(range[0], range[1]);
        }
    }

    @Override
    public void setPublicationLoadError(boolean visible) {
        holderPublicationNotFound.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setPublicationError(String message, boolean hasImage) {
        // INVISIBLE rather than GONE keeps the image's space in the layout when there is no image.
        this.publicationNotFoundImage.setVisibility(hasImage ? View.VISIBLE : View.INVISIBLE);
        this.publicationNotFoundText.setText(message);
    }

    /**
     * Returns {start, count} for the rows added, or null when nothing was added. For example, with
     * 10 existing items and 2 popular messages it adds a title, two message rows and two spacers,
     * and returns {10, 5}.
     */
    private int[] appendPopular(List<ViewItem> items) {
        // No title is added unless there are popular messages and the page has content.
        if (!presenter.hasPopular() || !presenter.hasContent()) {
            return null;
        }
        List<ViewItem> popularMessages = presenter.getPopularMessages();
        if (popularMessages.size() == 0) {
            return null;
        }
        int itemsCountBeforeAdd = items.size();
        TitleViewItem titleViewItem = new TitleViewItem();
        titleViewItem.setTitle(getContext().getString(R.string.publication_details_fragment_popular_messages_label));
        titleViewItem.setTag(POPULAR_VIEW_TAG);
        titleViewItem.setColor(Color.TRANSPARENT);

        items.add(titleViewItem);
        // The 11dp gap is converted to pixels once and shared by every spacer.
        final int emptySpaceHeight = (int) Utils.convertDpToPixel(11.0F, getContext());
        for (ViewItem popularMessage : popularMessages) {
            ViewItem viewItemToAdd = popularMessage;
            // A hidden publication is replaced by its hidden-publication view, and the tag is then
            // set on that replacement instead.
            if (popularMessage instanceof PublicationViewItem) {
                PublicationViewItem publicationViewItem = (PublicationViewItem) popularMessage;
                if (publicationViewItem.isPublicationHidden()) {
                    viewItemToAdd = publicationViewItem.getHiddenPublicationView();
                }
            }
            viewItemToAdd.setTag(POPULAR_VIEW_TAG);
            items.add(viewItemToAdd);

            // A spacer follows every message, including the last one, so each message adds two
            // rows.
            EmptySpaceViewItem emptySpaceViewItem = new EmptySpaceViewItem(emptySpaceHeight);
            emptySpaceViewItem.setTag(POPULAR_VIEW_TAG);
            items.add(emptySpaceViewItem);
        }
        return new int[]{itemsCountBeforeAdd, items.size() - itemsCountBeforeAdd};
    }

    @Override
    protected void onFragmentShown() {
        super.onFragmentShown();
        // The event is sent only once the presenter has a view item, so a page still loading by id
        // sends nothing here.
        PublicationViewItem model = getPresenter().getPublicationViewItem();
        if (model != null) {
            trackPostEvent("ShowPostDetail");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.publication_single_details_fragment;
    }
}
