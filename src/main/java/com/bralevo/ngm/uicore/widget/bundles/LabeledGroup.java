/*
 * Keeps a group of Labeled widgets whose text can be forced to render at the smallest preferred
 * font height among them. findMin resets every painter's required font height to 0 and picks the
 * item with the lowest preferred height as minSized. applyToAll then gives every other item that
 * height as its required height, while minSized keeps 0. addItem and removeItem always rescan and
 * apply; invalidateRender does so only when sameFontHeight is set.
 */
package com.bralevo.ngm.uicore.widget.bundles;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.graphic.paint.TextPainter;
import com.bralevo.ngm.uicore.widget.WidgetBundle;
import com.bralevo.ngm.uicore.widget.controls.Labeled;
import com.bralevo.utils.collections.IdentityArrayList;

import java.util.List;

public class LabeledGroup implements WidgetBundle<Labeled> {
	
	private List<Labeled> items = new IdentityArrayList<>();
	
	/**
	 * The item with the lowest preferred font height; null until the first scan, and after
	 * removeItem until findMin reassigns it.
	 */
	private Labeled minSized;
	/**
	 *  Indicates that all labels inside sizes to the smallest one before rendering!<br>
	 *  Font height changes within this group are to be observed 
	 */
	private boolean sameFontHeight;

	public LabeledGroup() {
	}
	
	@Override
	public void setup(final JMObject<JMNode> cfg) {
		// Only overridden when the key is present, so the flag otherwise stays at its default of
		// false.
		if (cfg.contains("same-font-height"))
			sameFontHeight = cfg.getBoolean("same-font-height");
	}
	
	@Override
	public boolean contains(Labeled item) {
		return items.contains(item);
	}

	@Override
	public void addItem(Labeled item) {		
		items.add(item);
		invalidateItem(item);
		findMin();
		applyToAll();
	}

	@Override
	public void removeItem(Labeled item) {		
		items.remove(item);
		// Cleared so a removed minimum is not kept; with an empty list findMin leaves it null and
		// applyToAll does nothing.
		minSized = null;
		findMin();
		applyToAll();
	}

	@Override
	public void removeAll() {
		items.clear();
	}
	
	public int size(){
		return items.size();
	}

	public boolean isSameFontHeight() {
		return sameFontHeight;
	}

	public void setSameFontHeight(boolean sameFontHeight) {
		this.sameFontHeight = sameFontHeight;
	}
	
	public void add(Labeled... group){
		for (Labeled labeled : group) addItem(labeled);
	}
	
	/**
	 * With minimum preferred height 12: an item preferring 14 gets required height 12; one
	 * preferring 10 becomes the minimum and the others get 10; if the minimum itself changed, all
	 * items are rescanned.
	 */
	public void invalidateRender(Labeled item){
		if (sameFontHeight){
			TextPainter itemPainter = item.getTextPainter();
			float pref = itemPainter.getPrefFontHeight();
			float max = itemPainter.getRequiredFontHeight();
			
			if (minSized == null){
				setMin(item);
			} else {
				float size = minSized.getTextPainter().getPrefFontHeight();
				if (pref > size || item == minSized){
					// The smallest label may have grown, so another item may now be smallest; rescan all of
					// them.
					if (item == minSized){
						findMin();						
					} else {
						if (max != size){
							itemPainter.setRequiredFontHeight(size);
						}
					}
				} else if (pref < size){
					setMin(item);
				} 
			}
			applyToAll();
		}
	}
	
	/**
	 * Empty hook, called by addItem and invalidateAll for each item.
	 */
	public void invalidateItem(Labeled item){}
	
	public void invalidateAll(){
		for (Labeled item : items){
			invalidateItem(item);
		}
	}
	
	private void findMin(){
		if (!items.isEmpty()){
			minSized = items.get(0);
			for (int i = 0; i < items.size(); i++){
				Labeled item = items.get(i);
				TextPainter itemPainter = item.getTextPainter();
				itemPainter.setRequiredFontHeight(0f);
				// Strict comparison, so on a tie the earlier item stays the minimum.
				if(itemPainter.getPrefFontHeight() < minSized.getTextPainter().getPrefFontHeight()){
					setMin(item);
				}
			}
		}
	}
	
	private void applyToAll(){
		if (!items.isEmpty()){
			for (int i = 0; i < items.size(); i++){
				Labeled item = items.get(i);
				// The minimum is skipped so it keeps the required height of 0 set by findMin or
				// setMin.
				if (item != minSized){
					item.getTextPainter().setRequiredFontHeight(minSized.getTextPainter().getPrefFontHeight());
				}
			}
		}
	}
	
	private void setMin(Labeled item){
		minSized = item;
		item.getTextPainter().setRequiredFontHeight(0f);
	}
	
}
