/*
 * Wraps the inflated bottom navigation bar. It looks up each tab's holder, icon, title, selection
 * line and badge views from a root view, and forwards taps on the five holders to one
 * INavigationBottomPanelListener set later through setListener. The hosting screen marks its own
 * tab through the matching setActive method, which draws the selected icon, dark-blue title and
 * underline and swaps in a new click listener so a double tap on the current tab reaches the
 * double-press callback. Badges are toggled separately: drawNotifyFlag asks the push-notification
 * repository, while callers set the ideas and portfolio badges directly.
 */
package ru.ralvoza.space.ui.bottomnavigation;

import android.content.res.Resources;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ru.ralvoza.space.R;
import ru.ralvoza.space.repositories.RepositoryManager;
import ru.ralvoza.space.utilities.click.DoubleClickListener;

import timber.log.Timber;

public class NavigationBottomPanel {

    /**
     * Outer container: hide and show toggle it, and its Resources and Context supply the drawables
     * and colours for the setActive methods.
     */
    private LinearLayout navigationBottomMenu;
    private FrameLayout holderPublicationList;
    private ImageView menuIconNewspaper;
    private TextView menuIconNewspaperTitle;
    private View feedSelectedLine;
    private FrameLayout holderQuestionPublications;
    private ImageView menuIconQuestionPublications;
    private TextView menuQuestionPublicationsTitle;
    private View questionPublicationsSelectedLine;
    private FrameLayout holderIdeas;
    private ImageView menuIconIdeas;
    private TextView menuIconIdeasTitle;
    /**
     * Badge on the ideas tab, toggled only by setIdeasNotify.
     */
    private View ideasNotifyFlag;
    private View ideasSelectedLine;
    private FrameLayout holderMoreSettings;
    private ImageView menuIconMore;
    private TextView menuIconMoreTitle;
    private View moreSelectedLine;
    /**
     * Badge on the more tab, driven by the repository result in drawNotifyFlag.
     */
    private View moreNotifyPoint;
    private FrameLayout holderPortfolio;
    private ImageView menuIconPortfolio;
    private TextView menuIconPortfolioTitle;
    private View portfolioSelectedLine;
    /**
     * Badge on the portfolio tab; drawPortfolioNotifyFlag only ever shows it, and nothing in this
     * class hides it.
     */
    private View portfolioNotifyPoint;

    /**
     * Optional observer told the result of each notification check; it may stay null.
     */
    private AtonxNotifyDrawCallback notifyDrawCallback;
    /**
     * Read at click time rather than captured, so taps before setListener are dropped, and a later
     * setListener takes effect for listeners already installed.
     */
    private INavigationBottomPanelListener listener;

