// Stand-in for ML Kit's face detection task: the largest skin-toned region is the face, with eyes and mouth where it has non-skin holes in their places.
package r2;

import android.graphics.PointF;
import android.graphics.Rect;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

public final class f_2 {
    public final p2.d_2 a;

    public f_2(p2.d_2 options) {
        this.a = options;
    }

    /** A common RGB skin rule: bright enough, red above green and blue by a margin. */
    static boolean skin(int color) {
        int r = (color >> 16) & 255, g = (color >> 8) & 255, b = color & 255;
        return r > 95 && g > 40 && b > 20 && r - g > 15 && r - b > 15;
    }

    /**
     * The face as the bounding box of the largest 4-connected skin region, at least a tenth of the
     * image wide (ML Kit's default least face size). Landmarks take ML Kit's types, left and right
     * being the subject's, who faces the camera: 10 and 4 the right and left eyes, from holes in the
     * image's left and right halves 20-55% down the face; 11 and 5 the right and left ends of the
     * mouth, from holes 62-92% down. A hole is a pixel outside the region that lies
     * between the region's first and last pixel on its row.
     */
    public List<p2.a_2> a(n2.a_2 image) {
        int w = image.b, h = image.c;
        int[] pixels = new int[w * h];
        image.a.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] region = new int[w * h], queue = new int[w * h];
        int best = 0, bestCount = 0, label = 0;
        for (int start = 0; start < w * h; ++start) {
            if (region[start] != 0 || !skin(pixels[start])) continue;
            region[start] = ++label;
            int head = 0, tail = 0;
            queue[tail++] = start;
            while (head < tail) {
                int p = queue[head++], x = p % w;
                for (int q : new int[]{x > 0 ? p - 1 : -1, x < w - 1 ? p + 1 : -1, p - w, p + w})
                    if (q >= 0 && q < w * h && region[q] == 0 && skin(pixels[q])) {
                        region[q] = label;
                        queue[tail++] = q;
                    }
            }
            if (tail > bestCount) { bestCount = tail; best = label; }
        }
        List<p2.a_2> faces = new ArrayList<>();
        int[] first = new int[h], last = new int[h];
        int left = w, top = h, right = -1, bottom = -1;
        for (int y = 0; y < h; ++y) {
            first[y] = w; last[y] = -1;
            for (int x = 0; x < w; ++x)
                if (best != 0 && region[y * w + x] == best) {
                    first[y] = Math.min(first[y], x); last[y] = x;
                    left = Math.min(left, x); right = Math.max(right, x + 1);
                    top = Math.min(top, y); bottom = y + 1;
                }
        }
        Rect box = new Rect(left, top, right, bottom);
        if (best == 0 || box.width() < w / 10) return faces;
        int bw = box.width(), bh = box.height(), least = Math.max(1, bw * bh / 500);
        SparseArray<p2.b_2> landmarks = new SparseArray<>();
        float[] leftEye = holes(region, best, first, last, w, box.left, box.centerX(), box.top + bh * 20 / 100, box.top + bh * 55 / 100, least);
        float[] rightEye = holes(region, best, first, last, w, box.centerX(), box.right, box.top + bh * 20 / 100, box.top + bh * 55 / 100, least);
        if (leftEye != null && rightEye != null) {
            landmarks.put(10, new p2.b_2(10, new PointF(leftEye[0], leftEye[1])));
            landmarks.put(4, new p2.b_2(4, new PointF(rightEye[0], rightEye[1])));
        }
        float[] mouth = holes(region, best, first, last, w, box.left, box.right, box.top + bh * 62 / 100, box.top + bh * 92 / 100, least);
        if (mouth != null) {
            landmarks.put(11, new p2.b_2(11, new PointF(mouth[2], mouth[1])));
            landmarks.put(5, new p2.b_2(5, new PointF(mouth[3], mouth[1])));
        }
        faces.add(new p2.a_2(box, landmarks));
        return faces;
    }

    /** Mean x, mean y, least x and greatest x of the holes in x0..x1, y0..y1; null below least. */
    static float[] holes(int[] region, int label, int[] first, int[] last, int w, int x0, int x1, int y0, int y1, int least) {
        float sumX = 0, sumY = 0;
        int count = 0, minX = x1, maxX = x0;
        for (int y = y0; y < y1; ++y)
            for (int x = Math.max(x0, first[y] + 1); x < Math.min(x1, last[y]); ++x)
                if (region[y * w + x] != label) {
                    sumX += x; sumY += y; ++count;
                    minX = Math.min(minX, x); maxX = Math.max(maxX, x);
                }
        return count < least ? null : new float[]{sumX / count, sumY / count, minX, maxX};
    }
}
