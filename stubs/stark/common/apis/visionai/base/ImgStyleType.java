// Stands in for the stark framework's style list of the vision service's style conversion.
package stark.common.apis.visionai.base;

public enum ImgStyleType {
    PAPER_CUT, SKETCH;

    public static ImgStyleType get(int index) {
        return values()[index];
    }
}
