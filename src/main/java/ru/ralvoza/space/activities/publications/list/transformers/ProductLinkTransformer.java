/*
 * Converts network product links into product view items that each carry the parent publication's
 * id, keeping the input order.
 */
package ru.ralvoza.space.activities.publications.list.transformers;

import java.util.ArrayList;
import java.util.List;

import ru.ralvoza.space.activities.publications.list.model.ProductItemView;
import ru.ralvoza.space.activities.publications.list.model.PublicationViewItem;
import ru.ralvoza.space.network.responses.ProductLink;

public class ProductLinkTransformer {

    /**
     * Builds one view item per link in list order. A null entry yields a null element rather than
     * being skipped, and a null list throws NullPointerException when the loop starts.
     */
    public static List<ProductItemView> transform(List<ProductLink> productLink, PublicationViewItem parent) {
        List<ProductItemView> result = new ArrayList<>();
        for (ProductLink product : productLink) {
            result.add(transform(product, parent));
        }
        return result;
    }

    private static ProductItemView transform(ProductLink productLink, PublicationViewItem parent) {
        // Null links map to null, so callers of the list overload must allow null elements.
        if (productLink == null) return null;
        ProductItemView result = new ProductItemView();

        result.setName(productLink.name);
        result.setProductType(productLink.type);
        result.setCategory(productLink.category);
        result.setParentPublicationId(parent.getId());
        result.setParentPublicationId(parent.getId());
        result.setProductId(productLink.productId);

        return result;
    }
}
