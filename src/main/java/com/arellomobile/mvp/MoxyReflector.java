/*
 * Static lookup tables filled once, when the class is first loaded, and only read afterwards
 * through three static getters. Callers get a view state per presenter class from getViewState,
 * every binder that applies to a view class, inherited ones included, from getPresenterBinders,
 * and one shared strategy instance from getStrategy. A class missing from a table yields null from
 * the first and third getter and adds nothing to the second. A new presenter, view class or
 * strategy is found only after it is registered in the static block.
 */
package com.arellomobile.mvp;

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy;
import com.arellomobile.mvp.viewstate.strategy.SingleStateStrategy;
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The registry Moxy's annotation processor would generate for this app: each presenter class with
 * its $$ViewStateProvider, each class holding @InjectPresenter fields with its $$PresentersBinder,
 * and one instance of each state strategy the $$State classes name.
 */
public final class MoxyReflector {

    /**
     * Keyed by the exact presenter class; lookups never look at superclasses, so a presenter
     * subclass needs its own entry.
     */
    private static final Map<Class<?>, ViewStateProvider> sViewStateProviders = new HashMap<>();
    /**
     * Keyed by the class that declares the annotated fields; every value here is a one-element
     * list, and getPresenterBinders joins the lists of a class and its ancestors.
     */
    private static final Map<Class<?>, List<Object>> sPresenterBinders = new HashMap<>();
    /**
     * One instance per strategy class, handed to every caller of getStrategy instead of being
     * created per view state.
     */
    private static final Map<Class<?>, Object> sStrategies = new HashMap<>();

