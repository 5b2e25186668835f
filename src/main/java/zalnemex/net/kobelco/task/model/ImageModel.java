/*
 * Holds one server image as its id and URL, both text and null until set; it is Serializable, so
 * it can pass through Java serialization.
 */
package zalnemex.net.kobelco.task.model;

import java.io.Serializable;

/**
 * 检查项的一张服务器图片（字段名即 JSON 的 key）
 */
public class ImageModel implements Serializable {
    private String img_id;
    private String img_url;

    public String getImg_id() {
        return img_id;
    }

    public void setImg_id(String img_id) {
        this.img_id = img_id;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

}
