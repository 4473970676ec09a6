/*
 * Shows a bottom sheet about a hidden publication, with buttons to close it, open a tariff link or
 * call support. onCreate copies the arguments into fields. onCreateView then inflates the layout,
 * binds views through ButterKnife, fills text in initUI and wires clicks in initEvents. onResume
 * widens the window and onCreateDialog expands the sheet when it is shown. The read-limiter
 * subclass reuses the argument keys, initEvents and the bound buttons, and supplies its own text
 * setup.
 */
package ru.ralvoza.space.activities.publications.list.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import ru.ralvoza.space.R;
import ru.ralvoza.space.utilities.IntentProcessor;
import ru.ralvoza.space.utilities.click.SingleTapClickListener;

/**
 * Bottom sheet shown for a hidden publication, using the write-limiter title. Phone, link and
 * tariff arrive through the constructor and are kept in the arguments, so that the system can
 * recreate the sheet.
 */
public class HiddenPublicationBottomSheetDialogFragment extends BottomSheetDialogFragment {

    @BindView(R.id.exit_cross_holder)
    ViewGroup exitCross;
    @BindView(R.id.popup_title)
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

    private boolean isReadLimiter;
    /**
     * Filled from the arguments in onCreate and read by initUI and the click handlers. initUI may
     * replace a null tariff with an empty string.
     */
    private String supportPhone;
    private String qualUrl;
    private String tariff;

    public HiddenPublicationBottomSheetDialogFragment() {
    }

    /**
     * The read-limiter subclass reads qualUrl and tariff back by these key names, so renaming a
     * key breaks both classes.
     */
    protected HiddenPublicationBottomSheetDialogFragment(String supportPhone, String qualUrl, String tariff) {
        Bundle args = new Bundle();
        args.putString("supportPhone", supportPhone);
        args.putString("qualUrl", qualUrl);
        args.putString("tariff", tariff);
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Expects an arguments bundle, set by the argument constructor or restored by the
        // framework. A missing key yields a null field.
        this.supportPhone = getArguments().getString("supportPhone");
        this.qualUrl = getArguments().getString("qualUrl");
        this.tariff = getArguments().getString("tariff");
    }

    public static HiddenPublicationBottomSheetDialogFragment newInstance(String supportPhone, String qualUrl, String tariff) {
        return new HiddenPublicationBottomSheetDialogFragment(supportPhone, qualUrl, tariff);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views must be bound before initUI and initEvents run, because both dereference the
        // annotated fields.
        View view = inflater.inflate(R.layout.atonx_hidden_publication_dialog, container, false);
        ButterKnife.bind(this, view);
        initUI();
        initEvents();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Returns early when there is no window, which leaves the default size. Otherwise the
        // width becomes 95% of the screen's pixel width, truncated by the int cast: 1080 pixels
        // gives 1026.
        Window window = getDialog().getWindow();
        if (window == null) {
            return;
        }

        WindowManager.LayoutParams layoutParams = window.getAttributes();

        layoutParams.width = (int) (getResources().getDisplayMetrics().widthPixels * 0.95);

        window.setAttributes(layoutParams);
    }

    private void initUI() {
        // A null tariff becomes an empty string before concatenation, because Java string
        // concatenation would otherwise append the text null.
        title.setText(getContext().getResources().getString(R.string.atonx_write_limiter_dialog_title));
        if (this.tariff == null) {
            this.tariff = "";
        }
        String info = getContext().getResources().getString(R.string.atonx_write_limiter_text_part) + this.tariff;
        firstPartInfo.setVisibility(View.VISIBLE);
        firstPartInfo.setText(info);

        // Disabled when qualUrl is null or empty; openLink repeats the same check.
        tariffButton.setEnabled(!TextUtils.isEmpty(qualUrl));
    }

    /**
     * Protected so the subclass can call it from its own onCreateView. Every handler dismisses
     * first. The tariff handler then opens qualUrl, and the call-center handler passes
     * supportPhone, as read in onCreate, to IntentProcessor.
     */
    protected void initEvents() {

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
     * Ignores a null or empty URL. Otherwise it starts an ACTION_VIEW intent carrying the parsed
     * URI, and the system picks the app that opens it.
     */
    private void openLink(final String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent goToBrowserIntent = new Intent(Intent.ACTION_VIEW);
        goToBrowserIntent.setData(Uri.parse(url));
        startActivity(goToBrowserIntent);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);

        // Runs on each show. It finds the sheet container by the material library's
        // design_bottom_sheet id and forces STATE_EXPANDED, so the whole sheet appears instead of
        // its collapsed peek height.
        dialog.setOnShowListener(dialogInterface -> {
            BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) dialogInterface;
            FrameLayout bottomSheet = bottomSheetDialog.findViewById(R.id.design_bottom_sheet);
            BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
        });
        return dialog;
    }

}
