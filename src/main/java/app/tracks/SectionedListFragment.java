/*
 * Flattens the subclass's sections into one list of index paths and serves it to a RecyclerView
 * built in code. The adapter maps each position back through paths. Header paths get a reserved
 * view type and a plain TextView, while rows get a subclass-made RowHolder. Subclass counts must
 * match what reloadSection last saw until it runs again.
 */
package app.tracks;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.*;
import android.widget.*;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.*;

import com.resortstapped.app.MainActivity;

import java.util.ArrayList;

/** A list screen: each section's header, if any, then its rows; a tap on an enabled row calls tappedAt. */
public abstract class SectionedListFragment extends Fragment
{
	public Bundle args = new Bundle();
	public MainActivity activity;
	public boolean isGrouped;
	public RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;
	public ArrayList<IndexPath> paths = new ArrayList<IndexPath>(); // a header has row -1

	public SectionedListFragment() {
		// setArguments takes this same Bundle, so anything put into args before the fragment is
		// added becomes its arguments.
		setArguments(args);
		setHasOptionsMenu(true);
	}

	public abstract int numberOfSections();
	public abstract int numberOfRowsInSection(int section);
	public abstract void tappedAt(IndexPath ip);
	public abstract RowHolder holderForType(int type);

	public int viewTypeAt(IndexPath ip) {
		return 0;
	}

	public String titleForHeaderInSection(int section) {
		return null;
	}

	@Override public void onAttach(Context context) {
		super.onAttach(context);
		activity = (MainActivity)context;
		args = getArguments(); // restored after recreation
	}

	@Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle inState) {
		RecyclerView list = new RecyclerView(activity);
		list.setLayoutManager(new LinearLayoutManager(activity));
		list.setBackgroundColor(isGrouped ? Color.LTGRAY : Color.WHITE);
		adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
			@Override public int getItemCount() {
				return paths.size();
			}

			@Override public int getItemViewType(int position) {
				IndexPath ip = paths.get(position);
				// Integer.MIN_VALUE marks headers, so viewTypeAt must not return it or a row would
				// be built as a header TextView.
				return (ip.row < 0) ? Integer.MIN_VALUE : viewTypeAt(ip);
			}

			@Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
				return (type == Integer.MIN_VALUE) ? new RecyclerView.ViewHolder(new TextView(activity)) { }
						: holderForType(type);
			}

			@Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
				IndexPath ip = paths.get(position);
				if(ip.row < 0)
					((TextView)holder.itemView).setText(titleForHeaderInSection(ip.section));
				else {
					((RowHolder)holder).indexPath = ip;
					((RowHolder)holder).bind(ip);
				}
			}
		};
		// Fills paths before setAdapter so the list starts with items; adapter is already
		// assigned, so the notify inside also runs.
		reloadSection(0);
		list.setAdapter(adapter);
		return list;
	}

	/**
	 * Ignores section and rebuilds every path: a titled section 0 with 2 rows and an untitled
	 * section 1 with 1 row gives (0,-1), (0,0), (0,1), (1,0).
	 */
	public void reloadSection(int section) {
		paths.clear();
		for(int s = 0; s < numberOfSections(); s++) {
			if(titleForHeaderInSection(s) != null)
				paths.add(new IndexPath(s, -1));
			for(int row = 0; row < numberOfRowsInSection(s); row++)
				paths.add(new IndexPath(s, row));
		}
		if(adapter != null)
			adapter.notifyDataSetChanged();
	}

	public static class IndexPath
	{
		public int section, row;

		public IndexPath(int section, int row) {
			this.section = section;
			this.row = row;
		}
	}

	public abstract class RowHolder extends RecyclerView.ViewHolder
	{
		public ImageView iconView = new ImageView(activity);
		public TextView titleView = new TextView(activity), detailView = new TextView(activity);
		/**
		 * Set on each bind before bind(ip), so a recycled holder reports the path it currently
		 * shows.
		 */
		IndexPath indexPath;

		public RowHolder() {
			super(new LinearLayout(activity));
			ViewGroup row = (ViewGroup)itemView;
			// Children sit at index 0 icon, 1 title and 2 detail; a check box, when added, is
			// index 3.
			row.addView(iconView, 48, 48);
			row.addView(titleView);
			row.addView(detailView);
			detailView.setPadding(16, 0, 0, 0);
			row.setOnClickListener(view -> {
				if(view.isEnabled())
					tappedAt(indexPath);
			});
		}

		public IndexPath indexPath() {
			return indexPath;
		}

		public abstract void bind(IndexPath ip);
	}

	public abstract class ActionRowHolder extends RowHolder { }

	public abstract class ThumbRowHolder extends RowHolder { }

	public abstract class TextBlockHolder extends RowHolder
	{
		public void setNoteText(String text) {
			titleView.setText(text);
		}
	}

	public abstract class CheckRowHolder extends RowHolder implements CompoundButton.OnCheckedChangeListener
	{
		public CheckBox checkBox = new CheckBox(activity);

		public CheckRowHolder() {
			((ViewGroup)itemView).addView(checkBox);
			checkBox.setOnCheckedChangeListener(this);
		}
	}
}
