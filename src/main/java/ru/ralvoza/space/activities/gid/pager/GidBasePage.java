/*
 * Base fragment for a guide page. It inflates the layout whose id comes from its arguments and
 * keeps a reference to the activity's content_holder view, which subclasses use as their animation
 * surface. Subclasses define how a page starts and stops its animation.
 */
package ru.ralvoza.space.activities.gid.pager;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import ru.ralvoza.space.R;

import rx.functions.Action0;

public abstract class GidBasePage extends Fragment {

    protected static final String LAYOUT_ID = "LAYOUT_ID";
    protected int layoutId;
    protected ViewGroup activityRoot;

    public abstract void startAnimation(Action0 onAnimationEnd);

    public abstract void stopAnimation();

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments must already be set, as the newInstance factories do, because getArguments()
        // is null otherwise and this line would throw.
        layoutId = getArguments().getInt(LAYOUT_ID);
    }

    @Override public void onAttach(Context context) {
        super.onAttach(context);
        // The activity views may not exist yet at attach time, so this can be null, and
        // onActivityCreated looks it up again.
        activityRoot = getActivity().findViewById(R.id.content_holder);
    }

    @Override public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activityRoot = getActivity().findViewById(R.id.content_holder);
    }

    @Nullable @Override public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                                                 @Nullable Bundle savedInstanceState) {
        // Inflating with a null parent means the layout's root layout params are ignored, and the
        // pager attaches the view itself.
        return inflater.inflate(layoutId, null);
    }
}
