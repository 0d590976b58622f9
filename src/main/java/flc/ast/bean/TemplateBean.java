/*
 * Holds a template drawable id and whether it is selected.
 */
package flc.ast.bean;

/** A template picture, by its drawable id. */
public class TemplateBean {

    private final int id;
    private boolean select;

    public TemplateBean(int id) {
        // Unselected by default.
        this(id, false);
    }

    public TemplateBean(int id, boolean select) {
        this.id = id;
        this.select = select;
    }

    public int getId() {
        return id;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
