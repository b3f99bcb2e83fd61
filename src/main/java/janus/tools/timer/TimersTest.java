/*
 * Checks that System.currentTimeMillis and then HiResTimer never go backwards, busy-looping each
 * for a given duration and stopping early, with a message, if a reading is lower than the one
 * before.
 */
package janus.tools.timer;

class TimersTest
{  
  public TimersTest()
  {
  }

  public static void main(String[] args) 
  {
    // Check arguments
    if (args.length != 1) {
      usage();
      // A wrong argument count prints usage and exits with status -1.
      System.exit(-1);
    }

    // Parse arguments
    long max = 5 * 60 * 1000; // 5 minutes
    try {
      // The argument is read as milliseconds; if it cannot be parsed, the 300000 ms default
      // stands.
      max = Long.parseLong(args[0]);
    }
    catch(NumberFormatException e) {
      System.err.println("Can't parse : use default : " + max +"ms");
    }
    
    testJavaSystemCurrentTimeMillis(max);
    testHiResTimer(max);
  }
  
  /**
   * Test HiResTimer.
   */
  private static void testHiResTimer(long max)
  {
    System.out.println("Test Java HiResTimer");
    double previous = 0.0;
    boolean stop = false;

    HiResTimer hrt = new HiResTimer();
    double start = hrt.startTiming();
    while(!stop) {
      // Elapsed time since start, compared directly against max.
      double current = hrt.endTiming(start);
      if(current < previous) {
        System.out.println("Return to past ! (previous=" + previous + ", current=" + current + ")");
        stop = true;
      }
      if(current > max) stop = true;
      previous = current;
    }    
  }

  /**
   * Test <code>System.currentTimeMillis()</code>
   */
  private static void testJavaSystemCurrentTimeMillis(long max)
  {
    System.out.println("Test Java System.currentTimeMillis()");

    long previous = 0;
    boolean stop = false;

    long start = System.currentTimeMillis();
    // Seeding previous with start makes the first check compare two real readings.
    previous = start;
    while(!stop) {
      long current = System.currentTimeMillis();
      if(current < previous) {
	System.out.println("Return to past ! (previous=" + previous + ", current=" + current + ")");
	stop = true;
      }
      // Stops once more than max milliseconds have passed since start.
      if(current - start > max) stop = true;
      previous = current;
    }
  }

  /**
   * Display how to use tool.
   */
  private static void usage()
  {
    System.out.println("Check during a period if timer result are consistent");
    System.out.println("");
    System.out.println("<duration of each test in seconds>");
  }
}
