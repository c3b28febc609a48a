/*
 * Carries one purchase request. The role fields come from XBTRoleParam through its getters, and
 * the fields here add the product, order, price and channel values plus the game id and key. Every
 * field is a plain string with no validation, so numbers such as the price are kept as text.
 * toString joins all of them into one debug line.
 */
package com.alritor.param;

/**
 * The role (XBTRoleParam), what the game passes to pay (filled by the JS bridge) and what the SDK adds (uid, channel, order id, game id/key). Unset values are "".
 */
public class XBTPayParam extends XBTRoleParam {

    /**
     * Setters store what they receive without checks, so passing null replaces the "" default with
     * null.
     */
    private String productId = "";
    private String orderID = "";
    /**
     * The price is text, so toString shows exactly the string the caller passed; this class
     * enforces no currency or number format.
     */
    private String price = "";
    private String productName = "";
    private String uid = "";
    private String payChannel = "";
    private String gameId = "";
    private String gameKey = "";
    private String applePrdId = "";
    private String gameOrderId = "";
    private String extension = "";
    private String payWay = "";
    private String payWalletName = "";
    private String productDesc = "";

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    /**
     * orderID and gameOrderId are separate fields, and each getter returns only its own.
     */
    public String getOrderID() {
        return orderID;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getPayChannel() {
        return payChannel;
    }

    public void setPayChannel(String payChannel) {
        this.payChannel = payChannel;
    }

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public String getGameKey() {
        return gameKey;
    }

    public void setGameKey(String gameKey) {
        this.gameKey = gameKey;
    }

    public String getApplePrdId() {
        return applePrdId;
    }

    public void setApplePrdId(String applePrdId) {
        this.applePrdId = applePrdId;
    }

    public String getGameOrderId() {
        return gameOrderId;
    }

    public void setGameOrderId(String gameOrderId) {
        this.gameOrderId = gameOrderId;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public String getPayWay() {
        return payWay;
    }

    public void setPayWay(String payWay) {
        this.payWay = payWay;
    }

    public String getPayWalletName() {
        return payWalletName;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    /**
     * Role values are read through the inherited getters because those fields are private in
     * XBTRoleParam. A null field prints as "null".
     */
    @Override
    public String toString() {
        // Example: productId "p1" and price "0.99" with nothing else set give
        // XBTPayParam{productId=p1, orderID=, price=0.99, roleId=, ...}.
        return "XBTPayParam{"
                + "productId=" + productId
                + ", orderID=" + orderID
                + ", price=" + price
                + ", roleId=" + getRoleId()
                + ", serverId=" + getServerId()
                + ", productName=" + productName
                + ", uid=" + uid
                + ", payChannel=" + payChannel
                + ", gameId=" + gameId
                + ", gameKey=" + gameKey
                + ", applePrdId=" + applePrdId
                + ", gameOrderId=" + gameOrderId
                + ", serverName=" + getServerName()
                + ", roleName=" + getRoleName()
                + ", roleLevel=" + getRoleLevel()
                + ", extension=" + extension
                + ", payWay=" + payWay
                + ", payWalletName=" + payWalletName
                + ", payNotifyUrl=" + getPayNotifyUrl()
                + ", productDesc=" + productDesc
                + '}';
    }
}
