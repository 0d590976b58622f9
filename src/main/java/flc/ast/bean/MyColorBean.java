/*
 * Holds a colour string and whether it is selected in a colour list.
 */
package flc.ast.bean;

public class MyColorBean {

    private final String color;
    /**
     * Mutable, so one list can move the selection between beans.
     */
    private boolean select;

    public MyColorBean(String color, boolean select) {
        this.color = color;
        this.select = select;
    }

    public String getColor() {
        return color;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
