/*
 * Holds the url of one file, which ItemCreationRecordBinding loads.
 */
package flc.ast.bean;

public class MyFileBean {

    private final String url;

    public MyFileBean(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
