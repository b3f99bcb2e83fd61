/*
 * Identifies a serialized base by a local directory, a URL, or both, plus the label it inherits.
 * It can be rebuilt from Properties, written back to Properties or a stream, and compared.
 * openBase turns it into a SerializedBase. A File-based id is writable and gives a log path, while
 * a URL-only id is read-only.
 */
package janus.database.serialized;

import janus.JanisErrorHandler;
import janus.connection.JanisConnectionId;
import janus.database.Base;
import janus.database.BaseException;
import janus.database.BaseFormatFilterOutput;
import janus.database.BaseId;
import janus.database.BaseIdVisitor;

import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Properties;

public class SerializedBaseId
  extends BaseId
  implements Serializable {

  /**
   * Public Java serialization id; changing it breaks reading previously serialized instances.
   */
  public static final long serialVersionUID = 5350643909130537284L;

  /**
   * String-based representation of this type
   */
  public static final String SERIALIZED_PREFIX = "SERIALIZED";

  private static final String KEY_FILE = "file";

  private static final String KEY_URL = "url";

  private File file;

  private URL url;

  /**
   * The URL is derived from the file. If File.toURL fails, the error goes to JanisErrorHandler and
   * url stays null.
   */
  public SerializedBaseId(File path) {
    file = path;
    try {
      url = file.toURL();
    } catch (MalformedURLException e) {
      JanisErrorHandler.catchError(e);
    }
  }

  /**
   * No file is kept, so getLogPath throws for such an id and openBase opens it read-only.
   */
  public SerializedBaseId(URL url) {
    this.url = url;
    this.file = null;
  }

  public void accept(BaseIdVisitor visitor) {
    visitor.visitSerializedBaseId(this);
  }

  /**
   * The url key is tried first; a malformed value falls through to the file key. A file is
   * accepted when it is an existing directory, or when it does not exist but its parent is a
   * directory. A name with no parent makes getParentFile return null, and the resulting
   * NullPointerException yields null. The label property wins; otherwise the raw key value becomes
   * the label.
   */
  public static SerializedBaseId buildFromProperties(Properties p) {
    SerializedBaseId result = null;

    String label = p.getProperty("label");

    try {
      String s = p.getProperty(KEY_URL);

      if (s != null) {
        try {
          URL url = new URL(s);

          result = new SerializedBaseId(url);

          if (label != null) {
            result.setLabel(label);
          } else {
            result.setLabel(s);
          }
        } catch (MalformedURLException e) {
          result = null;
        }

        if (result != null) {
          return result;
        }
      }

      s = p.getProperty(KEY_FILE);

      if (s != null) {
        File file = new File(s);

        if (file.exists() && file.isDirectory()) {
          result = new SerializedBaseId(file);
        } else if ((!file.exists()) && file.getParentFile().isDirectory()) {
          result = new SerializedBaseId(file);
        }

        if (result != null) {
          if (label != null) {
            result.setLabel(label);
          } else {
            result.setLabel(s);
          }

          return result;
        }
      }

      return null;
    } catch (NullPointerException npe) {
      return null;
    }
  }

  /**
   * Orders ids by their string forms; the cast assumes the other id is also serialized.
   */
  public int compareToImpl(JanisConnectionId id) {
    SerializedBaseId other = (SerializedBaseId)id;

    return toString().compareTo(other.toString());
  }

  /**
   * Equal only with the same label, the same file (both null or equal), and an equal URL. hashCode
   * uses the URL alone, which stays consistent with this.
   */
  public boolean equals(Object o) {
    if (!(o instanceof SerializedBaseId)) {
      return false;
    }

    SerializedBaseId other = (SerializedBaseId)o;

    if (!sameLabel(other)) {
      return false;
    }


    if (file == null) {
      if (other.file != null) {
        return false;
      }
    } else {
      if (other.file == null) {
        return false;
      }
      if (!file.equals(other.file)) {
        return false;
      }
    }

    return url.equals(other.url);
  }

  public String getExternalFormPrefix() {
    return SERIALIZED_PREFIX;
  }

  public File getFile() {
    return file;
  }

  public File getLogPath() {
    if (file != null) {
      return file;
    }

    throw new RuntimeException("Not opened for modification");
  }

  /**
   * The file path is written when present, else the URL; the label is not written.
   */
  public Properties getProperties() {
    Properties p = new Properties();

    if (file != null) {
      p.setProperty(KEY_FILE, file.getPath());
    } else {
      p.setProperty(KEY_URL, url.toExternalForm());
    }

    return p;
  }

  public URL getUrl() {
    return url;
  }

  public int hashCode() {
    return url.hashCode();
  }

  public Base openBase()
    throws BaseException {
    if (getFile() != null) {
      return new SerializedBase(this);
    } else {
      SerializedBase base = new SerializedBase(getUrl());
      // The base answers to this id, label included, as the refs of its connection do.
      base.id = this;
      return base;
    }
  }

  public BaseFormatFilterOutput openBaseFormatFilterOutput()
    throws BaseException {
    return new janus.database.serialized.SerializationFilterOutput((SerializedBase)openBase());
  }

  /**
   * Stored as the UTF-encoded external form.
   */
  public void streamSave(DataOutputStream out)
    throws IOException {
    out.writeUTF(toExternalForm());
  }
}
