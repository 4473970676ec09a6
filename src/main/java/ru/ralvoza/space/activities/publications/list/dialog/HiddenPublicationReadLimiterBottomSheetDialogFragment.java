/*
 * Extends the hidden-publication bottom sheet for a read-limited post. It logs a TapHiddenPost
 * analytics event with the parent publication id, then shows either a tariff description alone or
 * a title with a prefix plus the tariff. Its redeclared title and text fields shadow the parent's,
 * and its binder fills both sets with the same views. Its onCreateView replaces the parent's, so
 * the parent's initUI never runs. super.initEvents still wires the parent's buttons to the link
 * and phone read in the parent's onCreate.
 */
package ru.ralvoza.space.activities.publications.list.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import ru.ralvoza.space.R;
import ru.ralvoza.space.utilities.trackers.MixpanelEventProducer;
import ru.ralvoza.space.utilities.trackers.TrackerUtils;

public class HiddenPublicationReadLimiterBottomSheetDialogFragment extends HiddenPublicationBottomSheetDialogFragment {

    @BindView(R.id.popup_title)
    TextView title;

    @BindView(R.id.text_info)
    TextView firstPartInfo;
    @BindView(R.id.text_info_2)
    TextView secondPartInfo;

    /**
     * Filled in onCreate. transitionUrl holds the same qualUrl the parent's tariff button opens,
     * tariff holds the readLimiterTariff argument, and tariffDescription holds the parent's tariff
     * argument.
     */
    private String transitionUrl;
    private String tariff;
    private String tariffDescription;
    private Integer parentPublicationId;

    public HiddenPublicationReadLimiterBottomSheetDialogFragment() {
    }

    private HiddenPublicationReadLimiterBottomSheetDialogFragment(Integer parentPublicationId,
                                                                  String supportPhone,
                                                                  String qualUrl,
                                                                  String tariff,
                                                                  String tariffDescription) {
        // The description is passed as the parent's tariff, so it is stored under the tariff key,
        // and the real tariff goes under readLimiterTariff. For example, tariff Pro with
        // description D gives tariff=D and readLimiterTariff=Pro. getArguments here returns the
        // bundle the super constructor just set.
        super(supportPhone, qualUrl, tariffDescription);
        getArguments().putSerializable("parentPublicationId", parentPublicationId);
        getArguments().putString("readLimiterTariff", tariff);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after the parent's onCreate, which has already copied supportPhone, qualUrl and the
        // tariff-key value into the parent's private fields used by initEvents.
        this.parentPublicationId = (Integer) getArguments().getSerializable("parentPublicationId");
        this.transitionUrl = getArguments().getString("qualUrl");
        this.tariff = getArguments().getString("readLimiterTariff");
        this.tariffDescription = getArguments().getString("tariff");
    }

    public static HiddenPublicationReadLimiterBottomSheetDialogFragment newInstance(Integer parentPublicationId,
                                                                                    String supportPhone,
                                                                                    String qualUrl,
                                                                                    String tariff,
                                                                                    String tariffDescription) {
        return new HiddenPublicationReadLimiterBottomSheetDialogFragment(parentPublicationId,
                supportPhone,
                qualUrl,
                tariff,
                tariffDescription);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding fills this class's fields and the parent's. initUI here is this class's private
        // method, not the parent's.
        View view = inflater.inflate(R.layout.atonx_hidden_publication_dialog, container, false);
        ButterKnife.bind(this, view);
        initUI();
        super.initEvents();
        return view;
    }

    private void initUI() {
        trackTapHiddenPostEvent();

        // A non-empty description takes priority: the title and second text are hidden, and the
        // first text shows the description alone. Otherwise the hidden-post title appears and the
        // first text is the prefix plus the tariff, with a null tariff turned into an empty string
        // so the text null is never appended.
        if (!TextUtils.isEmpty(tariffDescription)) {
            secondPartInfo.setVisibility(View.GONE);
            title.setVisibility(View.GONE);
            firstPartInfo.setText(tariffDescription);
        } else {
            title.setVisibility(View.VISIBLE);
            title.setText(getContext().getResources().getString(R.string.atonx_hidden_post_title));

            if (tariff == null) {
                tariff = "";
            }
            String info = getContext().getResources().getString(R.string.atonx_hidden_post_text_part) + tariff;
            firstPartInfo.setVisibility(View.VISIBLE);
            firstPartInfo.setText(info);

            secondPartInfo.setVisibility(View.VISIBLE);
        }

        // The button is enabled only for a non-empty link; its parent-wired handler opens the same
        // qualUrl.
        tariffButton.setEnabled(!TextUtils.isEmpty(transitionUrl));
    }

    private void trackTapHiddenPostEvent() {
        // Fires each time the view is created, because initUI calls it first. parentPublicationId
        // comes from the arguments and can be null.
        MixpanelEventProducer mixpanelEventProducer = TrackerUtils.getMixpanelEventProducer();
        mixpanelEventProducer.trackMap("TapHiddenPost",
                mixpanelEventProducer.preparePostProperties(parentPublicationId));
    }

}
