/*
 * Holds an expandable group row's title and arrow, and turns taps on the row into an
 * OnGroupClickListener call followed by an arrow rotation. ButterKnife fills both view fields in
 * the constructor before the click handler is installed, and the adapter supplies the listener
 * later. expand() and collapse() set the arrow angle at once, while the animate variants turn it
 * over 300 ms.
 */
package ru.ralvoza.space.activities.portfolio.extended.main.adapter.vh;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import ru.ralvoza.space.R;
import ru.ralvoza.space.ui.recyclerview.expandable.listeners.OnGroupClickListener;

public class PortfolioGroupViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.expand_arrow)
    ImageView arrowIcon;
    @BindView(R.id.item_title)
    TextView itemTitle;
    private OnGroupClickListener onGroupClickListener;

    public PortfolioGroupViewHolder(View view) {
        super(view);
        ButterKnife.bind(this, view);
        // With no listener set, a tap does nothing. Otherwise the listener's boolean picks the
        // animation: true turns the arrow from 180 to 360 degrees, and false from 360 to 180.
        view.setOnClickListener(v -> {
            if (onGroupClickListener == null) {
                return;
            }
            if (onGroupClickListener.onGroupClick(getAdapterPosition())) {
                animateCollapse();
            } else {
                animateExpand();
            }
        });
    }

    public void expand() {
        arrowIcon.setRotation(0);
        arrowIcon.setRotation(180);
    }

    public void collapse() {
        arrowIcon.setRotation(0);
        arrowIcon.setRotation(360);
    }

    public void animateExpand() {
        // Resets the static rotation because it adds to the animation's angles; after expand() has
        // left 180, this turn would otherwise be drawn as 540 to 360.
        arrowIcon.setRotation(0);
        RotateAnimation animation = new RotateAnimation(360, 180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(300);
        animation.setFillAfter(true);
        arrowIcon.setAnimation(animation);
        arrowIcon.animate();
    }

    public void animateCollapse() {
        arrowIcon.setRotation(0);
        RotateAnimation animation = new RotateAnimation(180, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(300);
        animation.setFillAfter(true);
        arrowIcon.setAnimation(animation);
        arrowIcon.animate();
    }

    public TextView getItemTitle() {
        return itemTitle;
    }

    public ImageView getArrowIcon() {
        return arrowIcon;
    }

    public void setOnGroupClickListener(OnGroupClickListener onGroupClickListener) {
        this.onGroupClickListener = onGroupClickListener;
    }
}
