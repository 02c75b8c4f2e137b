// Stand-in for AndroidX Lifecycle's CreationExtras.
package viewmodel;

public abstract class CreationArgs {
}
