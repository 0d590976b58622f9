/*
 * Holds a drawable id and a selection flag that are both fixed at construction.
 */
package flc.ast.bean;

public class MyMosaicBean {

    private final int img;
    private final boolean select;

    public MyMosaicBean(int img, boolean select) {
        this.img = img;
        this.select = select;
    }

    public int getImg() {
        return img;
    }

    public boolean isSelect() {
        return select;
    }
}
