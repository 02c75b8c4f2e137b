package app.callbacks;

import android.graphics.Matrix;

public final class LensTransform {

    public float scaleX;

    public float scaleY;

    public float cosAngle;

    public float sinAngle;

    public float offsetX;

    public float offsetY;

    public float cropLeft;

    public float cropTop;

    public float cropRight;

    public float cropBottom;

    /**
     * Builds a rotation and scale from cos/sin times offsetX/offsetY. The translation makes point
     * (32, 28) land on (scaleX, scaleY).
     */
    public final Matrix toMatrix() {
        float sin = this.sinAngle;
        float cos = this.cosAngle;
        float sx = this.offsetX;
        float sx2 = sx * cos;
        float sy = this.offsetY;
        float sy2 = -sin * sy;
        float sx3 = sx * sin;
        float sy3 = sy * cos;
        float left = this.scaleX - sx2 * 32.0f - sy2 * 28.0f;
        float top = this.scaleY - 32.0f * sx3 - 28.0f * sy3;

        Matrix matrix = new Matrix();
        matrix.setValues(new float[]{
                /* [0,0] */ sx2,
                /* [0,1] */ sy2,
                /* [0,2] */ left,
                /* [1,0] */ sx3,
                /* [1,1] */ sy3,
                /* [1,2] */ top,
                /* [2,0] */ 0.0f,
                /* [2,1] */ 0.0f,
                /* [2,2] */ 1.0f
        });
        // preScale applies first to incoming points, so input (256, 224) becomes (32, 28) and ends
        // at (scaleX, scaleY).
        matrix.preScale(0.125f, 0.125f);
        return matrix;
    }

}
