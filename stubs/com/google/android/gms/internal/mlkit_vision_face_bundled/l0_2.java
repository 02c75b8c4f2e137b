// Stand-in for AndroidX Emoji2's EmojiCompat.MetadataRepoLoaderCallback.
package com.google.android.gms.internal.mlkit_vision_face_bundled;

public abstract class l0_2 {
}
