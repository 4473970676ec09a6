/*
 * Contract for tracking which showcase products are flagged new: lookups by id or list, updates
 * from list or single responses, a change-broadcast action, and clearing.
 */
package ru.ralvoza.space.activities.showcase.state;

import java.util.List;

import ru.ralvoza.space.network.responses.IdeaResponse;
import ru.ralvoza.space.network.responses.IdeasListResponse;

public interface IShowcaseStateService {
    boolean isProductNew(String id);
    boolean hasNewProduct(List<String> ids);
    void updateProductsState(IdeasListResponse response);
    void updateProductState(IdeaResponse response);
    String getUpdateNewServiceAction();
    void clearCache();
}
