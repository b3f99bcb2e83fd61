package janus.tools.timer;

/**
 * Wraps a native timer; loading fails with UnsatisfiedLinkError when the hirestimer library is not
 * on java.library.path.
 */
class HiResTimer 
{

  static {
      System.loadLibrary("hirestimer");
  }

  /**
   * use HiResTimer to find if hardware supports a Hi resolution Timer.
   * @return true if there is Hi resolution timer, false if not
   */
  public native boolean isHighResTimerAvailable();

  /** 
   * fetch system time and return as a double
   * @return fetched system time
   */
  public native double startTiming();

  /**
   * get elapsed time
   * @param start the start time
   * @return difference between end and start
   */  
  public native double endTiming(double start);

  /**
   * For testing purpose only.
   */
  public static void main(String args[])
    throws Exception
  {
    HiResTimer timer= new HiResTimer();
    double dStart=0.0, dEnd=0.0;

    // find out if hardware supports a Hi resolution Timer
    if ( timer.isHighResTimerAvailable() )
      System.out.println("high res timer is available");
    else
      System.out.println("high res timer is not available");

    dStart=timer.startTiming();
    // calling endTiming() right away will give granularity of 
    // high resolution timer
    dEnd=timer.endTiming(dStart);
    // The test output treats endTiming's result as milliseconds, so times 1000 gives microseconds.
    System.out.println("granularity of hi-res timer is "+(dEnd*1000.0)+" microseconds");
    // test HiResTimer with a 1 Sec sleep period
    dStart=timer.startTiming();
    Thread.sleep(1000);
    System.out.println("timer test="+timer.endTiming(dStart)+" milliseconds (should be around 1000)");
    // test HiResTimer with 2 Sec sleep period
    dStart=timer.startTiming();
    Thread.sleep(2000);    
    System.out.println("timer test="+timer.endTiming(dStart)+" milliseconds (should be around 2000)");
  }
}
