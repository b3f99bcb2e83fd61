/*
 * Writes a request through a JanisObjectOutputStream layered over gzip into a byte array. It then
 * reads the request back through a JanisObjectInputStream over gzip and checks every field in the
 * order it was written.
 */
package janus.tools.io;

import static org.junit.Assert.assertEquals;

import janus.database.IsotopeMaterialId;
import janus.db.AbsoluteRefs;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Serializable;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.junit.Test;

/** The object streams of the HTTP connection and the serialized bases give back what was written. */
public class JanisObjectStreamsTest {

@Test
public void requestAndGzippedReplyRoundTrip() throws Exception {
	AbsoluteRefs refs = new AbsoluteRefs();
	refs.setMaterialId(new IsotopeMaterialId(92, 143, 0));
	Serializable[] objs = { refs, "label" };

	// A request as JanisServletClient.postObjects writes it: method code, count, objects.
	ByteArrayOutputStream bytes = new ByteArrayOutputStream();
	// The gzip trailer is written when out is closed, which happens before the bytes are taken
	// from the array.
	JanisObjectOutputStream out = new JanisObjectOutputStream(new GZIPOutputStream(bytes));
	// The first int is the method code and the second is the object count, 2 here, matching the
	// length of objs.
	out.writeInt(2);
	out.writeInt(objs.length);
	for (int i = 0; i < objs.length; i++)
		out.writeObject(objs[i]);
	out.close();

	JanisObjectInputStream in = new JanisObjectInputStream(new GZIPInputStream(new ByteArrayInputStream(bytes.toByteArray())));
	assertEquals(2, in.readInt());
	assertEquals(2, in.readInt());
	AbsoluteRefs read = (AbsoluteRefs) in.readObject();
	assertEquals(refs, read);
	// The material id is checked on its own, as well as through the equality of the whole refs.
	assertEquals(new IsotopeMaterialId(92, 143, 0), read.getMaterialId());
	assertEquals("label", in.readObject());
	in.close();
}
}
