/*
 * Base for ListView adapters backed by a List: count and items come from the list, the position
 * doubles as the id, and subclasses write getView with the shared inflater.
 */
package cn.fennoto.lanci.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class MyAdapter<T> extends BaseAdapter {
    protected Context context;
    protected List<T> list;
    protected LayoutInflater inflater;

    public MyAdapter(Context context, List<T> list) {
        this.context = context;
        // The list is kept by reference, so the owner's changes show after notifyDataSetChanged.
        this.list = list;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
