// Stands in for the app framework's resource bean: one picture of the resource service.
package stark.common.bean;

public class StkResBean {

    private String thumbUrl;

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }
}
