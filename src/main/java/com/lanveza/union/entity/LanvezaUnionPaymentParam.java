/*
 * Carries one purchase from the game to LanvezaUnionSDK.pay: the product, its price, and the
 * server and role that buy it. The class is a plain holder with no checks of its own. Every String
 * field starts null, and amount and rate start at zero until the game sets them. The SDK reads the
 * object as a whole, so every field except the two it writes itself should be set before pay is
 * called.
 */
package com.lanveza.union.entity;

/**
 * What the game fills for LanvezaUnionSDK.pay; the SDK writes the server's order id and
 * channel extension into it before the channel gets it.
 */
public class LanvezaUnionPaymentParam {
    private String productId;
    private String productDesc;
    /**
     * An int, so the price carries no fraction here; no range is checked, so zero or negative
     * values pass through unchanged.
     */
    private int amount;
    private String currency;
    private double rate;
    /**
     * The SDK writes this before the channel sees the object, so a value the game puts here does
     * not reach the channel.
     */
    private String extension;
    private String serverId;
    private String serverName;
    private String roleId;
    private String roleName;
    private String roleLv;
    private String roleProfession;
    /**
     * Empty until the SDK receives the server's order id; the game does not need to set it.
     */
    private String orderId;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public double getRate() {
        return rate;
    }

    public void setRate(double rate) {
        this.rate = rate;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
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

    public String getRoleLv() {
        return roleLv;
    }

    public void setRoleLv(String roleLv) {
        this.roleLv = roleLv;
    }

    public String getRoleProfession() {
        return roleProfession;
    }

    public void setRoleProfession(String roleProfession) {
        this.roleProfession = roleProfession;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
