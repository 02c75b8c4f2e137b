package za.co.belrivia.app;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import A.k_2;

import app.task.TaskRunnable;

import C0.b_2;

import G.h_2;

import android.Manifest;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Size;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.ComponentActivity;
import androidx.camera.lifecycle.c_2;
import androidx.camera.lifecycle.d_2;

import com.google.android.gms.internal.firebase_auth_api.I0;
import com.google.android.gms.internal.mlkit_vision_face_bundled.V_2;
import com.google.android.gms.internal.mlkit_vision_face_bundled.s5;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.face.internal.FaceDetectorImpl;
import com.google.mlkit.vision.segmentation.internal.SegmenterImpl;
import com.google.common.util.concurrent.ListenableFuture;

import j.LensRenderer;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import l2.g;

import app.callbacks.FrameResult;
import app.callbacks.LensActionClickListener;
import app.callbacks.LensCatalog;
import app.callbacks.LensPreviewView;
import app.callbacks.LensSlotClickListener;
import app.callbacks.LensTabClickListener;
import app.callbacks.LensTransform;

import p.O_2;

import r2.f_2;

import w.B_2;
import w.E_2;
import w.K_2;
import w.r_2;

import y.T_2;
import y.U;
import y.W_2;
import y.d0_2;

public class LensActivity extends ComponentActivity {
    public static final int FIRST_INDEX = 0;
    /**
     * Lens index per slot, two slots; -1 marks an empty slot and is the value every reader tests
     * with "< 0" or ">= 0".
     */
    public final int[] selectedLenses = {-1, -1};
    /**
     * Which of the two slots a carousel tap fills, 0 or 1; it also picks which entry
     * createLensCell compares against to highlight a tile.
     */
    public int selectedSlot = 0;
    /**
     * Index into the catalog's category lists whose lenses the carousel currently shows.
     */
    public int selectedCategory = 0;
    public boolean useBackCamera = true, capturing = false;
    // Frames analysed so far; the frame analyzer refreshes the mask by it.
    public int frameCount = 0;
    /**
     * Set once when the activity object is created, so it holds construction time rather than
     * camera start time.
     */
    public final long startTimeMillis = System.currentTimeMillis();

    // Camera
    public ExecutorService executor;
    public K_2 cameraUseCase;
    public d_2 cameraProvider;
    public FaceDetectorImpl faceDetector;
    public SegmenterImpl segmenter;
    public SegmenterImpl secondSegmenter;
    /**
     * Written by the background analysis path and read by renderFrame on another thread, hence
     * volatile; renderFrame copies it into a local so a whole draw uses one result.
     */
    public volatile FrameResult latestFrame;
    public LensRenderer lensRenderer;
    /**
     * Last person mask, reused across live frames until refreshed; cleared on each rebind so a
     * mask from the other camera is never applied.
     */
    public Bitmap maskBitmap;
    /**
     * Running exponentially smoothed face geometry for live preview only; null means the next
     * detected face is taken as-is.
     */
    public LensTransform smoothedFaceState;
    /**
     * Wall-clock time of the last live frame with a face, used to keep showing the old face for up
     * to 350 ms when detection drops.
     */
    public long lastFaceTimeMillis;

    // UI
    public ImageView previewImageView;
    public android.widget.TextView statusLabel;
    public android.widget.LinearLayout slotRow;
    public android.widget.LinearLayout lensCarouselRow;
    public android.widget.HorizontalScrollView lensCarousel;
    public android.widget.FrameLayout resultOverlay;
    public Bitmap previewBitmap;
    public SharedPreferences preferences;

    /**
     * Rotation is applied before the horizontal flip, so the mirror acts on the already-rotated
     * image; a 90 degree turn of a 640x480 frame gives a 480x640 result, and the filter flag
     * smooths non-right-angle rotations.
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, int rotationAngle, boolean mirror) {
        Matrix matrix = new Matrix();
        matrix.postRotate(rotationAngle);
        if (mirror) matrix.postScale(-1, 1);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Turns underscores into spaces and upper-cases only the first letter, so a catalog name like
     * "cat_ears" shows as "Cat ears".
     */
    public static String lensDisplayName(int index) {
        String internalName = LensCatalog.lensNames[index].replace('_', ' ');
        return Character.toUpperCase(internalName.charAt(0)) + internalName.substring(1);
    }

