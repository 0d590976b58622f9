/*
 * Holds the path of one chosen picture.
 */
package flc.ast.bean;

public class SelPicShowBean {

    private final String path;

    public SelPicShowBean(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
