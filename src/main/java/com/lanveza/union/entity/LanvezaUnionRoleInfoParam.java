/*
 * Carries one role event from the game to LanvezaUnionSDK.reportRoleInfo: which event it is, the
 * role, and the role's server. The class is a plain holder that does no checks of its own, and
 * every field starts null until set.
 */
package com.lanveza.union.entity;

import com.lanveza.union.constant.RoleEventType;

/**
 * What the game fills for LanvezaUnionSDK.reportRoleInfo.
 */
public class LanvezaUnionRoleInfoParam {
    /**
     * The kind of role event, as a RoleEventType constant; it is null until the game sets it.
     */
    private RoleEventType type;
    private String roleId;
    private String roleName;
    private String profession;
    private String serverId;
    private String serverName;
    /**
     * Kept as text, so a value such as "12" is passed on as given, with no numeric check.
     */
    private String roleLevel;

    public RoleEventType getType() {
        return type;
    }

    public void setType(RoleEventType type) {
        this.type = type;
    }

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

    public String getProfession() {
        return profession;
    }

    public void setProfession(String profession) {
        this.profession = profession;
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

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }
}
