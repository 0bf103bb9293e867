package com.evredex.drugshop.util;

/**
 * Holder for a value with an int tag.
 */
class TaggedValue {
	
	/**
	 * Tag.
	 */
	public int tag;
	
	/**
	 * Held value.
	 */
	public Object value = null;
}
