/*
 * Builds the content of a choice popup. The constructor turns a string-array resource into a
 * ChoiceAdapter, marks the current choice, and wraps both in an inflated ListView whose row clicks
 * go to the caller's listener. Only contentView is prepared here; popupWindow starts out null.
 */
package com.sellelia.common.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sellelia.applock.R;

/**
 * Drop-down list of an AppLockPreference: the choices of a string array, with the chosen one
 * highlighted. AppLockPreference creates the PopupWindow on first show.
 */
public class SpinnerPopup {

    final ChoiceAdapter adapter;
    final View contentView;
    PopupWindow popupWindow;

    public SpinnerPopup(Context context, int arrayResId, int selectedPosition,
                        AdapterView.OnItemClickListener listener) {
        adapter = new ChoiceAdapter(context.getResources().getStringArray(arrayResId));
        adapter.selectedPosition = selectedPosition;
        // Inflated with a null parent, so layout attributes on the layout's root element are not
        // applied.
        ListView list = (ListView) LayoutInflater.from(context).inflate(R.layout.al_spinner_popup, null);
        list.setAdapter(adapter);
        list.setOnItemClickListener(listener);
        contentView = list;
    }

    /** The choices; the row at selectedPosition is shown activated. */
    static final class ChoiceAdapter extends BaseAdapter {
        private final String[] items;
        /**
         * Read on each getView, so a new value shows only once the list rebinds, for example after
         * notifyDataSetChanged. A value outside 0 to count-1 highlights no row.
         */
        int selectedPosition;

        ChoiceAdapter(String[] items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.length;
        }

        @Override
        public Object getItem(int position) {
            return items[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows keep their old state, so activated is set on every bind to clear a
            // stale highlight.
            TextView view = (TextView) convertView;
            if (view == null) {
                view = (TextView) LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.al_spinner_item, parent, false);
            }
            view.setText(items[position]);
            view.setActivated(position == selectedPosition);
            return view;
        }
    }
}
