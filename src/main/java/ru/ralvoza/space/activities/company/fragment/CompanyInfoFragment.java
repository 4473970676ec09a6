/*
 * Shows a company description in a TextView whose links respond to taps. The description can
 * arrive before or after the view is inflated. Both onCreateView and setCompanyDescription
 * therefore call drawContent, which renders only once the view has been bound.
 */
package ru.ralvoza.space.activities.company.fragment;

import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import ru.ralvoza.space.R;
import ru.ralvoza.space.utilities.AtonTextUtils;

public class CompanyInfoFragment extends Fragment {

    private CharSequence companyDescription;

    @BindView(R.id.company_description)
    TextView companyDescriptionView;

    private View rootView;


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment's container attaches the returned
        // view itself.
        rootView = inflater.inflate(R.layout.fragment_company_info, container, false);
        // Binding fills companyDescriptionView, so drawContent below can render text that was set
        // before the view existed.
        ButterKnife.bind(this, rootView);

        drawContent();

        return rootView;
    }

    public void setCompanyDescription(CharSequence companyDescription) {
        this.companyDescription = AtonTextUtils.fixLinkClickabeleEnd(companyDescription);
        drawContent();
    }

    private void drawContent() {
        // The view is null until onCreateView binds it; text stored earlier is applied when
        // onCreateView calls this method.
        if (companyDescriptionView != null) {
            // LinkMovementMethod lets link spans in the text react to taps instead of being drawn
            // as inert text.
            companyDescriptionView.setMovementMethod(LinkMovementMethod.getInstance());
            companyDescriptionView.setText(companyDescription);
        }

    }
}