    /**
     * Expects root to contain every id looked up here; a missing id yields null, and the
     * setOnClickListener calls below would then throw.
     */
    public NavigationBottomPanel(View root) {
        navigationBottomMenu = root.findViewById(R.id.navigation_bottom_menu);
        holderPublicationList = root.findViewById(R.id.holder_button_publication_list);
        menuIconNewspaper = root.findViewById(R.id.menu_icon_newspaper);
        menuIconNewspaperTitle = root.findViewById(R.id.menu_icon_newspaper_title);
        feedSelectedLine = root.findViewById(R.id.feed_selected_line);
        holderQuestionPublications = root.findViewById(R.id.holder_button_question_publications);
        menuIconQuestionPublications = root.findViewById(R.id.menu_icon_question_publications);
        menuQuestionPublicationsTitle = root.findViewById(R.id.menu_icon_question_publications_title);
        questionPublicationsSelectedLine = root.findViewById(R.id.question_publications_selected_line);
        holderIdeas = root.findViewById(R.id.holder_button_ideas);
        menuIconIdeas = root.findViewById(R.id.menu_icon_ideas);
        menuIconIdeasTitle = root.findViewById(R.id.menu_icon_ideas_title);
        ideasNotifyFlag = root.findViewById(R.id.ideas_notify_flag);
        ideasSelectedLine = root.findViewById(R.id.ideas_selected_line);
        holderMoreSettings = root.findViewById(R.id.holder_button_more_settings);
        menuIconMore = root.findViewById(R.id.menu_icon_more);
        menuIconMoreTitle = root.findViewById(R.id.menu_icon_more_title);
        moreSelectedLine = root.findViewById(R.id.more_selected_line);
        moreNotifyPoint = root.findViewById(R.id.more_notify_flag);
        holderPortfolio = root.findViewById(R.id.holder_button_portfolio);
        menuIconPortfolio = root.findViewById(R.id.menu_icon_portfolio);
        menuIconPortfolioTitle = root.findViewById(R.id.menu_icon_portfolio_title);
        portfolioSelectedLine = root.findViewById(R.id.portfolio_selected_line);
        portfolioNotifyPoint = root.findViewById(R.id.portfolio_notify_flag);

        // DoubleClickListener decides whether a tap counts as single or double. In these initial
        // listeners only the feed holder maps a double tap to its double-press callback; for the
        // other four, both cases call the single-press method until a setActive method replaces
        // the listener.
        holderPublicationList.setOnClickListener(new DoubleClickListener() {

            @Override
            public void onSingleClick(View v) {
                if (listener == null) return;
                listener.onPublicationListButtonPressed();
            }

            @Override
            public void onDoubleClick(View v) {
                if (listener == null) return;
                listener.onPublicationListButtonDoublePressed();
            }

        });
        holderQuestionPublications.setOnClickListener(new DoubleClickListener() {

            @Override
            public void onSingleClick(View v) {
                if (listener == null) return;
                listener.onQuestionPublicationsButtonPressed();
            }

            @Override
            public void onDoubleClick(View v) {
                if (listener == null) return;
                listener.onQuestionPublicationsButtonPressed();
            }
        });
        holderIdeas.setOnClickListener(new DoubleClickListener() {

            @Override
            public void onSingleClick(View v) {
                if (listener == null) return;
                listener.onIdeasButtonPressed();
            }

            @Override
            public void onDoubleClick(View v) {
                if (listener == null) return;
                listener.onIdeasButtonPressed();
            }
        });
        holderMoreSettings.setOnClickListener(new DoubleClickListener() {

            @Override
            public void onSingleClick(View v) {
                if (listener == null) return;
                listener.onMoreSettingsButtonPressed();
            }

            @Override
            public void onDoubleClick(View v) {
                if (listener == null) return;
                listener.onMoreSettingsButtonPressed();
            }
        });
        holderPortfolio.setOnClickListener(new DoubleClickListener() {

            @Override
            public void onSingleClick(View v) {
                if (listener == null) return;
                listener.onPortfolioButtonPressed();
            }

            @Override
            public void onDoubleClick(View v) {
                if (listener == null) return;
                listener.onPortfolioButtonPressed();
            }
        });
    }

    /**
     * Either flag true shows the view-account label; only when both are false does the tab offer
     * opening an account.
     */
    public void setPortfolioTabTitle(boolean isPortfolioOpen, boolean isPortfolioDuringRegistration) {
        menuIconPortfolioTitle.setText(isPortfolioOpen || isPortfolioDuringRegistration? R.string.portfolio_view_account : R.string.portfolio_open_account);
    }

    /**
     * Only applies the selected look; nothing in this class resets the other tabs, so they keep
     * whatever unselected state the layout defines.
     */
    public void setActivePublications() {
        Resources resources = navigationBottomMenu.getResources();
        menuIconNewspaper.setImageDrawable(navigationBottomMenu.getContext().getResources().getDrawable(R.drawable.ic_atonx_feed_selected));
        menuIconNewspaperTitle.setTextColor(resources.getColor(R.color.atonx_dark_blue));
        feedSelectedLine.setVisibility(View.VISIBLE);

        // Replaces the constructor's listener with an equivalent one: a single tap still goes to
        // the press handler, and a double tap goes to the feed double-press callback, which the
        // events handler turns into a reload.
        holderPublicationList.setOnClickListener(new DoubleClickListener() {

            @Override
            public void onSingleClick(View v) {
                if (listener == null) return;
                listener.onPublicationListButtonPressed();
            }

            @Override
            public void onDoubleClick(View v) {
                if (listener == null) return;
                listener.onPublicationListButtonDoublePressed();
            }
        });
    }

    public void setActiveQuestionPublications() {
        Resources resources = this.navigationBottomMenu.getResources();
        menuIconQuestionPublications.setImageDrawable(this.navigationBottomMenu.getContext().getResources().getDrawable(R.drawable.ic_atonx_question_publications_selected));
        menuQuestionPublicationsTitle.setTextColor(resources.getColor(R.color.atonx_dark_blue));
        questionPublicationsSelectedLine.setVisibility(View.VISIBLE);

        // Unlike the constructor's listener, a double tap on the active questions tab now reaches
        // onQuestionPublicationsDoublePressed instead of the single-press method.
        holderQuestionPublications.setOnClickListener(new DoubleClickListener() {

            @Override
            public void onSingleClick(View v) {
                if (listener == null) return;
                listener.onQuestionPublicationsButtonPressed();
            }

            @Override
            public void onDoubleClick(View v) {
                if (listener == null) return;
                listener.onQuestionPublicationsDoublePressed();
            }
        });
    }


