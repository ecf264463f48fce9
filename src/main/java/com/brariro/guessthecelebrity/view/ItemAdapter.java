/*
 * Shows a list of strings as checkbox rows in the hosting list activity, keeps the ticked row
 * positions in chooseItem, and runs a contextual action mode for deleting them. Ticking a box
 * toggles its position and opens the action mode on the first tick; emptying the selection
 * finishes it. The delete action asks the activity to show dialog 0, and the activity then reads
 * getChooseItems and finishes the mode through getmMode. It also gives the fast scroller a
 * first-letter section index, built once from the starting items.
 */
package com.brariro.guessthecelebrity.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockListActivity;
import com.actionbarsherlock.view.ActionMode;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.brariro.guessthecelebrity.R;
import com.brariro.guessthecelebrity.util.TouchDelegateUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class ItemAdapter extends BaseAdapter implements SectionIndexer{
	
	private List<String> listItems;
	/**
	 * Maps each upper-case first letter to the first position that starts with it; sections holds
	 * the same letters sorted, so scroller section i is sections[i].
	 */
	HashMap<String, Integer> alphaIndexer;
	String[] sections;
	private ActionMode mMode = null;
	SherlockListActivity currentActivity;
	/**
	 * Dialog id 0, the same value the activities handle as DELETE_CARDS and DELETE_CATEGORIES in
	 * onCreateDialog.
	 */
	static final int DELETE_ITEM=0;
	
	private CompoundButton.OnCheckedChangeListener mCheckedItemChangeListener = new CompoundButton.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			// The position comes from the checkbox view, because a recycled box serves different
			// positions over time.
			int position = currentActivity.getListView().getPositionForView(buttonView);
			  if (position != ListView.INVALID_POSITION) {
				  // The Integer cast makes remove drop the value, not the element at that index:
				  // with [5, 2], unticking position 2 leaves [5], while remove(2) would target
				  // index 2.
				  if(chooseItem.contains(position))
						  chooseItem.remove((Integer)position);
					  else 
						  chooseItem.add(position);					
						    
				    if(mMode==null)
				    	mMode = currentActivity.startActionMode(new DeleteActionMode());  
				    
				    if(chooseItem.isEmpty() && mMode!=null)
				    	mMode.finish();
			  }
			
		}
	};

	/**
	 * Every item must be non-empty, since substring(0, 1) throws on an empty string. Each letter
	 * keeps the first index seen: ["Ann", "Bea", "Bob"] gives A→0, B→1.
	 * The index is built only here; setListItems does not rebuild it.
	 */
	public ItemAdapter(List<String> listItems, SherlockListActivity currentActivity) {
		this.listItems = listItems;
		this.currentActivity = currentActivity;
		
		alphaIndexer = new HashMap<String, Integer>();
		int cpt=0;
		for (String s : listItems) {
		    String ch = s.substring(0, 1);
		        ch = ch.toUpperCase();
		        alphaIndexer.putIfAbsent(ch, cpt);
		      cpt++;
		}

		Set<String> sectionLetters = alphaIndexer.keySet();
		ArrayList<String> sectionList = new  ArrayList<String>(sectionLetters);
		Collections.sort(sectionList);
		sections = new String[sectionList.size()];
		sectionList.toArray(sections);

	}

	  public int getCount() {
		return listItems.size();
	}

	public String getItem(int position) {
		return listItems.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	private final class DeleteActionMode implements ActionMode.Callback {
	        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
	            menu.add("delete").setIcon(R.drawable.btn_delete)
				.setShowAsAction(com.actionbarsherlock.view.MenuItem.SHOW_AS_ACTION_IF_ROOM);
	            return true;
	        }

	        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
	            return false;
	        }

	        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
	            if("delete".equals(item.getTitle())) {
	            	// The mode stays open while the dialog shows; storing it in mMode lets the
	            	// activity's confirm handler finish it through getmMode after deleting.
	            	currentActivity.showDialog(DELETE_ITEM); 
	                mMode=mode;
	            } 
	            
	            return true;
	        }

	        public void onDestroyActionMode(ActionMode mode) {
	        	// checkboxs holds every inflated box. Unchecking a checked one runs the listener,
	        	// which removes its position. mMode is cleared only afterwards, so the listener
	        	// does not start a new mode. A ticked row out of sight has no box, so the
	        	// selection is emptied too.
	        	for (CheckBox loopBox : checkboxs) {
	        		loopBox.setChecked(false);
				}
	        	chooseItem.clear();
	        	
	        	mMode = null;
	        }
	    }
	
	  public View getView(int position, View convertView, ViewGroup parent) {

	    View rowView = convertView;
	    ItemViewHolder holder = null;

	    if (rowView == null) { 
	      LayoutInflater inflater = currentActivity.getLayoutInflater();
	      rowView = inflater.inflate(R.layout.list_items, parent, false);
	      holder = new ItemViewHolder();
	      holder.check = (CheckBox) rowView.findViewById(R.id.checkbox);
	      View parentElement = (View) holder.check.getParent();	       
	       parentElement.post(TouchDelegateUtil.getTouchDelegateAction(
	    		   parentElement,holder.check, 50 , 50 , 50 , 50 ));
	       // Only newly inflated boxes are recorded, so each box is listed once for
	       // onDestroyActionMode to untick.
	       checkboxs.add(holder.check);

	      holder.check.setOnCheckedChangeListener(mCheckedItemChangeListener);
	      holder.content = (TextView) rowView.findViewById(R.id.content);
	      rowView.setTag(holder);
	    } else {
	    	holder = (ItemViewHolder) rowView.getTag();
	    }
	    	// The listener is detached while a recycled box is set for its new position; otherwise
	    	// setChecked would toggle that position in chooseItem and could open or finish the
	    	// action mode.
	    	holder.check.setOnCheckedChangeListener(null);
		    holder.check.setChecked(chooseItem.contains(position));
		    holder.check.setOnCheckedChangeListener(mCheckedItemChangeListener);

	    holder.content.setText(listItems.get(position));

	    return rowView;
	  }
	  
		private static class ItemViewHolder {
			public CheckBox check;
			public TextView content;
		}
		private List<CheckBox> checkboxs = new ArrayList<CheckBox>();
		
		public int getPositionForSection(int section) {
			// With items ["Ann", "Bea", "Bob"], sections is ["A", "B"], so section 1 maps to "B"
			// and returns position 1; a section past the end of sections throws.
			return alphaIndexer.get(sections[section]);  //returns the position in the list where the section begins
		}
		
		public int getSectionForPosition(int position) {
				return 0;
		}
		public Object[] getSections() {
				return sections;
		}

		private List<Integer> chooseItem = new ArrayList<Integer>();
		/**
		 * Returns the live list rather than a copy, so callers see the adapter's current
		 * selection.
		 */
		public List<Integer> getChooseItems() {
			return chooseItem;
		}
		public void setListItems(List<String> listItems) {
			this.listItems = listItems;
		}

		public ActionMode getmMode() {
			return mMode;
		}


		
}
