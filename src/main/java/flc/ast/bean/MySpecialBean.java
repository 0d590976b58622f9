/*
 * Holds a drawable id, a name and a vip flag for one effect entry, plus a selection flag.
 */
package flc.ast.bean;

public class MySpecialBean {

    private final int img;
    private final String name;
    private final boolean vip;
    /**
     * Starts false, because the constructor does not take it.
     */
    private boolean selected;

    public MySpecialBean(int img, String name, boolean vip) {
        this.img = img;
        this.name = name;
        this.vip = vip;
    }

    public int getImg() {
        return img;
    }

    public String getName() {
        return name;
    }

    public boolean isVip() {
        return vip;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
