/*
 * Keeps one Cursor, watches it through dataSetObserver, and turns cursor notifications and cursor
 * swaps into notifyDataSetChanged calls. dataValid gates every read: while false the item count is
 * 0, ids are NO_ID and binding throws. rowIdColumn caches the index of the id column, or -1, and
 * is recomputed on every swap.
 */
package ru.ralvoza.space.activities.camera.adapters;

import android.content.Context;
import android.database.Cursor;
import android.database.DataSetObserver;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView adapter over a Cursor: one row per cursor row, bound through
 * onBindViewHolder(holder, cursor) with the cursor moved to the row. Stable ids come from the
 * "_id" column when present.
 */
public abstract class CursorRecyclerViewAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    private Cursor cursor;
    private boolean dataValid;
    private int rowIdColumn;
    /**
     * onChanged follows a refresh of the cursor and onInvalidated a deactivate or close; either
     * way the whole list is rebound, since a cursor reports no per-row changes.
     */
    private final DataSetObserver dataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            dataValid = true;
            notifyDataSetChanged();
        }

        @Override
        public void onInvalidated() {
            dataValid = false;
            notifyDataSetChanged();
        }
    };

    public CursorRecyclerViewAdapter(Context context, Cursor cursor) {
        this.cursor = cursor;
        dataValid = cursor != null;
        // getColumnIndex returns -1 when the column is missing, which getItemId treats as having
        // no stable id.
        rowIdColumn = dataValid ? cursor.getColumnIndex("_id") : -1;
        if (cursor != null) {
            cursor.registerDataSetObserver(dataSetObserver);
        }
    }

    public Cursor getCursor() {
        return cursor;
    }

    @Override
    public int getItemCount() {
        return dataValid && cursor != null ? cursor.getCount() : 0;
    }

    @Override
    public long getItemId(int position) {
        // moveToPosition returns false for a position outside 0..count-1, so such a position gives
        // NO_ID instead of an exception.
        if (dataValid && cursor != null && rowIdColumn >= 0 && cursor.moveToPosition(position)) {
            return cursor.getLong(rowIdColumn);
        }
        return RecyclerView.NO_ID;
    }

    public abstract void onBindViewHolder(VH viewHolder, Cursor cursor);

    @Override
    public void onBindViewHolder(VH viewHolder, int position) {
        if (!dataValid) {
            throw new IllegalStateException("this should only be called when the cursor is valid");
        }
        if (!cursor.moveToPosition(position)) {
            throw new IllegalStateException("couldn't move cursor to position " + position);
        }
        onBindViewHolder(viewHolder, cursor);
    }

    /**
     * Replaces the cursor and closes the old one.
     */
    public void changeCursor(Cursor newCursor) {
        Cursor old = swapCursor(newCursor);
        if (old != null) {
            old.close();
        }
    }

    /**
     * Replaces the cursor and returns the old one, not closed (null when unchanged).
     */
    public Cursor swapCursor(Cursor newCursor) {
        // Passing the current cursor again changes nothing and returns null, so changeCursor never
        // closes the cursor still in use.
        if (newCursor == cursor) {
            return null;
        }
        Cursor oldCursor = cursor;
        if (oldCursor != null) {
            // Unregistered before it is returned, so the old cursor's later changes or close no
            // longer reach this adapter.
            oldCursor.unregisterDataSetObserver(dataSetObserver);
        }
        cursor = newCursor;
        if (cursor != null) {
            cursor.registerDataSetObserver(dataSetObserver);
            rowIdColumn = cursor.getColumnIndex("_id");
            dataValid = true;
        } else {
            rowIdColumn = -1;
            dataValid = false;
        }
        notifyDataSetChanged();
        return oldCursor;
    }
}
