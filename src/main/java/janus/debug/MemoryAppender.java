package janus.debug;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.Layout;
import org.apache.log4j.helpers.CyclicBuffer;
import org.apache.log4j.spi.LoggingEvent;

/** Allow to log content into memory via RAM buffer. */

public  class MemoryAppender extends AppenderSkeleton {
    /** Size of the logging buffer. */
    private static final int BUFFER_SIZE = 200;
    /** Cyclic buffer. */
    private static CyclicBuffer buffer;

    /* Create a new buffer appender.
     *
     */
    public MemoryAppender() {
      // The buffer is static, so every new appender replaces the one shared by getBufferContent;
      // events logged before the latest construction are lost.
      buffer = new CyclicBuffer(BUFFER_SIZE);
    }

    /* Append an event to the buffer.
     * 
     * @param event : event to add.
     */
    protected void append(LoggingEvent event) {
      // CyclicBuffer keeps at most BUFFER_SIZE (200) events; older ones are overwritten.
      buffer.add(event);      
    }

    /** Nothing to be done here. */
    public void close() {   
    }
  
    /* Return the current state of the logging buffer.
     * @param layout : layout to use for log output.
     * @return a string containing the representation of the buffer.
     */
    public static String getBufferContent(Layout layout) {
      StringBuffer sb = new StringBuffer();
      // Throws NullPointerException if no MemoryAppender has been constructed yet, since buffer is
      // then null. Events come out oldest first.
      for (int i = 0 ; i < buffer.length() ;i++) {
        sb.append(layout.format(buffer.get(i)));
      }
      return sb.toString();
    }
  
    /* A layout is not required for this appender. 
     * @return false.
     */
    public boolean requiresLayout() {
      return false;
    }
}
