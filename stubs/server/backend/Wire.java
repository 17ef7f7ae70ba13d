/*
 * Stand-in backend: the app's wire encoding, mirrored. A request's param and token are
 * Base64 -> DESede/CBC -> UTF-8 text whose chars are Latin-1 bytes -> gunzip -> GBK -> JSON;
 * a reply is encoded the same way back.
 */
package backend;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class Wire {
	private static final byte[] KEY = "123456789012345678901234567890".getBytes(StandardCharsets.US_ASCII);
	private static final Charset GBK = Charset.forName("GBK");

	public static String decode(String wire) throws Exception {
		byte[] plain = cipher(Cipher.DECRYPT_MODE).doFinal(Base64.getDecoder().decode(wire));
		byte[] zipped = new String(plain, StandardCharsets.UTF_8).getBytes(StandardCharsets.ISO_8859_1);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try (GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(zipped))) {
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) > 0; ) {
				out.write(buffer, 0, n);
			}
		}
		return new String(out.toByteArray(), GBK);
	}

	public static String encode(String json) throws Exception {
		ByteArrayOutputStream zipped = new ByteArrayOutputStream();
		try (GZIPOutputStream out = new GZIPOutputStream(zipped)) {
			out.write(json.getBytes(GBK));
		}
		byte[] text = new String(zipped.toByteArray(), StandardCharsets.ISO_8859_1).getBytes(StandardCharsets.UTF_8);
		return Base64.getEncoder().encodeToString(cipher(Cipher.ENCRYPT_MODE).doFinal(text));
	}

	private static Cipher cipher(int mode) throws Exception {
		Cipher cipher = Cipher.getInstance("DESede/CBC/PKCS5Padding");
		cipher.init(mode, SecretKeyFactory.getInstance("DESede").generateSecret(new DESedeKeySpec(Arrays.copyOf(KEY, 24))),
				new IvParameterSpec("01234567".getBytes(StandardCharsets.US_ASCII)));
		return cipher;
	}
}
