/* Stand-in for an R8-merged string helper that the app's code refers to as androidx.activity.a_2
   (not present in the served androidx.activity): n(s, o) concatenates a message and a value. */
package androidx.activity;

public final class a_2 {
    private a_2() {
    }

    public static String n(String s, Object o) {
        return s + o;
    }
}
