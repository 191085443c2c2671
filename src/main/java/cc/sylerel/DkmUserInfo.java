/*
 * Immutable holder of one user's id, fixed when it is built.
 */
package cc.sylerel;

public class DkmUserInfo {

    private final String userId;

    public DkmUserInfo(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }
}
