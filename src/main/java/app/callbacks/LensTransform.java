package app.callbacks;

import android.graphics.Matrix;

public final class LensTransform {

    public float eyeCenterX;

    public float eyeCenterY;

    public float dirX;

    public float dirY;

    public float scale;

    public float faceScale;

    public float faceCenterX;

    public float faceCenterY;

    public float faceWidth;

    public float faceHeight;

    /**
     * Builds a rotation and scale from cos/sin times scale/faceScale. The translation makes point
     * (32, 28) land on (eyeCenterX, eyeCenterY).
     */
    public final Matrix toMatrix() {
        float sin = this.dirY;
        float cos = this.dirX;
        float sx = this.scale;
        float sx2 = sx * cos;
        float sy = this.faceScale;
        float sy2 = -sin * sy;
        float sx3 = sx * sin;
        float sy3 = sy * cos;
        float left = this.eyeCenterX - sx2 * 32.0f - sy2 * 28.0f;
        float top = this.eyeCenterY - 32.0f * sx3 - 28.0f * sy3;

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
        // at (eyeCenterX, eyeCenterY).
        matrix.preScale(0.125f, 0.125f);
        return matrix;
    }

}
