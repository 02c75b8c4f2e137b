/*
 * Serves the WebView's file inputs and permission prompts for the main activity. A file request
 * either launches the camera to write a fresh JPEG into the cache, or opens the document picker
 * filtered by the page's accept types. Each launch has a fallback for when no app handles the
 * intent. The pending callback, the camera file and its content Uri are stored on the activity so
 * that its result handling, under request code 7341, can answer the page. A launch that throws
 * answers with null and clears all three.
 */
package app.callbacks;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;

import app.task.TaskRunnable;

import za.co.belrivia.app.MainActivity;

public final class FileChooserClient extends WebChromeClient {

    public final MainActivity activity;

    public FileChooserClient(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Handling is deferred to TaskRunnable mode 18 on the UI thread; this method itself neither
     * grants nor denies.
     */
    @Override
    public final void onPermissionRequest(PermissionRequest permissionRequest) {
        this.activity.runOnUiThread(new TaskRunnable(18, this, permissionRequest));
    }

    @Override
    public final boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, FileChooserParams fileChooserParams) {
        MainActivity activity = this.activity;
        // Only one chooser can be pending at a time. An earlier callback is answered with null to
        // cancel it, because WebView expects each callback to get exactly one answer.
        ValueCallback<Uri[]> previousCallback = activity.filePathCallback;
        if (previousCallback != null) {
            previousCallback.onReceiveValue(null);
        }
        activity.filePathCallback = valueCallback;
        // Old camera state is cleared, so a later result can never be matched to an earlier
        // capture file.
        activity.cameraImageUri = null;
        activity.cameraImageFile = null;
        try {
            boolean isCaptureEnabled = fileChooserParams.isCaptureEnabled();
            String[] acceptTypes = fileChooserParams.getAcceptTypes();
            if (!isCaptureEnabled && acceptTypes != null) {
                for (String acceptType : acceptTypes) {
                    if (acceptType != null && acceptType.startsWith("image/")) {
                        isCaptureEnabled = false;
                    }
                }
            }
            if (isCaptureEnabled) {
                Intent captureIntent = new Intent("android.media.action.IMAGE_CAPTURE");
                // The photo goes into a camera subfolder of the cache. getUriForFile throws if the
                // provider named by the package name plus .fileprovider does not cover this
                // folder. The outer catch then turns that into a cancelled chooser.
                File file = new File(activity.getCacheDir(), "camera");
                if (!file.exists() && !file.mkdirs()) {
                    throw new IllegalStateException("Could not create camera storage.");
                }
                // createTempFile gives each capture a unique name: the prefix, generated digits
                // and .jpg.
                File createTempFile = File.createTempFile("acme_profile_", ".jpg", file);
                activity.cameraImageFile = createTempFile;
                Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", createTempFile);
                activity.cameraImageUri = uri;
                captureIntent.putExtra("output", uri);
                // The ClipData plus the read and write grants let the camera app write into the
                // content Uri.
                captureIntent.setClipData(ClipData.newRawUri("Acme profile photo", activity.cameraImageUri));
                captureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                try {
                    activity.startActivityForResult(captureIntent, 7341);
                } catch (ActivityNotFoundException unused) {
                    File cameraFile = activity.cameraImageFile;
                    if (cameraFile != null) {
                        cameraFile.delete();
                    }
                    activity.cameraImageFile = null;
                    activity.cameraImageUri = null;
                    Intent documentIntent = new Intent("android.intent.action.OPEN_DOCUMENT");
                    documentIntent.addCategory("android.intent.category.OPENABLE");
                    documentIntent.setType("image/*");
                    activity.startActivityForResult(documentIntent, 7341);
                }
            } else {
                Intent documentIntent = new Intent("android.intent.action.OPEN_DOCUMENT");
                documentIntent.addCategory("android.intent.category.OPENABLE");
                String[] chooserTypes = fileChooserParams.getAcceptTypes();
                String singleType;
                int typeCount = 0;
                if (chooserTypes == null) {
                    singleType = null;
                } else {
                    singleType = null;
                    for (String chooserType : chooserTypes) {
                        if (chooserType != null && !chooserType.trim().isEmpty() && !"*/*".equals(chooserType.trim())) {
                            typeCount++;
                            singleType = chooserType.trim();
                        }
                    }
                }
                if (typeCount == 1) {
                    documentIntent.setType(singleType);
                } else if (typeCount > 1) {
                    documentIntent.setType("*/*");
                    documentIntent.putExtra("android.intent.extra.MIME_TYPES", chooserTypes);
                } else {
                    documentIntent.setType("*/*");
                }
                // Multiple selection is requested only when the page's input allows it.
                if (fileChooserParams.getMode() == FileChooserParams.MODE_OPEN_MULTIPLE) {
                    documentIntent.putExtra("android.intent.extra.ALLOW_MULTIPLE", true);
                }
                documentIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                try {
                    activity.startActivityForResult(documentIntent, 7341);
                } catch (ActivityNotFoundException unused2) {
                    Intent contentIntent = new Intent("android.intent.action.GET_CONTENT");
                    contentIntent.addCategory("android.intent.category.OPENABLE");
                    contentIntent.setType("image/*");
                    activity.startActivityForResult(Intent.createChooser(contentIntent, "Choose profile picture"), 7341);
                }
            }
        } catch (Exception exception) {
            // Any failure cancels the page's request with null and drops the camera state, so the
            // input can be used again; the exception message is then shown.
            ValueCallback<Uri[]> pendingCallback = activity.filePathCallback;
            if (pendingCallback != null) {
                pendingCallback.onReceiveValue(null);
            }
            activity.filePathCallback = null;
            activity.cameraImageUri = null;
            activity.cameraImageFile = null;
            Toast.makeText(activity, "Could not open the camera or file picker: " + exception.getMessage(), Toast.LENGTH_LONG).show();
        }
        // Returning true tells WebView that the chooser is handled here and the callback will be
        // answered.
        return true;
    }
}
