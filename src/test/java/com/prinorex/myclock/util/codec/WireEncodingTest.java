/*
 * Round-trips a FeedbackRequest holding Chinese text through the same JSON, gzip and triple-DES
 * layers a request goes through on the wire, then undoes them and checks both fields come back
 * intact.
 */
package com.prinorex.myclock.util.codec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.dordario.alarmclock.entites.request.FeedbackRequest;
import com.prinorex.myclock.util.crypto.TripleDesCipher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WireEncodingTest {
	private static final String KEY = "123456789012345678901234567890";

	@Test
	public void requestWithGbkTextGoesOnTheWireAndComesBackUnchanged() throws Exception {
		FeedbackRequest request = new FeedbackRequest();
		request.setContent("反馈：页面打不开");
		request.setBos("0");

		// Encoding applies JSON, then gzip, then encryption, so decoding must run in reverse
		// order: decrypt, decompress, then parse.
		String wire = TripleDesCipher.encrypt(GzipUtil.compress(JsonUtil.toJson(request)), KEY);
		// The field name must not appear in the ciphertext, so readable JSON never reaches the
		// wire.
		assertFalse(wire.contains("content"));
		FeedbackRequest back = (FeedbackRequest) JsonUtil.fromJson(
				GzipUtil.decompress(TripleDesCipher.decrypt(wire, KEY)), FeedbackRequest.class);

		assertEquals("反馈：页面打不开", back.getContent());
		assertEquals("0", back.getBos());
	}
}
