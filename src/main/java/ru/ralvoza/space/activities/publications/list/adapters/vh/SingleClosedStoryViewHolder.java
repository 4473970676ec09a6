/*
 * Extends SingleStoryViewHolder with a second title part and a yellow background frame. Both are
 * looked up in the constructor after the superclass constructor runs.
 */
package ru.ralvoza.space.activities.publications.list.adapters.vh;

import android.view.View;
import android.widget.TextView;

import ru.ralvoza.space.R;

public class SingleClosedStoryViewHolder extends SingleStoryViewHolder {
    private TextView titlePartTwoTv;
    private View yellowBackgroundFrame;

    /**
     * The setters can later swap either view, and the getters return whichever view was set last.
     */
    public SingleClosedStoryViewHolder(View itemView) {
        super(itemView);
        titlePartTwoTv = itemView.findViewById(R.id.title_part_two);
        yellowBackgroundFrame = itemView.findViewById(R.id.yellow_background_frame);
    }

    public TextView getTitlePartTwoTv() {
        return titlePartTwoTv;
    }

    public void setTitlePartTwoTv(TextView titlePartTwoTv) {
        this.titlePartTwoTv = titlePartTwoTv;
    }

    public View getYellowBackgroundFrame() {
        return yellowBackgroundFrame;
    }

    public void setYellowBackgroundFrame(View yellowBackgroundFrame) {
        this.yellowBackgroundFrame = yellowBackgroundFrame;
    }
}
