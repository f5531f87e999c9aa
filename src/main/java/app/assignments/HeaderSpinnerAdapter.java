/*
 * Wraps another spinner adapter and puts an extra row at position 0 ahead of its items, so the
 * spinner can show a prompt before any choice is made. Each position from 1 up maps to the wrapped
 * position minus one. Position 0 gets its own closed view, a blank drop-down view, a null item and
 * id -1, and it is reported as disabled. Observer registration and the stable-id and empty checks
 * pass straight through to the wrapped adapter.
 */
package app.assignments;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.SpinnerAdapter;

import com.jalrarix.platforms.R;

public class HeaderSpinnerAdapter implements SpinnerAdapter, ListAdapter {

    public SpinnerAdapter wrappedAdapter;
    public LayoutInflater inflater;
    public Context context;

    public HeaderSpinnerAdapter(SpinnerAdapter orig, int headerLayoutId,Context context) {
        this.wrappedAdapter = orig;
        this.context=context;
        inflater=LayoutInflater.from(context);
    }
    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        wrappedAdapter.registerDataSetObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        wrappedAdapter.unregisterDataSetObserver(observer);
    }

    @Override
    public int getCount() {
        int count=wrappedAdapter.getCount();
        // An empty wrapped adapter yields 0 rather than 1, so no lone header row appears; 3
        // wrapped items give 4.
        return (count == 0) ? 0 : count + 1;
    }

    @Override
    public Object getItem(int position) {
        return (position == 0) ? null : wrappedAdapter.getItem(position - 1);
    }

    @Override
    public long getItemId(int position) {
        // The header gives 0 - 1 = -1 as its id, and position 3 returns the wrapped id at 2.
        return (position >= 1) ? wrappedAdapter.getItemId(position - 1) : position - 1;
    }

    @Override
    public boolean hasStableIds() {
        return wrappedAdapter.hasStableIds();
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        if (position == 0) {
            return inflater.inflate(R.layout.simple_spinner_item,parent,false);
        }else{
            // A null convertView is handed on, so the wrapped adapter is never offered the
            // header's view for reuse.
            return wrappedAdapter.getView(position - 1, null, parent);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The header and the wrapped rows share one view type and one recycling pool.
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public boolean isEmpty() {
        return wrappedAdapter.isEmpty();
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        if (position == 0) {
            return new View(context);
        } else {
            return wrappedAdapter.getDropDownView(position - 1, null, parent);
        }
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        // Together with areAllItemsEnabled returning false, this keeps the header row from being
        // picked in the drop-down.
        return (position != 0);
    }
}
