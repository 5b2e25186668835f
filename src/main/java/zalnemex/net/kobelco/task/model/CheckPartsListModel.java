/*
 * Carries one part line of a check report as plain text fields; it is Serializable, so it can
 * travel through Java serialization. A part with a code image path counts as scanned, and
 * canModifyPartAmount then forbids editing the amount.
 */
package zalnemex.net.kobelco.task.model;

import java.io.Serializable;

/**
 * 点检报告的一行零件
 */
public class CheckPartsListModel implements Serializable {
    private String partId;
    private String partName;
    private String partNumber;
    /**
     * Price and amount are text; nothing here parses or checks them.
     */
    private String partPrice;
    private String partAmount;
    private String partUse;
    /**
     * Only this field starts as "", so a new part counts as not scanned and its amount is
     * editable.
     */
    private String partCodeImgPath = "";
    private String partQrcodeImgCode;
    private String partQrcodeImgId;

    public String getPartId() {
        return partId;
    }

    public void setPartId(String partId) {
        this.partId = partId;
    }

    public String getPartName() {
        return partName;
    }

    public void setPartName(String partName) {
        this.partName = partName;
    }

    public String getPartNumber() {
        return partNumber;
    }

    public void setPartNumber(String partNumber) {
        this.partNumber = partNumber;
    }

    public String getPartPrice() {
        return partPrice;
    }

    public void setPartPrice(String partPrice) {
        this.partPrice = partPrice;
    }

    public String getPartAmount() {
        return partAmount;
    }

    public void setPartAmount(String partAmount) {
        this.partAmount = partAmount;
    }

    public String getPartUse() {
        return partUse;
    }

    public void setPartUse(String partUse) {
        this.partUse = partUse;
    }

    public String getPartCodeImgPath() {
        return partCodeImgPath;
    }

    public void setPartCodeImgPath(String partCodeImgPath) {
        this.partCodeImgPath = partCodeImgPath;
    }

    public String getPartQrcodeImgCode() {
        return partQrcodeImgCode;
    }

    public void setPartQrcodeImgCode(String partQrcodeImgCode) {
        this.partQrcodeImgCode = partQrcodeImgCode;
    }

    public String getPartQrcodeImgId() {
        return partQrcodeImgId;
    }

    public void setPartQrcodeImgId(String partQrcodeImgId) {
        this.partQrcodeImgId = partQrcodeImgId;
    }

    /**
     * 扫码录入的零件（带二维码图片）数量固定为 1，不能修改
     */
    public boolean canModifyPartAmount() {
        // A null or empty path gives true; after setPartCodeImgPath("/a.jpg") it gives false.
        return partCodeImgPath == null || partCodeImgPath.length() == 0;
    }
}
