/*
 * Supplies spinner rows from a list of text values, each shown in portfolio_spinner_item in a
 * fixed dark blue color. Row views are reused, and their TextView is cached in a ViewHolder tag.
 */
package ru.ralvoza.space.activities.portfolio.simple.details.currency.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import ru.ralvoza.space.R;

public class PortfolioSpinnerAdapter extends BaseAdapter {

    private Context context;
    private List<CharSequence> items;

    /**
     * Keeps the given list itself rather than a copy, and does not notify observers.
     */
    public void setItems(List<CharSequence> items) {
        this.items = items;
    }

    public PortfolioSpinnerAdapter(Context context, List<CharSequence> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public CharSequence getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            LayoutInflater layoutInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated without a parent, so inflate applies no layout params from the row's root.
            view = layoutInflater.inflate(R.layout.portfolio_spinner_item, null);
        }

        // A reused view already carries its ViewHolder, so findViewById runs only once per view.
        ViewHolder viewHolder = (ViewHolder) view.getTag();
        if (viewHolder == null) {
            viewHolder = new ViewHolder();
            viewHolder.value = (TextView) view.findViewById(R.id.text1);
            view.setTag(viewHolder);
        }

        CharSequence item = getItem(position);
        viewHolder.value.setText(item);
        viewHolder.value.setTextColor(context.getResources().getColor(R.color.dark_blue90));
        return view;
    }


    public class ViewHolder {
        public TextView value;
    }

}
