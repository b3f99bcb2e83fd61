package janus.tools;

import java.util.Calendar;

/**
 * <b>Time management utility toolbox </b><br/>
 * <br/>
 * This class is provided to gathered functions and constants to express and manage times.<br/>
 * Times are expressed in seconds, using double precision numbers, from millisecond resolution to yearly accuracy.<br/>
 * <br/>
 * This class defines method to compute elapsed time between two dates, to provide suitable string representation
 * for durations too, and to build date stamps.
 */
public class TimeToolbox
{

    /**
     * Millisecond.
     */
    public static final double MILLISECOND = 1.0e-3;

    /**
     * Second.
     */
    public static final double SECOND = 1.0;

    /**
     * Minute.
     */
    public static final double MINUTE = 60;

    /**
     * Hour.
     */
    public static final double HOUR = 60 * MINUTE;

    /**
     * Day (24 hours, ie 1440 mins or 86400 secs, and not related to sidereal days).
     */
    public static final double DAY = 24 * HOUR;

    /**
     * Year (about 365.2422 days).
     */
    public static final double YEAR = 3.15569259746784E07;

    /**
     * Constant for millisecond unit.
     */
    public static final int MILLISECOND_UNIT = 0;

    /**
     * Constant for second unit.
     */
    public static final int SECOND_UNIT = 1;

    /**
     * Constant for minute unit.
     */
    public static final int MINUTE_UNIT = 2;

    /**
     * Constant for hour unit.
     */
    public static final int HOUR_UNIT = 3;

    /**
     * Constant for day unit.
     */
    public static final int DAY_UNIT = 4;

    /**
     * Constant for year unit.
     */
    public static final int YEAR_UNIT = 5;

    /**
     * Conversion values of unit into secondes.
     */
    private static final double[] unit_value = {MILLISECOND, SECOND, MINUTE, HOUR, DAY, YEAR};

    /**
     * Converts given time into specified unit.
     *
     * @param seconds time to convert in seconds.
     *
     * @param unit unit number to convert to (@see MILLISECOND_UNIT, SECOND_UNIT, MINUTE_UNIT, HOUR_UNIT, DAY_UNIT and YEAR_UNIT).
     *
     * @return time expressed in the given unit.
     */
    public static double convertInto(double seconds, int unit)
    {
        // unit indexes unit_value and must be 0..5, otherwise the array access throws. For
        // example, 7200 s with HOUR_UNIT gives 2.0.
        return (seconds / unit_value[unit]);
    }

    /*
     * A constructor is not needed but anyway, the class should not be instanciated.
     */

    private TimeToolbox()
    {
    }

    /**
     * Formats duration in appropriate human readable value.
     *
     * @param startMillis start date in milliseconds.
     *
     * @param stopMillis stop date in milliseconds.
     *
     * @return the formatted duration.
     */
    public static String formatTimeElapsed(long startMillis, long stopMillis)
    {
        StringBuffer sb = new StringBuffer();
        // A negative difference gets a "- " prefix and is then formatted by its magnitude.
        long diffMillis = stopMillis - startMillis;
        if(diffMillis < 0)
        {
            sb.append("- ");
            diffMillis = -diffMillis;
        }
        long second = 1000;
        long minute = 60 * second;
        long hour = 60 * minute;
        long day = 24 * hour;
        // Milliseconds are shown only for spans under a minute. A zero span gives "0ms".
        boolean displayMs = (diffMillis < minute);
        boolean addFollowings = false;
        // Once a larger unit is printed, addFollowings forces every smaller unit, down to seconds,
        // to print as well. Minutes and seconds are then padded to two digits. For example,
        // 90061000 ms gives "1 day 1h01min01s", and 1500 ms gives "1s500ms".
        if(diffMillis >= day)
        {
            long days = diffMillis / day;
            sb.append(days).append(" day").append(days > 1 ? "s" : "").append(" ");
            diffMillis %= day;
            addFollowings = true;
        }

        if(addFollowings || diffMillis >= hour)
        {
            // Hours are not padded.
            sb.append(diffMillis / hour).append("h");
            diffMillis %= hour;
            addFollowings = true;
        }

        if(addFollowings || diffMillis >= minute)
        {
            long minutes = diffMillis / minute;
            if(addFollowings)
            {
                if(minutes < 10)
                    sb.append('0');
            }

            sb.append(minutes).append("min");
            diffMillis %= minute;
            addFollowings = true;
        }

        if(addFollowings || diffMillis >= second)
        {
            long seconds = diffMillis / second;
            if(addFollowings)
            {
                if(seconds < 10)
                    sb.append('0');
            }

            sb.append(seconds).append("s");
            diffMillis %= second;
            addFollowings = true;
        }

        if(displayMs)
            sb.append(diffMillis).append("ms");
        return sb.toString();
    }

