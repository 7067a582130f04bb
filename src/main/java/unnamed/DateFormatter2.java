/*
 * A formatting contract for dates given as long timestamps, Date or Calendar values, returning a
 * new String or appending to a caller's StringBuffer, and exposing the locale, time zone and
 * pattern.
 */
package unnamed;

import java.text.FieldPosition;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public interface DateFormatter2 {
    String format(long timestamp);
    String format(Date date);
    String format(Calendar calendar);
    StringBuffer format(long timestamp, StringBuffer dest);
    StringBuffer format(Date date, StringBuffer dest);
    StringBuffer format(Calendar calendar, StringBuffer dest);
    Locale getLocale();
    TimeZone getTimeZone();
    String getPattern();
    StringBuffer format(Object object, StringBuffer dest,
                        FieldPosition pos);
}
