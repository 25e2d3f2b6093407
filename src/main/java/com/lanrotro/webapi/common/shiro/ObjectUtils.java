/*
 * Standard Java object serialization to and from byte arrays.
 */
package com.lanrotro.webapi.common.shiro;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Java 序列化，用于把会话存入 Redis。
 */
public class ObjectUtils {

	public static byte[] serialize(Object object) throws IOException {
		// Null input gives null, and unserialize turns null or empty arrays back into null, so a
		// null round-trips.
		if (object == null) {
			return null;
		}
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// Closing the stream flushes its buffer, so toByteArray must run after the try block.
		try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
			out.writeObject(object);
		}
		return bytes.toByteArray();
	}

	public static Object unserialize(byte[] bytes) throws IOException, ClassNotFoundException {
		if (bytes == null || bytes.length == 0) {
			return null;
		}
		try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes))) {
			return in.readObject();
		}
	}
}
