/*
 * Stand-in for the HuoUnion channel SDK's order, which is not rebuilt here: the fields that Utils sets.
 */
package com.zenrotor.huounion.sdk.pay;

public class Order {
    private int isStandard;
    private String currency;
    private float productPrice;
    private String cpOrderId;
    private String productId;
    private int productCnt;
    private String productName;
    private String productDesc;
    private String ext;

    public void setIsStandard(int isStandard) { this.isStandard = isStandard; }
    public void setCurrency(String currency) { this.currency = currency; }
    public void setProductPrice(float productPrice) { this.productPrice = productPrice; }
    public void setCpOrderId(String cpOrderId) { this.cpOrderId = cpOrderId; }
    public void setProductId(String productId) { this.productId = productId; }
    public void setProductCnt(int productCnt) { this.productCnt = productCnt; }
    public void setProductName(String productName) { this.productName = productName; }
    public void setProductDesc(String productDesc) { this.productDesc = productDesc; }
    public void setExt(String ext) { this.ext = ext; }

    public float getProductPrice() { return productPrice; }
    public String getCpOrderId() { return cpOrderId; }
    public String getProductId() { return productId; }
    public String getExt() { return ext; }

}
