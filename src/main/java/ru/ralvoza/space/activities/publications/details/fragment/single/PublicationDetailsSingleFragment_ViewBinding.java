/*
 * Binds this fragment's four views by id, after the base binding has bound the inherited ones, and
 * clears them again on unbind. findRequiredViewAsType throws if a view is missing or has another
 * type, so the layout must contain all four ids.
 */
package ru.ralvoza.space.activities.publications.details.fragment.single;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.lovejjfg.powerrefresh.PowerRefreshLayout;

import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.publications.details.fragment.base.PublicationDetailsFragment_ViewBinding;

public class PublicationDetailsSingleFragment_ViewBinding extends PublicationDetailsFragment_ViewBinding {
    private PublicationDetailsSingleFragment target;

    public PublicationDetailsSingleFragment_ViewBinding(PublicationDetailsSingleFragment target, View source) {
        super(target, source);

        // Kept so that unbind knows which fragment to clear.
        this.target = target;

        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", PowerRefreshLayout.class);

        target.holderPublicationNotFound = Utils.findRequiredViewAsType(source, R.id.holder_publication_not_found, "field 'holderPublicationNotFound'", ViewGroup.class);

        target.publicationNotFoundImage = Utils.findRequiredViewAsType(source, R.id.publication_not_found_image, "field 'publicationNotFoundImage'", ImageView.class);

        target.publicationNotFoundText = Utils.findRequiredViewAsType(source, R.id.publication_not_found_text, "field 'publicationNotFoundText'", TextView.class);
    }

    @Override
    public void unbind() {
        PublicationDetailsSingleFragment target = this.target;

        // A second unbind throws instead of clearing the fields twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Clearing the target first makes any later unbind hit the check above; this class's
        // fields are nulled before the base class clears its own.
        this.target = null;

        target.refreshLayout = null;
        target.holderPublicationNotFound = null;
        target.publicationNotFoundImage = null;
        target.publicationNotFoundText = null;

        super.unbind();
    }
}
