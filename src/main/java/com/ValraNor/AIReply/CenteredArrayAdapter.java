package com.ValraNor.AIReply;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * An ArrayAdapter whose item and drop-down views show their text centred. The layouts given to it
 * are a single TextView (R.layout.spinner_item).
 */
public class CenteredArrayAdapter<T> extends ArrayAdapter<T> {

    public CenteredArrayAdapter(Context context, int resource, List<T> objects) {
        super(context, resource, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return centered(super.getView(position, convertView, parent));
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return centered(super.getDropDownView(position, convertView, parent));
    }

    private View centered(View view) {
        ((TextView) view).setGravity(Gravity.CENTER);
        return view;
    }
}