    static {
        // A HashMap keeps one value per key, so listing the same presenter class twice would
        // silently keep only the later provider.
        sViewStateProviders.put(ru.ralvoza.space.activities.nativepoll.mvp.NativePollPresenter.class, new ru.ralvoza.space.activities.nativepoll.mvp.NativePollPresenter$$ViewStateProvider());
        sViewStateProviders.put(ru.ralvoza.space.activities.portfolio.extended.details.cash.CashDetailsPresenter.class, new ru.ralvoza.space.activities.portfolio.extended.details.cash.CashDetailsPresenter$$ViewStateProvider());
        sViewStateProviders.put(ru.ralvoza.space.activities.portfolio.extended.main.ExtendedPortfolioPresenter.class, new ru.ralvoza.space.activities.portfolio.extended.main.ExtendedPortfolioPresenter$$ViewStateProvider());
        // Same simple name as the fragment-package presenter two lines below, but a different
        // Class, so both entries are kept; the same holds for the two
        // PublicationDetailsSinglePresenter classes.
        sViewStateProviders.put(ru.ralvoza.space.activities.publications.details.activity.list.PublicationDetailsListPresenter.class, new ru.ralvoza.space.activities.publications.details.activity.list.PublicationDetailsListPresenter$$ViewStateProvider());
        sViewStateProviders.put(ru.ralvoza.space.activities.publications.details.activity.single.PublicationDetailsSinglePresenter.class, new ru.ralvoza.space.activities.publications.details.activity.single.PublicationDetailsSinglePresenter$$ViewStateProvider());
        sViewStateProviders.put(ru.ralvoza.space.activities.publications.details.fragment.list.PublicationDetailsListPresenter.class, new ru.ralvoza.space.activities.publications.details.fragment.list.PublicationDetailsListPresenter$$ViewStateProvider());
        sViewStateProviders.put(ru.ralvoza.space.activities.publications.details.fragment.single.PublicationDetailsSinglePresenter.class, new ru.ralvoza.space.activities.publications.details.fragment.single.PublicationDetailsSinglePresenter$$ViewStateProvider());
        sViewStateProviders.put(ru.ralvoza.space.activities.publications.preview.PreviewAttachPresenter.class, new ru.ralvoza.space.activities.publications.preview.PreviewAttachPresenter$$ViewStateProvider());
        sViewStateProviders.put(ru.ralvoza.space.activities.quotations.details.presenter.BondDetailsPresenter.class, new ru.ralvoza.space.activities.quotations.details.presenter.BondDetailsPresenter$$ViewStateProvider());
        sViewStateProviders.put(ru.ralvoza.space.activities.quotations.details.presenter.EquityDetailsPresenter.class, new ru.ralvoza.space.activities.quotations.details.presenter.EquityDetailsPresenter$$ViewStateProvider());
        sViewStateProviders.put(ru.ralvoza.space.activities.saveAgent.SaveAgentPresenter.class, new ru.ralvoza.space.activities.saveAgent.SaveAgentPresenter$$ViewStateProvider());
        sViewStateProviders.put(ru.ralvoza.space.activities.stories.AllStoriesListPresenter.class, new ru.ralvoza.space.activities.stories.AllStoriesListPresenter$$ViewStateProvider());

        // Singleton lists cannot be modified; getPresenterBinders copies their elements into its
        // own ArrayList, so these lists never reach callers.
        sPresenterBinders.put(ru.ralvoza.space.activities.nativepoll.mvp.NativePollActivity.class, Collections.<Object>singletonList(new ru.ralvoza.space.activities.nativepoll.mvp.NativePollActivity$$PresentersBinder()));
        sPresenterBinders.put(ru.ralvoza.space.activities.portfolio.extended.details.cash.CashDetailsActivity.class, Collections.<Object>singletonList(new ru.ralvoza.space.activities.portfolio.extended.details.cash.CashDetailsActivity$$PresentersBinder()));
        sPresenterBinders.put(ru.ralvoza.space.activities.portfolio.extended.main.ExtendedPortfolioFragment.class, Collections.<Object>singletonList(new ru.ralvoza.space.activities.portfolio.extended.main.ExtendedPortfolioFragment$$PresentersBinder()));
        sPresenterBinders.put(ru.ralvoza.space.activities.publications.details.activity.list.PublicationDetailsListActivity.class, Collections.<Object>singletonList(new ru.ralvoza.space.activities.publications.details.activity.list.PublicationDetailsListActivity$$PresentersBinder()));
        sPresenterBinders.put(ru.ralvoza.space.activities.publications.details.activity.single.PublicationDetailsSingleActivity.class, Collections.<Object>singletonList(new ru.ralvoza.space.activities.publications.details.activity.single.PublicationDetailsSingleActivity$$PresentersBinder()));
        sPresenterBinders.put(ru.ralvoza.space.activities.publications.details.fragment.list.PublicationDetailsListFragment.class, Collections.<Object>singletonList(new ru.ralvoza.space.activities.publications.details.fragment.list.PublicationDetailsListFragment$$PresentersBinder()));
        sPresenterBinders.put(ru.ralvoza.space.activities.publications.details.fragment.single.PublicationDetailsSingleFragment.class, Collections.<Object>singletonList(new ru.ralvoza.space.activities.publications.details.fragment.single.PublicationDetailsSingleFragment$$PresentersBinder()));
        sPresenterBinders.put(ru.ralvoza.space.activities.publications.preview.PreviewAttachActivity.class, Collections.<Object>singletonList(new ru.ralvoza.space.activities.publications.preview.PreviewAttachActivity$$PresentersBinder()));
        // A separate entry from PreviewAttachActivity; if one of these classes extended the other,
        // getPresenterBinders for the subclass would return both binders, the subclass's first.
        sPresenterBinders.put(ru.ralvoza.space.activities.publications.preview.PreviewAttachAtonxActivity.class, Collections.<Object>singletonList(new ru.ralvoza.space.activities.publications.preview.PreviewAttachAtonxActivity$$PresentersBinder()));
        sPresenterBinders.put(ru.ralvoza.space.activities.quotations.details.activity.BondsDetailsActivity.class, Collections.<Object>singletonList(new ru.ralvoza.space.activities.quotations.details.activity.BondsDetailsActivity$$PresentersBinder()));
        sPresenterBinders.put(ru.ralvoza.space.activities.quotations.details.activity.EquityDetailsActivity.class, Collections.<Object>singletonList(new ru.ralvoza.space.activities.quotations.details.activity.EquityDetailsActivity$$PresentersBinder()));
        sPresenterBinders.put(ru.ralvoza.space.activities.saveAgent.SaveAgentActivity.class, Collections.<Object>singletonList(new ru.ralvoza.space.activities.saveAgent.SaveAgentActivity$$PresentersBinder()));
        sPresenterBinders.put(ru.ralvoza.space.activities.stories.AllStoriesListActivity.class, Collections.<Object>singletonList(new ru.ralvoza.space.activities.stories.AllStoriesListActivity$$PresentersBinder()));

        // Every caller asking for the same strategy class receives this one object.
        sStrategies.put(AddToEndSingleStrategy.class, new AddToEndSingleStrategy());
        sStrategies.put(AddToEndStrategy.class, new AddToEndStrategy());
        sStrategies.put(OneExecutionStateStrategy.class, new OneExecutionStateStrategy());
        sStrategies.put(SingleStateStrategy.class, new SingleStateStrategy());
        sStrategies.put(SkipStrategy.class, new SkipStrategy());
    }

    /**
     * Private so the class is never instantiated; only its static members are used.
     */
    private MoxyReflector() {
    }

    /** A new view state for the presenter class, or null when it has none. */
    public static Object getViewState(Class<?> presenterClass) {
        // Exact-class lookup; the map has no null key, so a null argument also gives a null
        // provider.
        ViewStateProvider provider = sViewStateProviders.get(presenterClass);
        // A missing provider gives null rather than an exception; otherwise the provider is asked
        // again on every call.
        return provider == null ? null : provider.getViewState();
    }

    /** The binders of the class and of its superclasses, the class's own first. */
    public static List<Object> getPresenterBinders(Class<?> delegated) {
        // A new list per call, so callers may modify it without touching the registry.
        List<Object> binders = new ArrayList<>();
        // Walks from the given class up the superclass chain, stopping at Object or at null, which
        // getSuperclass returns for interfaces and primitives. Example: for C extends B extends A,
        // the result holds C's binder, then B's, then A's. Classes without an entry add nothing,
        // so an unregistered class or a null argument gives an empty list, never null.
        for (Class<?> c = delegated; c != null && c != Object.class; c = c.getSuperclass()) {
            List<Object> own = sPresenterBinders.get(c);
            if (own != null) {
                binders.addAll(own);
            }
        }
        return binders;
    }

    /**
     * Returns the shared instance registered for the class, or null for a strategy class not
     * listed in the static block.
     */
    public static Object getStrategy(Class<?> strategyClass) {
        return sStrategies.get(strategyClass);
    }
}
