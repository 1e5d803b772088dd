/*
 * Checks the core binding and resource classes against plain data. Field descriptors made by name
 * read and write a Data object through BindableField, BindableStandardType and BindableMultiField.
 * Resource.of opens local files, classpath entries and HTTP bodies. A local HTTP server serves
 * known text under three content encodings, so each decoded body can be compared with the text
 * sent.
 */
package com.branetec.degu.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.GZIPOutputStream;

import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

public class CoreTest {
	static class Data {
		String name = "a";
		boolean on;
		double size = 1.5D;
		List<String> items = new ArrayList<String>(Arrays.asList("x", "y"));
	}

	/**
	 * Descriptors are built once per class and field name and shared by the tests.
	 */
	static final FieldString<Data> NAME = FieldString.of(Data.class, "name");
	static final FieldBoolean<Data> ON = FieldBoolean.of(Data.class, "on");
	static final FieldNumber<Data> SIZE = FieldNumber.of(Data.class, "size");
	static final FieldList<Data, String> ITEMS = FieldList.of(Data.class, "items");

	@Test
	public void fieldsCheckTheirNameAndBindingsReadAndWrite() {
		try {
			// A name with no matching field is refused when the descriptor is made, not when it is
			// first used.
			FieldEnum.of(Data.class, "missing");
			fail();
		} catch (IllegalArgumentException expected) {
		}
		Data data = new Data();
		new BindableField<Data, String>(data, NAME).set("b");
		new BindableField<Data, Boolean>(data, ON).set(true);
		Bindable<Number> size = new BindableField<Data, Number>(data, SIZE);
		// An Integer is written into the double field and reads back as 3.0, so numbers are
		// converted on write.
		size.set(3);
		assertEquals("b", new BindableStandardType<String>(data, "name").get());
		assertEquals(true, data.on);
		assertEquals(3D, size.get());
		try {
			// The field is a primitive double, and null is refused with an
			// IllegalArgumentException.
			size.set(null);
			fail();
		} catch (IllegalArgumentException expected) {
		}

		BindableMulti<String> items = new BindableMultiField<Data, String>(data, ITEMS);
		// Replaces the second element in place: the list keeps two items and the Data object's own
		// list changes.
		items.set(1, "z");
		assertEquals(2, items.size());
		assertEquals("z", items.get(1));
		assertEquals(Arrays.asList("x", "z"), data.items);
	}

	private static String read(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[256];
		// Reads until read returns -1 at end of stream; the bytes are collected first and decoded
		// as UTF-8 once, so a character split across buffers stays whole.
		for (int n; (n = in.read(buffer)) > 0;)
			out.write(buffer, 0, n);
		return new String(out.toByteArray(), StandardCharsets.UTF_8);
	}

	@Test
	public void resourcesComeFromFilesAndTheClasspathAndMissingOrEmptyOnesFail() throws IOException {
		File file = File.createTempFile("degu", ".txt");
		file.deleteOnExit();
		try (OutputStream out = new FileOutputStream(file)) {
			out.write("hello".getBytes(StandardCharsets.UTF_8));
		}
		assertEquals("hello", read(Resource.of(file.getPath())));
		// A name with a leading slash is looked up on the classpath, here a compiled class of the
		// library itself.
		assertEquals(0xCA, Resource.of("/com/branetec/degu/core/Resource.class").read());

		File empty = File.createTempFile("degu", ".txt");
		empty.deleteOnExit();
		// An empty file, a missing file and a URL on loopback port 1, where nothing is expected to
		// answer, must each fail with IllegalArgumentException, so an empty resource counts as a
		// failure too.
		for (String name : new String[] { empty.getPath(), "/no/such/file", "http://127.0.0.1:1/none" }) {
			try {
				Resource.of(name);
				fail(name);
			} catch (IllegalArgumentException expected) {
			}
		}
	}

	@Test
	public void httpBodiesAreDecodedByTheirContentEncoding() throws IOException {
		// Port 0 lets the system pick a free port, read back below to build the URLs.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		for (final String encoding : new String[] { "gzip", "deflate", "identity" }) {
			server.createContext("/" + encoding, exchange -> {
				ByteArrayOutputStream body = new ByteArrayOutputStream();
				OutputStream out = "gzip".equals(encoding) ? new GZIPOutputStream(body)
						: "deflate".equals(encoding) ? new DeflaterOutputStream(body)
						: body;
				out.write(("body " + encoding).getBytes(StandardCharsets.UTF_8));
				// Closing the compressor writes its trailing data, which must happen before the
				// body's size is taken.
				out.close();
				exchange.getResponseHeaders().add("Content-Encoding", encoding);
				exchange.sendResponseHeaders(200, body.size());
				exchange.getResponseBody().write(body.toByteArray());
				exchange.close();
			});
		}
		server.start();
		try {
			String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
			for (String encoding : new String[] { "gzip", "deflate", "identity" })
				assertEquals("body " + encoding, read(Resource.of(base + encoding)));
		} finally {
			// Stopped with no delay in finally, so the server is shut down even when an assertion
			// fails.
			server.stop(0);
		}
	}
}
