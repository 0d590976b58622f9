/*
 * A GPUImage filter whose fragment shader warms each pixel, rounds each channel to the nearest
 * sixth and darkens it by its distance from the centre, keeping alpha.
 */
package filter;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

/** The filter effect: warm tones flattened to a few levels, darker towards the corners. */
public class FilterEffect extends GPUImageFilter {

    /**
     * At a corner d is about 0.707, so 1 - 0.6 * 0.5 keeps 0.7 of the colour, while the centre
     * keeps all of it. clamp caps the warmed red, which can pass 1.0 after the 1.1 factor.
     */
    private static final String FRAGMENT_SHADER = ""
            + "varying highp vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "void main() {\n"
            + "    lowp vec4 color = texture2D(inputImageTexture, textureCoordinate);\n"
            + "    lowp vec3 warm = color.rgb * vec3(1.1, 1.0, 0.85);\n"
            + "    lowp vec3 levels = floor(warm * 6.0 + 0.5) / 6.0;\n"
            + "    highp float d = distance(textureCoordinate, vec2(0.5));\n"
            + "    gl_FragColor = vec4(clamp(levels * (1.0 - 0.6 * d * d), 0.0, 1.0), color.a);\n"
            + "}";

    public FilterEffect() {
        super(NO_FILTER_VERTEX_SHADER, FRAGMENT_SHADER);
    }
}
