package flc.ast.bean;

/** The remote photo effects of the effects screen. */
public enum FuncType {
    /**
     * Reordering changes ordinal() for any code that relies on it.
     */
    FACE_PRETTY, F3DCARTOON, IMG_STYLE_CONVERSION, AGE_GENERATION, EYE_CLOSE2OPEN
}
