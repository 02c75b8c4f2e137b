// Stand-in for CameraX's Preview use case.
package usecase;

public class PreviewUseCase {
}
