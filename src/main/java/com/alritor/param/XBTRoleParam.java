/*
 * Holds the role and server values a game reports as plain strings, read and written through
 * getters and setters, and serves as the base of XBTPayParam.
 */
package com.alritor.param;

/**
 * The role the game reports (create, enter, level up). Unset values are "".
 */
public class XBTRoleParam {

    /**
     * The fields are private, so subclasses reach them only through these methods; a setter given
     * null stores null.
     */
    private String roleId = "";
    private String roleName = "";
    /**
     * roleLevel is a string, so the level is kept as the caller's text.
     */
    private String roleLevel = "";
    private String serverId = "";
    private String serverName = "";
    private String payNotifyUrl = "";

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getPayNotifyUrl() {
        return payNotifyUrl;
    }

    @Override
    public String toString() {
        // Example: roleId "r1" and serverId "s1" with nothing else set print
        // XBTRoleParam{roleId=r1, roleName=, roleLevel=, serverId=s1, serverName=, payNotifyUrl=}.
        return "XBTRoleParam{"
                + "roleId=" + roleId
                + ", roleName=" + roleName
                + ", roleLevel=" + roleLevel
                + ", serverId=" + serverId
                + ", serverName=" + serverName
                + ", payNotifyUrl=" + payNotifyUrl
                + '}';
    }
}
