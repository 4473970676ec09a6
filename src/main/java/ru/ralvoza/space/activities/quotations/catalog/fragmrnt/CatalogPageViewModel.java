/*
 * Mutable state of one catalog page that the presenter writes and the view reads: page state,
 * loading and search panel flags, loaded quotations, and any current error with its retry action.
 */
package ru.ralvoza.space.activities.quotations.catalog.fragmrnt;

import java.util.ArrayList;
import java.util.List;

import ru.ralvoza.space.database.entitiy.QuotationEntity;

import rx.functions.Action0;

public class CatalogPageViewModel {
    public enum PageState {
        EMPTY,
        EMPTY_SEARCH,
        NORMAL
    }

    public enum ErrorType {
        NETWORK,
        UNKNOWN
    }

    public PageState pageState = PageState.NORMAL;
    public boolean isLoading = false;
    public boolean isSearchPanelVisible;

    public List<QuotationEntity> dataItems = new ArrayList<>();
    public ErrorType presentError = null;
    public Action0 onErrorClick = null;
}
