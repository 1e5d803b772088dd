/*
 * Opens an input stream for a name that is either a web address or a local resource. Web names are
 * fetched with compression accepted and decoded according to the reported content encoding. Other
 * names are tried as a classpath resource, then a file, then both again under /resources. Each
 * stream returned has been checked to yield at least one byte.
 */
package com.branetec.degu.core;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PushbackInputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.zip.GZIPInputStream;
import java.util.zip.Inflater;
import java.util.zip.InflaterInputStream;

public class Resource {
	
	/**
	 * Reads one byte and pushes it back, so an empty stream is rejected up front while the
	 * returned stream still starts at its first byte.
	 */
	private static InputStream checkStreamValid(InputStream is) throws IOException {
		PushbackInputStream pushbackInputStream = new PushbackInputStream(is);
		int b = pushbackInputStream.read();
		if (b != -1) {
			pushbackInputStream.unread(b);
		}
		else {
			pushbackInputStream.close();
			throw new IllegalArgumentException("No byte can be read from stream.");
		}
		
		return pushbackInputStream;
	}
	
	public static InputStream of(String fileName) {
		InputStream stream = null;
		if (fileName.toLowerCase().startsWith("http")) {
			try {
				URL url = new URL(fileName);
				URLConnection conn = url.openConnection();
			    conn.addRequestProperty("User-Agent", "Mozilla");
			    conn.addRequestProperty("Accept-Charset", "utf-8");
			    conn.addRequestProperty("Accept-Encoding", "gzip, deflate");

			    // The server may compress the body because the Accept-Encoding header offers gzip
			    // and deflate; any other encoding is read as is.
			    String encoding = conn.getContentEncoding();
			    if ("gzip".equals(encoding)) {
                    stream = new BufferedInputStream(new GZIPInputStream(conn.getInputStream()));
                }
			    else if ("deflate".equals(encoding)) {
                    // HTTP deflate data is zlib-wrapped, the form a default Inflater reads.
                    stream = new InflaterInputStream(conn.getInputStream(), new Inflater());
                }
                else {
                    stream = new BufferedInputStream(conn.getInputStream());
                }
			    
				// An empty body throws IllegalArgumentException directly, since only IOException
				// is translated below.
				return checkStreamValid(stream);			    
			}
			catch (MalformedURLException ex) {
				throw new IllegalArgumentException("Malformed wrong URL: [" + fileName + "]");
			}
			catch (IOException ex) {
				throw new IllegalArgumentException("File not found at URL: [" + fileName + "]");				
			}
		}
		else {
			
			try {
				// For /img/a.png the order is classpath /img/a.png, file /img/a.png, classpath
				// /resources/img/a.png, then file /resources/img/a.png; the first that yields a
				// byte wins.
				stream = new BufferedInputStream(Resource.class.getResourceAsStream(fileName));
				return checkStreamValid(stream);
			}
			catch (Exception throwed) {
				try {
					// Only IOException moves on from here, so an existing but empty file ends the
					// search with the exception from checkStreamValid.
					stream = new BufferedInputStream(new FileInputStream(fileName));
					return checkStreamValid(stream);
				}
				catch (IOException ex) {
					try {
						stream = new BufferedInputStream(Resource.class.getResourceAsStream("/resources"+fileName));
						return checkStreamValid(stream);
					}
					catch (Exception throwed2) {
						try {
							stream = new BufferedInputStream(new FileInputStream("/resources"+fileName));
							return checkStreamValid(stream);
						}
						catch (IOException ex2) {
							throw new IllegalArgumentException("File not found: [" + fileName + "]");
						}
					}
				}				
			}				
		}
	}
	
}
