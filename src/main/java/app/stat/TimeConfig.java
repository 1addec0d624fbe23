/*
 * Holds two mutable millisecond settings: a 30-second timeout and a 20-second delay.
 */
package app.stat;

public class TimeConfig {

    public static long timeoutMillis = 30 * 1000;

    public static long delayMillis = 20 * 1000;

}
