package janus.tools.io;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;

/**
 * Object input stream of the program, reading what {@link JanisObjectOutputStream} wrote: the
 * files of serialized bases, the saved equations and the replies of the HTTP connection.
 * <p>
 * Classes are looked up through the class loader that loaded the program, then through the
 * loader of the current thread, so that objects can be read back when the program runs inside
 * another host (Ant, a servlet container) whose loader does not see its classes.
 */
public class JanisObjectInputStream extends ObjectInputStream {

	/**
	 * Reads the stream header at once from the given stream.
	 * @param in the stream holding serialized objects
	 * @throws IOException if the header can't be read or is not a serialization header
	 */
	public JanisObjectInputStream(InputStream in) throws IOException {
		// The constructor of ObjectInputStream reads the stream header at once, so it blocks until
		// the header is there.
		super(new BufferedInputStream(in, JanisObjectOutputStream.BUFFER_SIZE));
	}

	/**
	 * <em>Override:</em> {@link ObjectInputStream#resolveClass(ObjectStreamClass)}.
	 */
	protected Class resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
		try {
			// Passing false loads the class without initializing it. Its static code runs at first
			// use.
			return Class.forName(desc.getName(), false, JanisObjectInputStream.class.getClassLoader());
		} catch (ClassNotFoundException e) {
			// The context loader may be null, and then only the default lookup is left.
			ClassLoader contextLoader = Thread.currentThread().getContextClassLoader();
			if (contextLoader != null) {
				try {
					return Class.forName(desc.getName(), false, contextLoader);
				} catch (ClassNotFoundException e2) {
					// the default lookup below handles primitive types and reports the error
				}
			}
			return super.resolveClass(desc);
		}
	}

}
