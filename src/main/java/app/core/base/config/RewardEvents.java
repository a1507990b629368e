/*
 * Five int codes, 0 to 4, one for each outcome; as compile-time constants, their values are
 * inlined where used.
 */
package app.core.base.config;

/**
 * Results of a reward video, as the web page's setPlayVideoResult receives them.
 */
public class RewardEvents {
    public static final int ERROR = 0;
    public static final int SHOW = 1;
    public static final int CLICK = 2;
    public static final int CLOSE = 3;
    public static final int VERIFY = 4;
}
