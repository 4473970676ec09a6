/*
 * Shows the hidden-publication notice as a plain dialog instead of a bottom sheet, using the same
 * layout and buttons. The constructor stores phone, link and tariff as fragment arguments, and
 * onCreate copies them into fields. onCreateView binds views, sets the text and wires clicks, and
 * onResume sets the window width.
 */
package ru.ralvoza.space.activities.publications.list.dialog;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import ru.ralvoza.space.R;
import ru.ralvoza.space.utilities.IntentProcessor;
import ru.ralvoza.space.utilities.click.SingleTapClickListener;

public class HiddenPublicationDialogFragment extends DialogFragment {

    @BindView(R.id.exit_cross_holder)
    ViewGroup exitCross;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.text_info)
    TextView firstPartInfo;
    @BindView(R.id.text_info_2)
    TextView secondPartInfo;
    @BindView(R.id.ok_btn)
    TextView okButton;
    @BindView(R.id.show_tariff_btn)
    TextView tariffButton;
    @BindView(R.id.call_center_btn)
    TextView callCenterButton;

    private String supportPhone;
    private String qualUrl;
    private String tariff;

    public HiddenPublicationDialogFragment() {
    }

    /**
     * The keys match the bottom-sheet fragment's keys. Keeping the values in the arguments bundle
     * lets the framework rebuild the fragment through the empty constructor with the same values.
     */
    public HiddenPublicationDialogFragment(String supportPhone, String qualUrl, String tariff) {
        Bundle args = new Bundle();
        args.putString("supportPhone", supportPhone);
        args.putString("qualUrl", qualUrl);
        args.putString("tariff", tariff);
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Expects the arguments bundle. A missing key leaves the matching field null, and initUI
        // treats a null tariff as having no tariff.
        this.supportPhone = getArguments().getString("supportPhone");
        this.qualUrl = getArguments().getString("qualUrl");
        this.tariff = getArguments().getString("tariff");
    }

    @Override
    public void onResume() {
        super.onResume();

        // Returns early when there is no window. Otherwise the width is 95% of the screen width,
        // truncated: 720 pixels gives 684.
        Window window = getDialog().getWindow();
        if (window == null) {
            return;
        }

        WindowManager.LayoutParams layoutParams = window.getAttributes();

        layoutParams.width = (int) (getResources().getDisplayMetrics().widthPixels * 0.95);

        window.setAttributes(layoutParams);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ButterKnife.bind must run before initUI and initEvents, because both use the bound
        // views.
        View view = inflater.inflate(R.layout.atonx_hidden_publication_dialog, null);
        ButterKnife.bind(this, view);
        initUI();
        initEvents();
        return view;
    }

    private void initUI() {
        // Unlike the bottom-sheet version, a null or empty tariff hides the first text block
        // instead of showing the prefix alone. Otherwise the block shows the hidden-post prefix
        // followed by the tariff. The title keeps whatever the layout sets.
        if (TextUtils.isEmpty(tariff)) {
            firstPartInfo.setVisibility(View.GONE);
        } else {
            firstPartInfo.setVisibility(View.VISIBLE);
            firstPartInfo.setText(getContext().getResources().getString(R.string.atonx_hidden_post_text_part) + tariff);
        }
    }

    /**
     * Each button dismisses the dialog before its action. Here the tariff button stays enabled for
     * an empty link; openLink then simply returns.
     */
    private void initEvents() {

        okButton.setOnClickListener(new SingleTapClickListener(v -> {
            dismiss();
        }));
        exitCross.setOnClickListener(new SingleTapClickListener(v -> {
            dismiss();
        }));
        tariffButton.setOnClickListener(new SingleTapClickListener(v -> {
            dismiss();
            openLink(qualUrl);
        }));
        callCenterButton.setOnClickListener(new SingleTapClickListener(v -> {
            dismiss();
            IntentProcessor.startCall(callCenterButton.getContext(), supportPhone);
        }));
    }

    /**
     * Ignores a null or empty URL. Otherwise it starts an ACTION_VIEW intent for the parsed URI.
     */
    private void openLink(final String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent goToBrowserIntent = new Intent(Intent.ACTION_VIEW);
        goToBrowserIntent.setData(Uri.parse(url));
        startActivity(goToBrowserIntent);
    }
}
