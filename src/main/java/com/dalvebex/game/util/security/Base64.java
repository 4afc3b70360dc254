package com.dalvebex.game.util.security;

import java.io.ByteArrayOutputStream;

/**
 * Base64 编码与解码（标准字母表，编码时每 60 个字符换行）。
 */
public class Base64 {
	/**
	 * The index of each character is its 6-bit value, so this order must match the mapping in
	 * decodeChar.
	 */
	static final char[] alphabet = ("ABCDEFGHIJKLMNOPQRSTUVWXYZ" + "abcdefghijklmnopqrstuvwxyz" + "0123456789+/")
			.toCharArray();

	public static String encode(byte[] inputBytes) {
		return encode(inputBytes, 0, inputBytes.length, null).toString();
	}

	/**
	 * Base64-encode the given data and append the result to the target
	 * buffer, which is returned.  给予 数据的base64 编码，并拼接到目标buffer中返回，
	 * 
	 * @param inputBytes
	 *            is the data to encode  inputBytes 为 要编码的数据 
	 * @param offset
	 *            is the index of the first byte to encode  偏移量
	 * @param length
	 *            is the number of bytes to encode  字节长度
	 * @param target
	 *            is an optional StringBuffer to which to append the result  目标是一个可选的结构buffer 拼接结果
	 */
	public static StringBuffer encode(byte[] inputBytes, int offset, int length, StringBuffer target) {
		if (target == null) {
			// The capacity is only a starting size and the buffer grows as needed. For 6 input
			// bytes it reserves 9 chars, and 8 are written.
			target = new StringBuffer(inputBytes.length * 3 / 2);
		}

		// This is the last index where a full 3-byte group still fits. For offset 0 and length 7,
		// end is 4, so groups start at 0 and 3, and i stops at 6 with one byte left.
		int end = offset + length - 3;
		int linePos = 0;
		int i = offset;

		for (; i <= end; i += 3) {
			int d = ((inputBytes[i] & 0xFF) << 16) | ((inputBytes[i + 1] & 0xFF) << 8) | (inputBytes[i + 2] & 0xFF);
			target.append(alphabet[(d >> 18) & 0x3F]);
			target.append(alphabet[(d >> 12) & 0x3F]);
			target.append(alphabet[(d >> 6) & 0x3F]);
			target.append(alphabet[(d) & 0x3F]);

			// The post-increment breaks the line after every 15th group, which is 60 characters.
			if (linePos++ >= 14) {
				linePos = 0;
				target.append("\r\n");
			}
		}
		// Two leftover bytes become three characters and one '='.
		if (i == offset + length - 2) {
			int d = ((inputBytes[i] & 0xFF) << 16) | ((inputBytes[i + 1] & 0xFF) << 8);
			target.append(alphabet[(d >> 18) & 0x3F]);
			target.append(alphabet[(d >> 12) & 0x3F]);
			target.append(alphabet[(d >> 6) & 0x3F]);
			target.append("=");
		} else if (i == offset + length - 1) {
			int d = ((inputBytes[i] & 0xFF) << 16);
			target.append(alphabet[(d >> 18) & 0x3F]);
			target.append(alphabet[(d >> 12) & 0x3F]);
			target.append("==");
		}
		return target;
	}

	/**
	 * Translates a single encoded Base64 character into its 6-bit value.
	 * 
	 * @param code
	 *            is the Base64 character
	 * @return it's decoded value 解析 Base 64 字符
	 */
	static int decodeChar(char code) {
		if ((code >= 'A') && (code <= 'Z')) {
			return code - 'A';
		}
		if ((code >= 'a') && (code <= 'z')) {
			return code - 'a' + 26;
		}
		if ((code >= '0') && (code <= '9')) {
			return code - '0' + 26 + 26;
		}
		switch (code) {
		case '+':
			return 62;
		case '/':
			return 63;
		case '=':
			// Padding decodes to 0, so it adds no bits to the group value.
			return 0;
		default:
			throw new RuntimeException("unexpected code: " + code);
		}
	}

	/**
	 * Base64 decode from string to byte array.
	 * 
	 * <P>
	 * This static method decodes a Base64 string into the corresponding binary
	 * data.
	 * 
	 * @param str
	 *            is the string to be decoded
	 * @return the decoded binary data
	 */

	public static byte[] decode(String str) {
		ByteArrayOutputStream outs = new ByteArrayOutputStream();
		int i = 0;
		int len = str.length();

		while (true) {
			// Any char up to ' ' is skipped, including the CRLF written by encode. Skipping
			// happens only between groups of four.
			while (i < len && str.charAt(i) <= ' ') {
				i++;
			}
			if (i == len) {
				break;
			}
			// Four characters are read at once, so each group must be complete and contain no
			// whitespace.
			int tri = (decodeChar(str.charAt(i)) << 18) + (decodeChar(str.charAt(i + 1)) << 12)
					+ (decodeChar(str.charAt(i + 2)) << 6) + (decodeChar(str.charAt(i + 3)));
			outs.write((tri >> 16) & 255);
			// '=' in the third place means the group carried only one byte.
			if (str.charAt(i + 2) == '=') {
				break;
			}
			outs.write((tri >> 8) & 255);
			if (str.charAt(i + 3) == '=') {
				break;
			}
			outs.write(tri & 255);

			i += 4;
		}
		return outs.toByteArray();
	}
}
