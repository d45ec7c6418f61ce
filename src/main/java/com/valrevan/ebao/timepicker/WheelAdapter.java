package com.valrevan.ebao.timepicker;

/**
 * Supplies the item count, the item text and the longest item length for a wheel.
 */
public interface WheelAdapter {
	/**
	 * Gets items count
	 * @return the count of wheel items
	 */
	public int getItemsCount();

	/**
	 * Gets a text item by index.
	 * @param index the item index
	 * @return the item
	 */
	public String getItem(int index);

	/**
	 * Gets maximum item length.
	 * @return the maximum item length
	 */
	public int getMaximumLength();
}
