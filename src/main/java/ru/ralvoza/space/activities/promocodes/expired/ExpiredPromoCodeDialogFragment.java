/*
 * Shows a dialog saying a promo code has expired. It inflates its layout and looks up its views.
 * The close icon and the OK button dismiss the dialog, and the tariff button opens the tariff URL
 * from cached system parameters in whatever app handles that link.
 */
package ru.ralvoza.space.activities.promocodes.expired;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.ralvoza.space.R;
import ru.ralvoza.space.repositories.RepositoryManager;
import ru.ralvoza.space.ui.CustomDialogFragment;

public class ExpiredPromoCodeDialogFragment extends CustomDialogFragment {
    TextView titleTextView;
    TextView descriptionTextView;
    ImageView closeImageButton;
    Button okButton;
    Button showTariffButton;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment attaches the returned view itself.
        return inflater.inflate(R.layout.atonx_dialog_promocode_expired, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views must be bound before listeners are set, since initEventsHandling dereferences the
        // fields that bindViews fills.
        bindViews(view);
        initEventsHandling();
    }

    private void initEventsHandling() {
        closeImageButton.setOnClickListener(v -> dismiss());
        okButton.setOnClickListener(v -> dismiss());
        // The tariff URL is read on each tap, not when the dialog is built.
        showTariffButton.setOnClickListener(v -> openLink(RepositoryManager.getSystemParametersRepository().getCachedSystemParameters().getTariffUrl()));
    }

    private void openLink(String link) {
        // A null or empty URL makes the tap do nothing and leaves the dialog open.
        if (TextUtils.isEmpty(link)) return;
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(link));
        startActivity(i);
    }

    private void bindViews(View view) {
        titleTextView = view.findViewById(R.id.expiredPromoCodeDialogTitle);
        descriptionTextView = view.findViewById(R.id.expiredPromoCodeDialogDescription);
        closeImageButton = view.findViewById(R.id.closeButton);
        okButton = view.findViewById(R.id.okButton);
        showTariffButton = view.findViewById(R.id.showTariffButton);
    }
}
