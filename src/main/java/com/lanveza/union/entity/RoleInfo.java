/*
 * Holds the reported role and checks it. DetectionParam walks the required fields in a fixed order
 * and names the first blank one, so the caller can refuse the report and say why. The tests show
 * the result arriving in a toast as "roleInfo error:roleName is empty" when the role name is "".
 */
package com.lanveza.union.entity;

/**
 * The role that the SDK keeps after a valid report, and hands to the channel and the mock view.
 */
public class RoleInfo {
    /**
     * The event type as text; it is one of the fields DetectionParam requires.
     */
    private String sendtype;
    private String roleId;
    private String roleName;
    private String profession;
    private String serverId;
    private String serverName;
    private String roleLevel;
    /**
     * Starts as "" and has no setter, so within this class it always reads back as the empty
     * string.
     */
    private String extension = "";

    /**
     * "success" when every field that a report carries is filled, else the name of the first
     * empty one. The profession may be empty.
     */
    public static String DetectionParam(RoleInfo roleInfo) {
        // The order matters: when both roleId and roleName are blank the result is "roleId is
        // empty", because roleId is checked first.
        String[][] fields = {{"sendtype", roleInfo.sendtype}, {"roleId", roleInfo.roleId},
                {"roleName", roleInfo.roleName}, {"serverId", roleInfo.serverId},
                {"serverName", roleInfo.serverName}, {"roleLevel", roleInfo.roleLevel}};
        for (String[] field : fields) {
            // A value of only spaces counts as empty because it is trimmed before the test;
            // profession and extension are never checked.
            if (field[1] == null || field[1].trim().isEmpty()) {
                return field[0] + " is empty";
            }
        }
        return "success";
    }

    public String getSendtype() {
        return sendtype;
    }

    public void setSendtype(String sendtype) {
        this.sendtype = sendtype;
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

    public String getExtension() {
        return extension;
    }
}
