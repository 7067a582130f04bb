package unnamed;

import java.text.ParseException;
import java.text.ParsePosition;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 日期解析接口。
 * Date parsing interface with pattern, locale and time zone.
 */
public interface DateFormatter {

    /**
     * Get the locale used by this formatter.
     *
     * @return the locale
     */
    Locale getLocale();

    /**
     * Get the pattern used to format and parse dates.
     *
     * @return the pattern
     */
    String getPattern();

    /**
     * Get the time zone.
     *
     * @return the {@code TimeZone} associated with this formatter
     */
    TimeZone getTimeZone();

    /**
     * Parses the text from a string to produce a {@code Date}.
     *
     * @param source the string to parse
     * @return the parsed date
     * @throws ParseException if the beginning of the string cannot be parsed
     */
    Date parse(String source) throws ParseException;

    /**
     * Parses the text from a string to produce a {@code Date}.
     *
     * @param source the string to parse
     * @param position the position to start parsing from
     * @return the parsed date
     */
    Date parse(String source, ParsePosition position);

    /**
     * Parses the text from a string to produce an object.
     *
     * @param text the string to parse
     * @return the parsed object
     * @throws ParseException if the beginning of the string cannot be parsed
     */
    Object parseObject(String text) throws ParseException;

    /**
     * Parses the text from a string to produce an object.
     *
     * @param text the string to parse
     * @param position the position to start parsing from
     * @return the parsed object
     */
    Object parseObject(String text, ParsePosition position);
}
