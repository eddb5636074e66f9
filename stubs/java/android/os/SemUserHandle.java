// Stand-in for the vendor framework's UserHandle.SEM_CURRENT, semGetMyUserId and semOf, which
// android-all's UserHandle lacks (callers name this holder): the platform's own current user, own
// user id and handle of a user id.
package android.os;

public final class SemUserHandle {
    public static final UserHandle SEM_CURRENT = UserHandle.CURRENT;

    private SemUserHandle() {
    }

    public static int semGetMyUserId() {
        return UserHandle.myUserId();
    }

    public static UserHandle semOf(int userId) {
        return UserHandle.of(userId);
    }
}
