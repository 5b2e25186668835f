/*
 * Serializable holder for one choosable label: an ID, the text shown for it, and a select flag.
 * Each setter stores its value and the matching getter returns it unchanged.
 */
package zalnemex.net.kobelco.task.model;

import java.io.Serializable;

/**
 * 可选择的标签（ID + 文字）
 */
public class LabelIemModel implements Serializable {
    private String id;
    private String label;
    private boolean select;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

}
