package support.resources;

/**
 * Holds a single string identifier. It is a blank final, so readers fetch it at run time rather
 * than having the number copied into their code.
 */
public final class BadgeStringIds {
    public static final int mtrl_badge_content_description;

    // Assigned at class initialization, so this is not a compile-time constant.
    static {
        // This number lies outside the range used by StringIds, so it must not be moved into that
        // class by value.
        mtrl_badge_content_description = 2131689472;
    }
}