    /**
     * Returns a string stamp based on current date and time.
     *
     * @return a string based on date and time.
     *
     * @see StringToolbox
     */
    public static String getCurrentDateStamp()
    {
        // Uses the default time zone and locale. All fields are read from the same Calendar
        // instance, so they describe one instant.
        Calendar current = Calendar.getInstance();
        int second = current.get(Calendar.SECOND);
        int minute = current.get(Calendar.MINUTE);
        int hour = current.get(Calendar.HOUR_OF_DAY);
        int day = current.get(Calendar.DAY_OF_MONTH);
        // Calendar months start at zero, hence the +1 below.
        int month = current.get(Calendar.MONTH);
        int year = current.get(Calendar.YEAR);
        StringBuffer buffer = new StringBuffer();
        // The resulting pattern is day_month_year_HHhMMmSS. Every field except the year goes
        // through StringToolbox.rightJustisfy with width 2 and '0'.
        buffer.append(StringToolbox.rightJustisfy(Integer.toString(day), 2, '0'));
        buffer.append("_");
        buffer.append(StringToolbox.rightJustisfy(Integer.toString(month + 1), 2, '0'));
        buffer.append("_");
        buffer.append(Integer.toString(year));
        buffer.append("_");
        buffer.append(StringToolbox.rightJustisfy(Integer.toString(hour), 2, '0'));
        buffer.append("h");
        buffer.append(StringToolbox.rightJustisfy(Integer.toString(minute), 2, '0'));
        buffer.append("m");
        buffer.append(StringToolbox.rightJustisfy(Integer.toString(second), 2, '0'));
        return (buffer.toString());
    }

    /**
     * Formats given time with suitable unit.<br/>
     * Time (expressed in seconds) is converted into a literal form like for instance 3.5 days.
     *
     * @param seconds time to display.
     *
     * @return a string containing formatted time to display.
     */
    public static String getFormattedTime(double seconds)
    {
        // getSignificantUnit returns only 0..5, so the default branch below is never reached.
        int unit = getSignificantUnit(seconds);
        double value = convertInto(seconds, unit);
        DoubleFormat df = new DoubleFormat(1, 5);
        switch (unit)
        {
            case (MILLISECOND_UNIT):
            {
                return (new StringBuffer().append(df.format(value)).append(" millisecond").toString());
            }
            case (SECOND_UNIT):
            {
                return (new StringBuffer().append(df.format(value)).append(" seconds").toString());
            }
            case (MINUTE_UNIT):
            {
                return (new StringBuffer().append(df.format(value)).append(" minutes").toString());
            }
            case (HOUR_UNIT):
            {
                return (new StringBuffer().append(df.format(value)).append(" hours").toString());
            }
            case (DAY_UNIT):
            {
                return (new StringBuffer().append(df.format(value)).append(" days").toString());
            }
            case (YEAR_UNIT):
            {
                return (new StringBuffer().append(df.format(value)).append(" years").toString());
            }
            default:
            {
                return ("Unknown time unit !");
            }
        }
    }

    /**
     * Formats given time with suitable unit.<br/>
     * Time (expressed in seconds) is converted into a literal form like for instance 3.5 d.<br/>
     * <br/>
     * This functions displays the same information as getFormatedTime but returns a shorter string
     * (few characters only).
     *
     * @param seconds time to display.
     *
     * @return a string containing formatted time to display.
     *
     * @see #getFormattedTime(double)
     */
    public static String getFormattedTimeShort(double seconds)
    {
        int unit = getSignificantUnit(seconds);
        double value = convertInto(seconds, unit);
        DoubleFormat df = new DoubleFormat(1, 5);
        switch (unit)
        {
            case (MILLISECOND_UNIT):
            {
                return (new StringBuffer().append(df.format(value)).append(" ms").toString());
            }
            case (SECOND_UNIT):
            {
                return (new StringBuffer().append(df.format(value)).append(" s").toString());
            }
            case (MINUTE_UNIT):
            {
                return (new StringBuffer().append(df.format(value)).append(" min").toString());
            }
            case (HOUR_UNIT):
            {
                return (new StringBuffer().append(df.format(value)).append(" hr").toString());
            }
            case (DAY_UNIT):
            {
                return (new StringBuffer().append(df.format(value)).append(" d").toString());
            }
            case (YEAR_UNIT):
            {
                return (new StringBuffer().append(df.format(value)).append(" yr").toString());
            }
            default:
            {
                return ("Unknown time unit !");
            }
        }
    }

