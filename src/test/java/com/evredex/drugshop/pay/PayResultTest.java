package com.evredex.drugshop.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class PayResultTest {

	private static String status(String raw) {
		PayResult result = new PayResult(raw);
		result.parse();
		return result.getResultStatus();
	}

	@Test
	public void readsStatusOfPaidAnswerWhoseResultHoldsSeparators() {
		assertEquals("9000", status("resultStatus={9000};memo={};result={partner=\"2088\"&subject=\"a;b}\"&success=\"true\"}"));
	}

	@Test
	public void memoTextDoesNotTurnAnUnpaidAnswerIntoPaid() {
		assertEquals("6001", status("resultStatus={6001};memo={resultStatus={9000}};result={}"));
		assertEquals("4000", status("memo={resultStatus={9000};};resultStatus={4000};result={}"));
	}

	@Test
	public void noAnswerHasNoStatus() {
		assertNull(status(null));
		assertNull(status("garbage"));
	}
}