    /**
     * The provider future is created at most once, under the provider's lock, so repeated calls
     * (for example after a permission grant) reuse the same pending future instead of starting a
     * second one.
     */
    public final void startCamera() {
        // Obtain the shared camera provider future, creating it once
        d_2 provider = d_2.g;
        ListenableFuture<Object> providerFuture;
        synchronized (provider.a) {
            providerFuture = provider.b;
            if (providerFuture == null) {
                r_2 cameraX = new r_2(this);
                providerFuture = V_2.a(new h_2(4, provider, cameraX));
                provider.b = providerFuture;
            }
        }
        // The shared future is transformed with a mapper on a direct executor, and the
        // TaskRunnable listener receives the mapped future; the listener is then delivered on the
        // main thread, which is where later view and lifecycle calls must happen.
        c_2 contextBinder = new c_2(this, 0);
        b_2 providerMapper = new b_2(contextBinder, 12);
        A.a_2 directExecutor = A.l_2.a();
        B.d_2 future = B.l_2.f(providerFuture, new k2.c_2(providerMapper, 4), directExecutor);
        TaskRunnable onProviderReady = new TaskRunnable(15, this, future);
        // Main-thread executor
        Executor executor;
        // API 28 and later get an executor straight from the context; older versions wrap a
        // Handler on the main looper for the same effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            executor = Q.b_2.a(this);
        } else {
            Handler handler = new Handler(getMainLooper());
            executor = new k_2(handler, 1);
        }
        future.addListener(onProviderReady, executor);
    }

    /**
     * Selected chips get an opaque teal fill with dark text; others get white at roughly 20% alpha
     * with white text, both with 16dp corners.
     */
    public final void styleChip(TextView chip, boolean selected) {
        chip.setBackground(roundedBackground(selected ? 0xFF1ED6C8 : 0x33FFFFFF, 16));
        chip.setTextColor(selected ? 0xFF05283A : Color.WHITE);
    }

    /**
     * Cases are checked in order, so the empty first slot wins over everything; for example first
     * slot filled, selectedSlot 1 and second slot empty gives the "pick a second lens" prompt, and
     * both filled shows "Name + Name".
     */
    public final void updateStatusLabel() {
        // Returns quietly when called before onCreate has built the label.
        if (statusLabel == null) return;
        if (selectedLenses[FIRST_INDEX] < 0) statusLabel.setText("Choose a Chatmoji to turn into a lens");
        else if (selectedSlot == 1 && selectedLenses[1] < 0) statusLabel.setText("Now pick a second lens to combine");
        else if (selectedLenses[1] >= 0) statusLabel.setText(lensDisplayName(selectedLenses[FIRST_INDEX]) + " + " + lensDisplayName(selectedLenses[1]));
        else statusLabel.setText(lensDisplayName(selectedLenses[FIRST_INDEX]) + "  ·  tap + to combine two");
    }

    /**
     * Does nothing until a provider has been stored; otherwise it rebuilds the use cases from
     * scratch, which is why it can be called again after switching cameras.
     */
    public final void bindCameraUseCases() {
        if (cameraProvider == null) return;
        cameraProvider.f();
        // Face smoothing and the cached mask are dropped so geometry and mask sizes from the
        // previous camera never blend into the new stream.
        smoothedFaceState = null;
        maskBitmap = null;

        // Frame analysis at 640x480
        J.b_2 resolution = new J.b_2(J.a_2.a, new J.c_2(new Size(640, 480)));
        v.d_2 analysisBuilder = new v.d_2(1);
        analysisBuilder.b.p(W_2.F, resolution);
        analysisBuilder.b.p(T_2.b, 0);
        analysisBuilder.b.p(T_2.e, 2);
        T_2 analysisConfig = new T_2(d0_2.a(analysisBuilder.b));
        W_2.x(analysisConfig);
        B_2 analysis = new B_2(analysisConfig);

        // Attach the frame analyzer on the background executor
        b_2 analyzer = new b_2(this, 9);
        synchronized (analysis.p) {
            E_2 analyzerHolder = analysis.o;
            O_2 wrappedAnalyzer = new O_2(analyzer, 5);
            synchronized (analyzerHolder.c0) {
                analyzerHolder.a = wrappedAnalyzer;
                analyzerHolder.i = executor;
            }
            if (analysis.q == null) analysis.m();
            analysis.q = analyzer;
        }

        // Still capture
        v.d_2 captureBuilder = new v.d_2(2);
        captureBuilder.b.p(U.b, 1);
        // The capture use case is kept in cameraUseCase so the shutter path can reach it; the
        // fallback below nulls it when capture cannot be bound.
        K_2 capture = cameraUseCase = captureBuilder.b();

        // useBackCamera picks between the two selectors; toggling it and calling this method again
        // switches the camera.
        w.o_2 selector = useBackCamera ? w.o_2.b : w.o_2.c;
        try {
            cameraProvider.c(this, selector, analysis, capture);
        } catch (Exception ex) {
            try {
                cameraUseCase = null;
                cameraProvider.f();
                cameraProvider.c(this, selector, analysis);
            } catch (Exception ex2) {
                Toast.makeText(this, "Camera is not available", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Converts density-independent pixels to whole pixels with rounding; at density 2.75, dp(12)
     * is 33 and dp(44) is 121.
     */
    public final int dp(float value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // The screen is kept on while the camera view is open, and both system bars take the same
        // dark background colour as the root view.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        window.setStatusBarColor(0xFF071426);
        window.setNavigationBarColor(0xFF071426);
        preferences = getSharedPreferences("future_chat_local", MODE_PRIVATE);

        // Lens renderer state: map, paints and matrix
        LensRenderer renderer = new LensRenderer(0);
        renderer.artCache = new HashMap<>();
        renderer.framePaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        renderer.artPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        renderer.tintPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        renderer.strokePaint = strokePaint;
        renderer.frameMatrix = new Matrix();
        renderer.activity = this;
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        lensRenderer = renderer;

        // A single-thread executor makes the analyzer callbacks run strictly one after another, so
        // processFrame never overlaps itself on the shared smoothing and mask fields.
        executor = Executors.newSingleThreadExecutor();
        p2.d_2 detectorOptions = new p2.d_2();
        r2.c_2 detectorFactory = g.c().a(r2.c_2.class);
        faceDetector = new FaceDetectorImpl((f_2) detectorFactory.a.c(detectorOptions), detectorFactory.b, detectorOptions);
        // Segmenter whose mask cuts the person out of the frame
        I0 optionsBuilder = new I0();
        // The segmenter option is set to 1 before the segmenter is built from these options.
        optionsBuilder.b = 1;
        segmenter = s5.a(new w2.a_2(optionsBuilder));

        // Resume the last lens across launches
        int savedIndex = -1;
        String lastName = preferences.getString("lens_last", "");
        for (int i = 0; i < 130; ++i) if (LensCatalog.lensNames[i].equals(lastName)) { savedIndex = i; break; }
        selectedLenses[FIRST_INDEX] = savedIndex;

        // ---- UI ----
        android.widget.FrameLayout root = new android.widget.FrameLayout(this);
        root.setBackgroundColor(0xFF071426);

        // The live preview view fills the root and sits under every other layer added after it.
        root.addView(new LensPreviewView(this), new android.widget.FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT));

        // Top bar
        android.widget.LinearLayout topBar = new android.widget.LinearLayout(this);
        topBar.setGravity(Gravity.CENTER_VERTICAL);
        topBar.setPadding(dp(12), dp(12), dp(12), dp(24));
        // Top and bottom bars use gradients that fade to fully transparent toward the centre, so
        // controls stay readable without a hard edge over the preview.
        topBar.setBackground(new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{0xCC071426, 0x00071426}));
        topBar.addView(createCircleButton(R.drawable.cm_close, "Close camera", new LensActionClickListener(this, 0)));
        android.widget.LinearLayout titleBox = new android.widget.LinearLayout(this);
        titleBox.setOrientation(android.widget.LinearLayout.VERTICAL);
        titleBox.setPadding(dp(12), 0, 0, 0);
        // An optional "title" extra in the launching intent replaces the default heading.
        String title = getIntent().getStringExtra("title");
        titleBox.addView(createText(title == null ? "Chatmoji Lenses" : title, 18, Color.WHITE, true));
        statusLabel = createText("", 12, 0xFF9FB8D0, false);
        titleBox.addView(statusLabel);
        topBar.addView(titleBox, new android.widget.LinearLayout.LayoutParams(0, WRAP_CONTENT, 1));
        topBar.addView(createCircleButton(R.drawable.cm_switch, "Switch camera", new LensActionClickListener(this, 1)));
        root.addView(topBar, new android.widget.FrameLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT, Gravity.TOP));

        // Bottom panel
        android.widget.LinearLayout bottom = new android.widget.LinearLayout(this);
        bottom.setOrientation(android.widget.LinearLayout.VERTICAL);
        bottom.setPadding(0, dp(28), 0, dp(18));
        bottom.setBackground(new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP,
                new int[]{0xF2071426, 0xB3071426, 0x00071426}));

        slotRow = new android.widget.LinearLayout(this);
        slotRow.setGravity(Gravity.CENTER);
        bottom.addView(slotRow, new android.widget.LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT));

        android.widget.HorizontalScrollView categoryScroll = new android.widget.HorizontalScrollView(this);
        categoryScroll.setHorizontalScrollBarEnabled(false);
        android.widget.LinearLayout categories = new android.widget.LinearLayout(this);
        categories.setPadding(dp(12), 0, dp(12), 0);
        // Builds one chip per category for 13 categories; chip 0 starts highlighted, and the
        // resumed-lens block further down restyles all chips if a saved lens lives elsewhere.
        for (int category = 0; category < 13; ++category) {
            android.widget.TextView chip = createText(LensCatalog.categoryTitles[category], 13, Color.WHITE, true);
            chip.setPadding(dp(14), dp(7), dp(14), dp(7));
            // The listener is given the category index and the chip row so a tap can act on the
            // row as well as the tapped chip.
            chip.setOnClickListener(new LensTabClickListener(this, category, categories));
            styleChip(chip, category == FIRST_INDEX);
            android.widget.LinearLayout.LayoutParams chipLayout = new android.widget.LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
            chipLayout.setMargins(0, 0, dp(8), 0);
            categories.addView(chip, chipLayout);
        }
        categoryScroll.addView(categories);
        android.widget.LinearLayout.LayoutParams categoryScrollLayout = new android.widget.LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT);
        categoryScrollLayout.setMargins(0, dp(12), 0, dp(8));
        bottom.addView(categoryScroll, categoryScrollLayout);

        lensCarousel = new android.widget.HorizontalScrollView(this);
        lensCarousel.setHorizontalScrollBarEnabled(false);
        lensCarouselRow = new android.widget.LinearLayout(this);
        lensCarouselRow.setPadding(dp(12), dp(2), dp(12), dp(2));
        lensCarousel.addView(lensCarouselRow);
        bottom.addView(lensCarousel, new android.widget.LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT));

        // Capture shutter
        android.widget.FrameLayout shutter = new android.widget.FrameLayout(this);
        GradientDrawable shutterOuter = new GradientDrawable();
        shutterOuter.setShape(GradientDrawable.OVAL);
        shutterOuter.setColor(0x33FFFFFF);
        shutterOuter.setStroke(dp(4), Color.WHITE);
        shutter.setBackground(shutterOuter);
        android.view.View shutterDot = new android.view.View(this);
        GradientDrawable shutterInner = new GradientDrawable(GradientDrawable.Orientation.TL_BR, new int[]{0xFF35EBDC, 0xFF12A8D0});
        shutterInner.setShape(GradientDrawable.OVAL);
        shutterDot.setBackground(shutterInner);
        shutter.addView(shutterDot, new android.widget.FrameLayout.LayoutParams(dp(58), dp(58), Gravity.CENTER));
        shutter.setContentDescription("Take photo");
        shutter.setOnClickListener(new LensActionClickListener(this, 2));
        android.widget.LinearLayout.LayoutParams shutterLayout = new android.widget.LinearLayout.LayoutParams(dp(78), dp(78));
        shutterLayout.gravity = Gravity.CENTER_HORIZONTAL;
        shutterLayout.setMargins(0, dp(14), 0, 0);
        bottom.addView(shutter, shutterLayout);
        root.addView(bottom, new android.widget.FrameLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT, Gravity.BOTTOM));

        // Result overlay
        resultOverlay = new android.widget.FrameLayout(this);
        resultOverlay.setBackgroundColor(0xFF071426);
        resultOverlay.setVisibility(android.view.View.GONE);
        resultOverlay.setClickable(true);
        previewImageView = new ImageView(this);
        previewImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        resultOverlay.addView(previewImageView, new android.widget.FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT));
        // Retake and Use photo share the bar with equal weights, so each takes half of the width
        // minus margins.
        android.widget.LinearLayout resultBar = new android.widget.LinearLayout(this);
        resultBar.setGravity(Gravity.CENTER);
        resultBar.setPadding(dp(18), dp(18), dp(18), dp(28));
        resultBar.setBackground(new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[]{0xF2071426, 0x00071426}));
        android.widget.TextView retakeButton = createText("Retake", 16, Color.WHITE, true);
        retakeButton.setGravity(Gravity.CENTER);
        retakeButton.setBackground(roundedBackground(0x33FFFFFF, 26));
        retakeButton.setOnClickListener(new LensActionClickListener(this, 3));
        android.widget.TextView useButton = createText("Use photo", 16, 0xFF05283A, true);
        useButton.setGravity(Gravity.CENTER);
        useButton.setBackground(roundedBackground(0xFF1ED6C8, 26));
        useButton.setOnClickListener(new LensActionClickListener(this, 4));
        android.widget.LinearLayout.LayoutParams retakeLayout = new android.widget.LinearLayout.LayoutParams(0, dp(52), 1);
        retakeLayout.setMargins(dp(6), 0, dp(6), 0);
        resultBar.addView(retakeButton, retakeLayout);
        android.widget.LinearLayout.LayoutParams useLayout = new android.widget.LinearLayout.LayoutParams(0, dp(52), 1);
        useLayout.setMargins(dp(6), 0, dp(6), 0);
        resultBar.addView(useButton, useLayout);
        resultOverlay.addView(resultBar, new android.widget.FrameLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT, Gravity.BOTTOM));

        // Added last so it stacks above the preview and both control bars.
        root.addView(resultOverlay, new android.widget.FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT));

        setContentView(root);

        // Select the category that holds the resumed lens
        if (selectedLenses[FIRST_INDEX] >= 0) {
            String activeName = LensCatalog.lensNames[selectedLenses[FIRST_INDEX]];
            int foundCategory = -1;
            for (int c = 0; c < 13 && foundCategory < 0; ++c)
                for (String name : LensCatalog.categoryLenses[c])
                    if (name.equals(activeName)) { foundCategory = c; break; }
            if (foundCategory >= 0) {
                selectedCategory = foundCategory;
                for (int i = 0; i < categories.getChildCount(); ++i)
                    styleChip((android.widget.TextView) categories.getChildAt(i), i == foundCategory);
            }
        }
        // Both refreshes must come after setContentView built slotRow and lensCarouselRow, which
        // they clear and refill.
        refreshCarousel();
        refreshSlots();

        // Without camera permission the request uses code 701, which onRequestPermissionsResult
        // matches before starting the camera.
        if (checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            startCamera();
        } else {
            requestPermissions(new String[]{Manifest.permission.CAMERA}, 701);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Shutting the executor down lets queued analysis finish but accepts no new frames;
        // detectors and segmenters are then closed.
        executor.shutdown();
        faceDetector.close();
        segmenter.close();
        // The second segmenter is only closed when one was created.
        if (secondSegmenter != null) secondSegmenter.close();
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array (a cancelled request) counts as denial, which shows a toast and
        // finishes the activity.
        if (requestCode == 701) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) startCamera();
            else { Toast.makeText(this, "Camera permission is needed for Chatmoji Lenses", Toast.LENGTH_LONG).show(); finish(); }
        }
    }

    /**
     * Tile order is the no-lens tile first, then the current category's lenses in list order;
     * names not found among the first 130 catalog entries are skipped rather than shown with index
     * -1.
     */
    public final void refreshCarousel() {
        // Lens tiles start with a no-lens option
        lensCarouselRow.removeAllViews();
        lensCarouselRow.addView(createLensCell(-1));
        for (String name : LensCatalog.categoryLenses[selectedCategory]) {
            int lensIndex = -1;
            for (int i = 0; i < 130; ++i) if (LensCatalog.lensNames[i].equals(name)) { lensIndex = i; break; }
            if (lensIndex >= 0) lensCarouselRow.addView(createLensCell(lensIndex));
        }
        // Scrolls back to the start so a newly chosen category is shown from its first tile.
        lensCarousel.scrollTo(0, 0);
    }

    public final ImageView createIcon(int resource, int sizeDp) {
        ImageView icon = new ImageView(this);
        icon.setImageResource(resource);
        icon.setLayoutParams(new android.widget.LinearLayout.LayoutParams(dp(sizeDp), dp(sizeDp)));
        return icon;
    }

    public final android.widget.TextView createText(String text, float sizeSp, int color, boolean bold) {
        android.widget.TextView textView = new android.widget.TextView(this);
        textView.setText(text);
        textView.setTextSize(android.util.TypedValue.COMPLEX_UNIT_SP, sizeSp);
        textView.setTextColor(color);
        if (bold) textView.setTypeface(Typeface.DEFAULT_BOLD);
        return textView;
    }

    /**
     * A tile is highlighted when its index equals the lens in the currently selected slot, so with
     * an empty slot the no-lens tile (index -1) is the highlighted one.
     */
    public final android.widget.FrameLayout createLensCell(int lensIndex) {
        final android.widget.FrameLayout cell = new android.widget.FrameLayout(this);
        final boolean selected = selectedLenses[selectedSlot] == lensIndex;
        GradientDrawable cellBackground = new GradientDrawable();
        cellBackground.setShape(GradientDrawable.OVAL);
        cellBackground.setColor(0x40000000);
        // The selected tile gets a 3dp teal ring, others a 1dp faint white one.
        cellBackground.setStroke(selected ? dp(3) : dp(1), selected ? 0xFF1ED6C8 : 0x44FFFFFF);
        cell.setBackground(cellBackground);
        ImageView icon = new ImageView(this);
        if (lensIndex < 0) {
            icon.setImageResource(R.drawable.cm_close);
            icon.setColorFilter(Color.WHITE);
            cell.addView(icon, new android.widget.FrameLayout.LayoutParams(dp(22), dp(22), Gravity.CENTER));
            cell.setContentDescription("No lens");
        } else {
            // Lens icons are looked up by name as drawable "cm_" plus the catalog name; if no such
            // drawable exists the lookup returns 0, which leaves the image empty.
            icon.setImageResource(getResources().getIdentifier("cm_" + LensCatalog.lensNames[lensIndex], "drawable", getPackageName()));
            cell.addView(icon, new android.widget.FrameLayout.LayoutParams(dp(42), dp(42), Gravity.CENTER));
            cell.setContentDescription(LensCatalog.lensNames[lensIndex].replace('_', ' ') + " lens");
        }
        // Each tile passes its own lens index, -1 for the no-lens tile, to the shared slot
        // listener.
        cell.setOnClickListener(new LensSlotClickListener(this, lensIndex, 0));
        android.widget.LinearLayout.LayoutParams layout = new android.widget.LinearLayout.LayoutParams(dp(60), dp(60));
        layout.setMargins(dp(4), 0, dp(4), 0);
        cell.setLayoutParams(layout);
        return cell;
    }

    public final GradientDrawable roundedBackground(int color, float radiusDp) {
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(color);
        shape.setCornerRadius(dp(radiusDp));
        return shape;
    }

    public final android.widget.FrameLayout createCircleButton(int resource, String contentDescription, android.view.View.OnClickListener listener) {
        android.widget.FrameLayout button = new android.widget.FrameLayout(this);
        GradientDrawable background = new GradientDrawable();
        background.setShape(GradientDrawable.OVAL);
        background.setColor(0x33000000);
        button.setBackground(background);
        ImageView icon = new ImageView(this);
        icon.setImageResource(resource);
        icon.setColorFilter(Color.WHITE);
        button.addView(icon, new android.widget.FrameLayout.LayoutParams(dp(22), dp(22), Gravity.CENTER));
        button.setContentDescription(contentDescription);
        button.setOnClickListener(listener);
        button.setLayoutParams(new android.widget.LinearLayout.LayoutParams(dp(44), dp(44)));
        return button;
    }

    /**
     * Each slot shows either the chosen lens icon and name or a plus prompt, and is highlighted
     * with a 2dp teal stroke when it is the selected slot.
     */
    public final android.widget.LinearLayout createSlot(int slotIndex) {
        final android.widget.LinearLayout slot = new android.widget.LinearLayout(this);
        slot.setGravity(Gravity.CENTER_VERTICAL);
        slot.setPadding(dp(8), dp(6), dp(14), dp(6));
        GradientDrawable background = roundedBackground(0x66071426, 24);
        background.setStroke(dp(selectedSlot == slotIndex ? 2 : 1), selectedSlot == slotIndex ? 0xFF1ED6C8 : 0x44FFFFFF);
        slot.setBackground(background);
        int lensIndex = selectedLenses[slotIndex];
        if (lensIndex >= 0) {
            ImageView icon = createIcon(getResources().getIdentifier("cm_" + LensCatalog.lensNames[lensIndex], "drawable", getPackageName()), 30);
            slot.addView(icon);
            android.widget.TextView name = createText(lensDisplayName(lensIndex), 14, Color.WHITE, true);
            name.setPadding(dp(8), 0, 0, 0);
            slot.addView(name);
            // Remove control on the second slot
            if (slotIndex == 1) {
                ImageView remove = createIcon(R.drawable.cm_close, 18);
                remove.setColorFilter(0xFF9FB8D0);
                remove.setPadding(dp(4), 0, 0, 0);
                remove.setContentDescription("Remove second lens");
                remove.setOnClickListener(new LensActionClickListener(this, 5));
                slot.addView(remove, new android.widget.LinearLayout.LayoutParams(dp(26), dp(18)));
            }
        } else {
            ImageView plus = createIcon(R.drawable.cm_plus, 22);
            plus.setColorFilter(0xFF1ED6C8);
            slot.addView(plus);
            slot.addView(createText(slotIndex == 0 ? "Pick a lens" : "Add a 2nd lens", 14, Color.WHITE, true));
        }
        slot.setContentDescription(slotIndex == 0 ? "First lens" : "Second lens");
        // Passes the slot index, not a lens index, to the same listener type used by lens tiles,
        // with 1 as the trailing argument instead of 0.
        slot.setOnClickListener(new LensSlotClickListener(this, slotIndex, 1));
        slot.setLayoutParams(new android.widget.LinearLayout.LayoutParams(WRAP_CONTENT, dp(44)));
        return slot;
    }

    /**
     * Blocks on both detectors with Tasks.await, which throws when called on the main thread, so
     * this must run on a background thread; livePreview true feeds and reads the smoothing and
     * mask caches, while false leaves them untouched and works from this frame alone.
     */
    public final FrameResult processFrame(Bitmap rotatedBitmap, FaceDetectorImpl detector, SegmenterImpl segmenterClient, boolean refreshMask, boolean livePreview) throws Exception {
        FrameResult result = new FrameResult();
        result.frame = rotatedBitmap;
        result.width = rotatedBitmap.getWidth();
        result.height = rotatedBitmap.getHeight();

        // Lens kind 2 and above needs only segmentation, plus face data for the orbit, burst and
        // hat styles; lower kinds need both, and empty slots add nothing, so with no lens selected
        // no detector runs.
        boolean needFaceMesh = false, needSegmentation = false;
        for (int lensIndex : selectedLenses)
            if (lensIndex >= 0) {
                if (LensCatalog.lensKinds[lensIndex] >= 2) {
                    needSegmentation = true;
                    String style = LensCatalog.lensStyles[lensIndex];
                    if ("orbit".equals(style) || "burst".equals(style) || "hat".equals(style)) needFaceMesh = true;
                } else {
                    needFaceMesh = true;
                    needSegmentation = true;
                }
            }

        long elapsedRealtime = SystemClock.elapsedRealtime();
        n2.a_2 inputImage = new n2.a_2(rotatedBitmap);
        n2.a_2.a(-1, 1, elapsedRealtime, rotatedBitmap.getHeight(), rotatedBitmap.getWidth(), rotatedBitmap.getAllocationByteCount());

        if (needFaceMesh) {
            // Only the face with the widest box is used, so with several faces the nearest-looking
            // one drives the lens.
            p2.a_2 bestFace = null;
            List<p2.a_2> detectedFaces = Tasks.await(detector.f(inputImage));
            for (p2.a_2 candidateFace : detectedFaces)
                if (bestFace == null || candidateFace.a.width() > bestFace.a.width()) bestFace = candidateFace;
            if (bestFace != null) {
                LensTransform samples = new LensTransform();
                SparseArray<p2.b_2> landmarks = bestFace.j;
                PointF leftEye = LensRenderer.positionOf(landmarks.get(4));
                PointF rightEye = LensRenderer.positionOf(landmarks.get(10));
                Rect faceBox = bestFace.a;
                // Without both eye landmarks, eyes are placed at fixed fractions of the box; a box
                // at left 100, top 50, 200x200 gives eyes at (164, 134) and (236, 134).
                if (leftEye == null || rightEye == null) {
                    leftEye = new PointF(faceBox.left + faceBox.width() * 0.32f, faceBox.top + faceBox.height() * 0.42f);
                    rightEye = new PointF(faceBox.left + faceBox.width() * 0.68f, faceBox.top + faceBox.height() * 0.42f);
                }
                // Orders the eyes by x so the direction vector always points left to right in
                // image space.
                if (leftEye.x > rightEye.x) { PointF swap = leftEye; leftEye = rightEye; rightEye = swap; }
                samples.eyeCenterX = (leftEye.x + rightEye.x) / 2;
                samples.eyeCenterY = (leftEye.y + rightEye.y) / 2;
                float dx = rightEye.x - leftEye.x, dy = rightEye.y - leftEye.y;
                float eyeDistance = (float) Math.hypot(dx, dy);
                // Guards the divisions below against near-zero distance by falling back to 40% of
                // the box width.
                if (eyeDistance < 1) eyeDistance = faceBox.width() * 0.4f;
                samples.dirX = dx / eyeDistance;
                samples.dirY = dy / eyeDistance;
                // scale is eye distance over 20, so eyes 80 px apart give scale 4 and a unit
                // direction of (1, 0) for level eyes.
                samples.scale = eyeDistance / 20;
                PointF mouthLeft = LensRenderer.positionOf(landmarks.get(5));
                PointF mouthRight = LensRenderer.positionOf(landmarks.get(11));
                float faceFillScale = eyeDistance * 0.95f;
                if (mouthLeft != null && mouthRight != null) {
                    float mouthCenterX = (mouthLeft.x + mouthRight.x) / 2, mouthCenterY = (mouthLeft.y + mouthRight.y) / 2;
                    // (-dirY, dirX) is the direction perpendicular to the eye line pointing down
                    // the face, so the dot product is the mouth's distance below the eye midpoint;
                    // for level eyes it is just mouth y minus eye y.
                    float downX = -samples.dirY;
                    float downY = samples.dirX;
                    float verticalDistanceToMouth = (mouthCenterX - samples.eyeCenterX) * downX + (mouthCenterY - samples.eyeCenterY) * downY;
                    faceFillScale = verticalDistanceToMouth;
                }
                // Clamps the mouth-based size to between 0.75 and 1.5 times scale; with scale 4
                // and a mouth 72 px below the eyes, 72/16 = 4.5 lies inside 3..6 and is kept.
                samples.faceScale = Math.max(samples.scale * 0.75f, Math.min(samples.scale * 1.5f, faceFillScale / 16));
                samples.faceCenterX = faceBox.exactCenterX();
                samples.faceCenterY = faceBox.exactCenterY();
                samples.faceWidth = faceBox.width();
                samples.faceHeight = faceBox.height();

                if (livePreview) {
                    LensTransform previous = this.smoothedFaceState;
                    if (previous != null) {
                        LensTransform smoothed = new LensTransform();
                        // Each value moves 55% of the way toward the new sample, so an eye centre
                        // at 100 that is now seen at 120 becomes 111; the blended direction is
                        // re-normalised, falling back to (1, 0) if it cancels to zero.
                        float smoothing = 0.55f;
                        smoothed.eyeCenterX = previous.eyeCenterX + (samples.eyeCenterX - previous.eyeCenterX) * smoothing;
                        smoothed.eyeCenterY = previous.eyeCenterY + (samples.eyeCenterY - previous.eyeCenterY) * smoothing;
                        float vx = previous.dirX + (samples.dirX - previous.dirX) * smoothing;
                        float vy = previous.dirY + (samples.dirY - previous.dirY) * smoothing;
                        float length = (float) Math.hypot(vx, vy);
                        if (length == 0) { vx = 1; vy = 0; } else { vx /= length; vy /= length; }
                        smoothed.dirX = vx; smoothed.dirY = vy;
                        smoothed.scale = previous.scale + (samples.scale - previous.scale) * smoothing;
                        smoothed.faceScale = previous.faceScale + (samples.faceScale - previous.faceScale) * smoothing;
                        smoothed.faceCenterX = previous.faceCenterX + (samples.faceCenterX - previous.faceCenterX) * smoothing;
                        smoothed.faceCenterY = previous.faceCenterY + (samples.faceCenterY - previous.faceCenterY) * smoothing;
                        smoothed.faceWidth = previous.faceWidth + (samples.faceWidth - previous.faceWidth) * smoothing;
                        smoothed.faceHeight = previous.faceHeight + (samples.faceHeight - previous.faceHeight) * smoothing;
                        samples = smoothed;
                    }
                    this.smoothedFaceState = samples;
                    lastFaceTimeMillis = System.currentTimeMillis();
                    result.face = smoothedFaceState;
                } else {
                    result.face = samples;
                }
            } else if (livePreview && this.smoothedFaceState != null && System.currentTimeMillis() - lastFaceTimeMillis < 350)
                result.face = smoothedFaceState;  // hold the last lens briefly through detection drop-outs
        }

        if (needSegmentation) {
            // Still frames always segment afresh; live frames reuse the cached mask unless a
            // refresh is requested, none exists or its width differs from the frame's.
            Bitmap mask = livePreview ? this.maskBitmap : null;
            if (refreshMask || mask == null || mask.getWidth() != result.width) {
                u2.a_2 maskImage = Tasks.await(segmenterClient.f(inputImage));
                int maskWidth = maskImage.b, maskHeight = maskImage.c;
                ByteBuffer maskData = maskImage.a;
                // Rewinds before the reads so the float loop starts at the first mask value
                // whatever position the buffer was left at.
                maskData.rewind();
                int maskPixelCount = maskWidth * maskHeight;
                int[] maskPixels = new int[maskPixelCount];
                for (int i = 0; i < maskPixelCount; ++i) {
                    // Confidence is remapped so values up to 0.35 become fully transparent and 0.7
                    // or more fully opaque; 0.525 maps to 0.5 and alpha 127, kept as alpha-only
                    // pixels.
                    float confidence = (maskData.getFloat() - 0.35f) / 0.35f;
                    if (confidence < 0) confidence = 0; else if (confidence > 1) confidence = 1;
                    int alpha = (int) (confidence * 255);
                    maskPixels[i] = alpha << 24;
                }
                mask = Bitmap.createBitmap(maskPixels, maskWidth, maskHeight, Bitmap.Config.ARGB_8888);
                if (livePreview) this.maskBitmap = mask;
            }
            if (mask != null) {
                // The frame is drawn first and the mask is then stretched over the whole frame
                // with DST_IN, which keeps frame pixels only where the mask has alpha, giving a
                // person cutout the same size as the frame.
                Bitmap composite = Bitmap.createBitmap(result.width, result.height, Bitmap.Config.ARGB_8888);
                Canvas compositeCanvas = new Canvas(composite);
                compositeCanvas.drawBitmap(rotatedBitmap, 0, 0, null);
                Paint maskPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
                maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
                compositeCanvas.drawBitmap(mask, null, new Rect(0, 0, result.width, result.height), maskPaint);
                result.cutout = composite;
            }
        }
        return result;
    }

    /**
     * Rebuilds the slot row from selectedLenses and refreshes the status text, so it must be
     * called after any change to the selection.
     */
    public final void refreshSlots() {
        // Slot 1 first; the second slot appears only once the first is filled and a "+" joins them
        slotRow.removeAllViews();
        slotRow.addView(createSlot(0));
        if (selectedLenses[0] >= 0) {
            android.widget.TextView plus = createText("+", 22, Color.WHITE, true);
            plus.setGravity(Gravity.CENTER);
            slotRow.addView(plus, new android.widget.LinearLayout.LayoutParams(dp(28), dp(44)));
            slotRow.addView(createSlot(1));
        }
        updateStatusLabel();
    }

    /**
     * Draws outside the UI thread and posts the finished bitmap back; when no frame has arrived
     * yet it posts a different runnable instead and draws nothing.
     */
    public final void renderFrame(long frameTime) {
        FrameResult frame = latestFrame;
        if (frame == null) { runOnUiThread(new G.NoPhotoRunnable(this, 9)); return; }
        Bitmap output = Bitmap.createBitmap(frame.width, frame.height, Bitmap.Config.ARGB_8888);
        // The renderer gets a copy of the selection so a tap on the UI thread during the draw
        // cannot change the lenses halfway through one frame.
        lensRenderer.draw(new Canvas(output), frame, frame.width, frame.height, frameTime, selectedLenses.clone());
        runOnUiThread(new TaskRunnable(16, this, output));
    }
}