    public void drawNotifyFlag() {
        // Subscribes again on every call. The badge is set first and only then is the callback
        // informed, so a callback can rely on the badge already reflecting hasNewNotifications.
        RepositoryManager.getPushNotificationRepository().hasNewNotifications().subscribe(hasNewNotifications -> {

                    if (hasNewNotifications) {
                        moreNotifyPoint.setVisibility(View.VISIBLE);
                    } else {
                        moreNotifyPoint.setVisibility(View.GONE);
                    }

                    if (notifyDrawCallback != null) {
                        notifyDrawCallback.onNotifyFlag(hasNewNotifications);
                    }

                }, error -> {
                    // Errors are only logged at debug level; the badge is left as it was and the
                    // callback is not called.
                    Timber.d(error);
                }
        );
    }

    /**
     * Shows the portfolio badge unconditionally; callers decide when it applies.
     */
    public void drawPortfolioNotifyFlag() {
        portfolioNotifyPoint.setVisibility(View.VISIBLE);
    }

    public void setNotifyDrawCallback(AtonxNotifyDrawCallback drawCallback) {
        notifyDrawCallback = drawCallback;
    }

    public void setActiveIdeas() {
        Resources resources = this.navigationBottomMenu.getResources();
        menuIconIdeas.setImageDrawable(this.navigationBottomMenu.getContext().getResources().getDrawable(R.drawable.ic_atonx_ideas_selected));
        menuIconIdeasTitle.setTextColor(resources.getColor(R.color.atonx_dark_blue));
        ideasSelectedLine.setVisibility(View.VISIBLE);

        // Active ideas tab: a double tap now reaches onIdeasButtonDoublePressed, so the handler
        // reloads instead of scrolling to the top.
        holderIdeas.setOnClickListener(new DoubleClickListener() {

            @Override
            public void onSingleClick(View v) {
                if (listener == null) return;
                listener.onIdeasButtonPressed();
            }

            @Override
            public void onDoubleClick(View v) {
                if (listener == null) return;
                listener.onIdeasButtonDoublePressed();
            }
        });
    }

    public void setActiveMore() {
        Resources resources = this.navigationBottomMenu.getResources();
        menuIconMore.setImageDrawable(this.navigationBottomMenu.getContext().getResources().getDrawable(R.drawable.ic_atonx_more_selected));
        menuIconMoreTitle.setTextColor(resources.getColor(R.color.atonx_dark_blue));
        moreSelectedLine.setVisibility(View.VISIBLE);

        // Both callbacks are empty, so once the more tab is marked active its taps are ignored
        // entirely, including by the listener.
        holderMoreSettings.setOnClickListener(new DoubleClickListener() {
            @Override
            public void onSingleClick(View v) {
            }

            @Override
            public void onDoubleClick(View v) {
            }
        });
    }

    public void setActivePortfolio() {
        Resources resources = this.navigationBottomMenu.getResources();
        menuIconPortfolio.setImageDrawable(this.navigationBottomMenu.getContext().getResources().getDrawable(R.drawable.ic_atonx_portfolio_selected));
        menuIconPortfolioTitle.setTextColor(resources.getColor(R.color.atonx_dark_blue));
        portfolioSelectedLine.setVisibility(View.VISIBLE);

        // The active portfolio tab ignores single taps; only a double tap reaches the listener, as
        // onPortfolioButtonDoublePressed.
        holderPortfolio.setOnClickListener(new DoubleClickListener() {
            @Override
            public void onSingleClick(View v) {
            }

            @Override
            public void onDoubleClick(View v) {
                if (listener == null) return;
                listener.onPortfolioButtonDoublePressed();
            }
        });
    }


    /**
     * GONE rather than INVISIBLE, so a hidden badge takes no layout space.
     */
    public void setIdeasNotify(boolean isVisible) {
        ideasNotifyFlag.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    public void setListener(INavigationBottomPanelListener listener) {
        this.listener = listener;
    }

    /**
     * GONE collapses the whole bar, so it takes no height in the host layout.
     */
    public void hide() {
        navigationBottomMenu.setVisibility(View.GONE);
    }

    public void show() {
        navigationBottomMenu.setVisibility(View.VISIBLE);
    }

    /**
     * Lets another view mirror the more-tab badge: drawNotifyFlag passes onNotifyFlag the same
     * value it used for that badge.
     */
    public interface AtonxNotifyDrawCallback {

        /**
         * Вызывается после проверки новых уведомлений
         * @param isDraw нужно ли нарисовать флаг
         */
        void onNotifyFlag(boolean isDraw);
    }
}
