// Stands in for epMedia's VideoHandle.EpDraw: a still picture scaled to width x height at x,y over the whole clip.
package VideoHandle;

public class EpDraw {
    final String picPath;
    final int picX;
    final int picY;
    final float picWidth;
    final float picHeight;
    float rotate;

    public EpDraw(String picPath, int picX, int picY, float picWidth, float picHeight, boolean isAnimation) {
        this.picPath = picPath;
        this.picX = picX;
        this.picY = picY;
        this.picWidth = picWidth;
        this.picHeight = picHeight;
    }

    /** Degrees, clockwise. */
    public void setRotate(float rotate) {
        this.rotate = rotate;
    }
}
