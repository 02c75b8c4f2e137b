// Stand-in for AndroidX Emoji2's EmojiCompat.MetadataRepoLoader.
package androidx.emoji2.text;

import com.google.android.gms.internal.mlkit_vision_face_bundled.l0_2;

public interface h_2 {
    void q(l0_2 callback);
}
