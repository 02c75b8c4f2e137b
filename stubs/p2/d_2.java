// Stand-in for ML Kit's FaceDetectorOptions; the defaults are all the app asks for.
package p2;

public final class d_2 {
}
