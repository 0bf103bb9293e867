package com.evredex.drugshop.pay;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 支付宝返回结果：resultStatus={…};memo={…};result={…}
 */
public class PayResult {

	/** resultStatus's value: up to the "}" that ends the string or is followed by the next key={. */
	private static final Pattern RESULT_STATUS = Pattern.compile("(?:^|;)resultStatus=\\{(.*?)\\}(?=;\\w+=\\{|$)", Pattern.DOTALL);

	private final String rawResult;
	private String resultStatus;

	public PayResult(String rawResult) {
		this.rawResult = rawResult;
	}

	/**
	 * Leaves resultStatus null when the raw string is null or holds no resultStatus={…} entry.
	 * Only the first match is kept.
	 */
	public void parse() {
		if (rawResult == null) {
			return;
		}
		Matcher m = RESULT_STATUS.matcher(rawResult);
		if (m.find()) {
			resultStatus = m.group(1);
		}
	}

	public String getResultStatus() {
		return resultStatus;
	}
}
