/*
 * Exposes only getters. Strings start empty rather than null and the level starts at 0, so a blank
 * role can be turned into text with no null checks.
 */
package cc.sylerel.framework.bean;

/**
 * The game role that has entered; a new one is blank.
 */
public class AkRoleParam {

    private String roleId = "";
    private int roleLevel;
    private String roleName = "";
    private String serverId = "";
    private String serverName = "";

    public String getRoleId() {
        return roleId;
    }

    public int getRoleLevel() {
        return roleLevel;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getServerId() {
        return serverId;
    }

    public String getServerName() {
        return serverName;
    }
}
