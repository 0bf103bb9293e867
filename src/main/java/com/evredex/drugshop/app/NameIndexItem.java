/*
 * Serializable list item that pairs a name with an index letter taken from its pinyin, plus an
 * extra string that takes no part in sorting.
 */
package com.evredex.drugshop.app;

import java.io.Serializable;

public class NameIndexItem implements Serializable {
	private String name;
	// 索引字符串
	private String indexLetter;
	//私有key,保存其它信息，不用来参与拼音排序
	private String extra;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
		String pinyin = AppSettings.getInstance().toPinyin(this.name);
		// The index letter is set only here: pinyin "zhang" gives "Z", while a first character
		// outside A to Z, such as a digit, gives "#".
		String sortString = pinyin.substring(0, 1).toUpperCase();
		if (sortString.matches("[A-Z]")) {
			indexLetter = sortString.toUpperCase();
		} else {
			indexLetter = "#";
		}
	}

	public String getIndexLetter() {
		return indexLetter;
	}
	
	/**
	 * 额外的数据，根据自己的需要在此处扩展。
	 */
	public void setExtra(String extra){
		this.extra = extra;
	}
	
	public String getExtra(){
		return this.extra;
	}

}
