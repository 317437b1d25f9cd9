/*
 * Prints to standard output only while the static enabled flag is true; it starts false, so every
 * call does nothing until other code sets it.
 */
package unnamed;

/**
 * 调试日志
 */
public class DebugLog {
    public static boolean enabled = false;

    public static void log(String message) {
        if (enabled) {
            System.out.println(message);
        }
    }

    public static void logInt(int value) {
        if (enabled) {
            System.out.println(value);
        }
    }

    public static void logNewline() {
        if (enabled) {
            System.out.println();
        }
    }

    public static void logPrint(String message) {
        if (enabled) {
            System.out.print(message);
        }
    }
}