    /**
     * Calculates the appropriate unit to display to avoid too much or too few precision.
     *
     * @param seconds amount of time to represent in an appropriate unit.
     *
     * @return most appropriate unit to use.
     */
    public static int getSignificantUnit(double seconds)
    {
        // Each test is a strict "< 1.0", so exactly 60 s gives MINUTE_UNIT and exactly one day
        // gives DAY_UNIT. Zero and negative values give MILLISECOND_UNIT. NaN fails every test and
        // gives YEAR_UNIT.
        if((seconds / SECOND) < 1.0)
            return (MILLISECOND_UNIT);
        if((seconds / MINUTE) < 1.0)
            return (SECOND_UNIT);
        if((seconds / HOUR) < 1.0)
            return (MINUTE_UNIT);
        if((seconds / DAY) < 1.0)
            return (HOUR_UNIT);
        if((seconds / YEAR) < 1.0)
            return (DAY_UNIT);
        return (YEAR_UNIT);
    }

    /**
     * Given unit symbol to convert in equivalent second conversion factor.<br/>
     * This funtion is case insensitive and ignores surrounding blanks.<br/>
     * <br/>
     * Known symbols:
     * <ul>
     *   <li>Yy, Zy, Ey, Py, Ty, Gy, My, ky, y</li>
     *   <li>d</li>
     *   <li>h</li>
     *   <li>m</li>
     *   <li>s, ms, &micro;s or us, ns, ps, fs, as, zs, ys</li>
     * </ul>
     *
     * @param unit unit string to parse in second unit value.
     *
     * @exception IllegalArgumentException if the unit is not recognized.
     */
    public static double parseUnit(String unit) throws IllegalArgumentException
    {
        // Matching is case-insensitive, so "My" (year multiple) also matches "my" and "MY", and
        // "MS" means milliseconds. A null unit fails at trim(). The year multiples are YEAR times
        // powers of ten; for example, "ky" is YEAR x 1000 = 3.1556925974678402E10. Every accepted
        // string is distinct, so the order of the tests does not change the result.
        double multiplier;
        String tmp = unit.trim();
        if(tmp.equalsIgnoreCase("Yy"))
        {
            multiplier = 3.15569259746784E31;
        } else if(tmp.equalsIgnoreCase("Zy"))
        {
            multiplier = 3.15569259746784E28;
        } else if(tmp.equalsIgnoreCase("Ey"))
        {
            multiplier = 3.15569259746784E25;
        } else if(tmp.equalsIgnoreCase("Py"))
        {
            multiplier = 3.1556925974678402E22;
        } else if(tmp.equalsIgnoreCase("Ty"))
        {
            multiplier = 3.15569259746784E19;
        } else if(tmp.equalsIgnoreCase("Gy"))
        {
            multiplier = 3.15569259746784E16;
        } else if(tmp.equalsIgnoreCase("My"))
        {
            multiplier = 3.1556925974678402E13;
        } else if(tmp.equalsIgnoreCase("ky"))
        {
            multiplier = 3.1556925974678402E10;
        } else if(tmp.equalsIgnoreCase("y"))
        {
            multiplier = YEAR;
        } else if(tmp.equalsIgnoreCase("d"))
        {
            multiplier = DAY;
        } else if(tmp.equalsIgnoreCase("h"))
        {
            multiplier = HOUR;
        } else if(tmp.equalsIgnoreCase("m"))
        {
            multiplier = MINUTE;
        } else if(tmp.equalsIgnoreCase("s"))
        {
            multiplier = SECOND;
        } else if(tmp.equalsIgnoreCase("ms"))
        {
            multiplier = MILLISECOND;
        } else if(tmp.equalsIgnoreCase("\u00B5s") || tmp.equalsIgnoreCase("us"))
        {
            multiplier = 1.0e-6;
        } else if(tmp.equalsIgnoreCase("ns"))
        {
            multiplier = 1.0e-9;
        } else if(tmp.equalsIgnoreCase("ps"))
        {
            multiplier = 1.0e-12;
        } else if(tmp.equalsIgnoreCase("fs"))
        {
            multiplier = 1.0e-15;
        } else if(tmp.equalsIgnoreCase("as"))
        {
            multiplier = 1.0e-18;
        } else if(tmp.equalsIgnoreCase("zs"))
        {
            multiplier = 1.0e-21;
        } else if(tmp.equalsIgnoreCase("ys"))
        {
            multiplier = 1.0e-24;
        } else
        {
            // The message shows the input before trimming.
            throw new IllegalArgumentException("Unknown time unit : [" + unit + "]");
        }

        return (multiplier);
    }
}
